/*
 * Shows a title-less Dialog with a transparent background around an inflated layout or a given
 * view group, configured with chained calls before the first show. show builds the Dialog once
 * from themeRes, cancelMode and softInputAdjust, then reuses it on later calls, so settings
 * changed afterwards do not reach it. Cancelling and, in mode 2, the back key both call
 * onCancelOrBack, which by default forwards to onCancel for subclasses to override.
 */
package com.lib.view.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.lib.with.vtil.ViewBuilders;
import com.lib.with.vtil.ViewInflaterFactory;
import com.mcu.game.cat.tower.free.R;

public class StyledDialog {
	
	public Context context;
	public ViewGroup contentView;
	public boolean cancelable;
	/**
	 * 0 makes the dialog cancelable, 1 makes it not cancelable, and 2 makes it not cancelable with
	 * the back key calling onCancelOrBack. The boolean constructor sets it from the cancelable flag.
	 */
	private int cancelMode;
	/**
	 * Starts at 0, the context's default theme; -1 from useNoTheme gives a full-screen theme
	 * without a title bar, and any other value is a style resource.
	 */
	private int themeRes;
	private Dialog dialog;
	public boolean softInputAdjust;

	public StyledDialog(Context context, int contentViewLayout, boolean cancelable) {
		this.context = context;
		this.contentView = ViewInflaterFactory.createInflatedView(context, contentViewLayout).getRoot();
		this.cancelable = cancelable;
		this.cancelMode = cancelable ? 0 : 1;
	}
	
	/**
	 * The two cancelMode constructors leave cancelable false, which matters only for mode values
	 * other than 0 to 2.
	 */
	public StyledDialog(Context context, int contentViewLayout, int cancelMode) {
		this.context = context;
		this.contentView = ViewInflaterFactory.createInflatedView(context, contentViewLayout).getRoot();
		this.cancelMode = cancelMode;
	}
	
	public StyledDialog(Context context, ViewGroup contentView, int cancelMode) {
		this.context = context;
		this.contentView = contentView;
		this.cancelMode = cancelMode;
	}

	public void onCancelOrBack() {
		onCancel();
	}
	
	/**
	 * Older name of the cancel hook; runs unless a subclass overrides onCancelOrBack.
	 */
	public void onCancel() {
	}
	
	public void dismissDialog() {
		try {
			// Before the first show the dialog is null; the exception is caught and only printed.
			dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Other names of dismissDialog, show and the theme levels used by the subclasses.
	public void dismiss() { dismissDialog(); }
	public void close() { dismissDialog(); }
	public StyledDialog showDialog() { return show(); }
	public StyledDialog useStyleS5() { return useThemeLevel5(); }
	public StyledDialog useStyleP5() { return useThemeLevel5(); }
	public StyledDialog useStyleT5() { return useThemeLevel5(); }
	public StyledDialog initDialog() { return useThemeLevel5(); }
	public StyledDialog initLayout() { return useThemeLevel5(); }
	public StyledDialog initContent() { return useThemeLevel5(); }
	public StyledDialog initViews() { return useThemeLevel5(); }

	/**
	 * Hides the soft keyboard from this dialog's window.
	 */
	public void releaseInput() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the content view's window token, which that view has only while attached to a
		// window.
		imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
	}

	/**
	 * Focuses the builder's edit field; the keyboard shows with the dialog.
	 */
	public void focusInput(ViewBuilders.Builder builder) {
		// softInputAdjust is read only when show first builds the dialog, so this must run before
		// that to change the soft input mode.
		softInputAdjust = true;
		builder.getEditText().requestFocus();
	}

	public void disableSoftInputAdjust() {
		this.softInputAdjust = false;
	}
	
	public void enableSoftInputAdjust(ViewBuilders.Builder builder) {
		this.softInputAdjust = true;
		// Enabling also clears the builder's edit text.
		builder.clearEditText();
	}

	public StyledDialog show(){
		try {
			if (dialog == null) {
				if (themeRes==0)
					dialog = new Dialog(context);
				else if (themeRes==-1)
					dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
				else
					dialog = new Dialog(context, themeRes);
				// Window features must be requested before content is set.
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(contentView);
				dialog.setCancelable(cancelable);
				if (softInputAdjust){
					// Asks for the soft keyboard to be shown when the window gets focus.
					dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface arg0) {
						onCancelOrBack();
					}
				});
				
				// Applied after setCancelable(cancelable), so the mode decides. With the boolean
				// constructor the mode follows the cancelable flag.
				if (cancelMode==0){
					dialog.setCancelable(true);
				} else if (cancelMode==1){
					dialog.setCancelable(false);
				} else if (cancelMode==2){
					dialog.setCancelable(false);
					dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
						
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode,
								KeyEvent event) {
							if (keyCode==KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN){
								// Back does not dismiss the dialog in this mode; onCancelOrBack or
								// its override decides, and returning true consumes the key.
								onCancelOrBack();
								return true;
							} else {
								return false;
							}
						}
					});
				}
			}
			dialog.show();
		} catch (Exception err) {
			err.printStackTrace();
		}
		return this;
	}

	public boolean isSoftInputAdjust() {
		return softInputAdjust;
	}

	public boolean isShowing() {
		return dialog!=null && dialog.isShowing();
	}
	
	public StyledDialog setThemeStyle(int level){
		// Level n selects useThemeLevel n+1 for 0 to 6, so level 4 gives theme 5; level 8 is
		// reachable only through useThemeLevel8, and other values keep themeRes.
		if (level==0)
			useThemeLevel1();
		else if (level==1)
			useThemeLevel2();
		else if (level==2)
			useThemeLevel3();
		else if (level==3)
			useThemeLevel4();
		else if (level==4)
			useThemeLevel5();
		else if (level==5)
			useThemeLevel6();
		else if (level==6)
			useThemeLevel7();
		return this;
	}
	
	public StyledDialog useThemeLevel4() {
		themeRes = R.style.dialogThemeLevel4;
		return this;
	}
	
	public StyledDialog useThemeLevel7() {
		themeRes = R.style.dialogThemeLevel7;
		return this;
	}
	public StyledDialog useThemeLevel5() {
		themeRes = R.style.dialogThemeLevel5;
		return this;
	}
	public StyledDialog useThemeLevel6() {
		themeRes = R.style.dialogThemeLevel6;
		return this;
	}
	public StyledDialog useThemeLevel8() {
		themeRes = R.style.dialogThemeLevel8;
		return this;
	}
	public StyledDialog useThemeLevel2() {
		themeRes = R.style.dialogThemeLevel2;
		return this;
	}
	public StyledDialog useThemeLevel3() {
		themeRes = R.style.dialogThemeLevel3;
		return this;
	}
	public StyledDialog useThemeLevel1() {
		themeRes = R.style.dialogThemeLevel1;
		return this;
	}
	public StyledDialog useNoTheme() {
		themeRes = -1;
		return this;
	}
	
	public void setSoftInputAdjust(boolean softInputAdjust) {
		this.softInputAdjust = softInputAdjust;
	}

	public void setContentLayout(int layoutId) {
		// Only replaces the field; a dialog already built by show keeps its old content, since
		// content is set only at creation.
		this.contentView = ViewInflaterFactory.createInflatedView(context, layoutId).getRoot();
	}
}
