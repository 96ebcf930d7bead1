/*
 * Shows an inflated layout in an AlertDialog that is built on the first showDialog and reused
 * after, with a cancel hook for subclasses.
 */
package com.lib.view.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lib.with.vtil.ViewInflaterFactory;

public class AlertViewDialog{

	public Context context;
	public ViewGroup contentView;
	public boolean cancelable;
	
	private AlertDialog dialog;

	public AlertViewDialog(Context context, int contentViewLayout, boolean cancelable) {
		this.context = context;
		this.contentView = ViewInflaterFactory.createInflatedView(context, contentViewLayout).getRoot();
		this.cancelable = cancelable;
	}
	
	/**
	 * Called from the dialog's cancel listener; override to react to a cancel.
	 */
	public void onCancelled() {
	}
	
	public void dismissDialog() {
		try {
			// Before the first showDialog the dialog is null; the exception is caught and only
			// printed.
			dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showDialog() {
		try {
			if (dialog == null) {
				// cancelable and contentView are read only here, so changes after the first show
				// do not reach the reused dialog.
				dialog = new AlertDialog.Builder(context)
					.setView(contentView)
					.setCancelable(cancelable)
					.show();
				dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface arg0) {
						onCancelled();
					}
				});
			} else {
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public boolean isShowing() {
		return dialog!=null && dialog.isShowing();
	}
	
}
