/*
 * Builds and shows a title-less Dialog with a transparent background from a content view,
 * configured through public fields before the first show. show creates the Dialog once and reuses
 * it, so theme, cancel mode and soft input settings changed later have no effect. Cancelling and,
 * in mode 2, the back key both end in onCancelOrBack, which subclasses override.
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

import com.lib.with.vtil.ViewBuilders;
import com.mcu.game.cat.tower.free.R;

public class DialogBuilder {

	public Context context;
	public ViewGroup contentView;
	public boolean cancelable;
	/**
	 * 0: cancelable <br>
	 * 1: cancelable false <br>
	 * 2: cancelable false, onCancelOrBack will be called if back key event is detected 
	 */
	public int cancelMode;
	/**
	 * -1 selects a full-screen theme without a title bar, 0 the context's default theme, and any
	 * other value is a style resource.
	 */
	public int themeRes = -1;
	public Dialog dialog;
	public boolean softInputAdjust;

	public DialogBuilder(Context context, ViewGroup contentView) {
		this.context = context;
		this.contentView = contentView;
	}

	/**
	 * Does nothing here; in mode 2 back does not dismiss the dialog, so an override must do so
	 * itself if needed.
	 */
	public void onCancelOrBack() {}
	
	public void dismissDialog() {
		try {
			dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void disableSoftInputAdjust() {
		this.softInputAdjust = false;
	}
	
	public void enableSoftInputAdjust(ViewBuilders.Builder builder) {
		this.softInputAdjust = true;
		builder.clearEditText();
	}

	public void show(){
		try {
			if (dialog == null) {

				if (themeRes==0)
					dialog = new Dialog(context);
				else if (themeRes==-1)
					dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
				else
					dialog = new Dialog(context, themeRes);
				// Window features must be requested before content is set, hence this order.
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(contentView);
				dialog.setCancelable(cancelable);
				if (softInputAdjust){
					dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface arg0) {
						onCancelOrBack();
					}
				});
				
				// This runs after setCancelable(cancelable), so for modes 0 to 2 the mode wins;
				// with the default cancelMode of 0 the dialog is cancelable whatever the
				// cancelable field says, and that field counts only for other mode values.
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
								onCancelOrBack();
								// Returning true consumes the key so nothing else handles it.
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
	}

	public boolean isSoftInputAdjust() {
		return softInputAdjust;
	}

	public boolean isShowing() {
		return dialog!=null && dialog.isShowing();
	}

	public void setThemeStyle(int level){
		// Levels 0 to 7 are mapped; any other level leaves themeRes as it was.
		if (level==0)
			themeRes = 0;
		else if (level==1)
			themeRes = R.style.dialogThemeLevel1;
		else if (level==2)
			themeRes = R.style.dialogThemeLevel2;
		else if (level==3)
			themeRes = R.style.dialogThemeLevel3;
		else if (level==4)
			themeRes = R.style.dialogThemeLevel4;
		else if (level==5)
			themeRes = R.style.dialogThemeLevel5;
		else if (level==6)
			themeRes = R.style.dialogThemeLevel6;
		else if (level==7)
			themeRes = R.style.dialogThemeLevel7;
	}
	
	
	public void setSoftInputAdjust(boolean softInputAdjust) {
		this.softInputAdjust = softInputAdjust;
	}

}
