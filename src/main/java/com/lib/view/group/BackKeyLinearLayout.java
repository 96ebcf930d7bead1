/*
 * Calls a BackListener when a back key press passes through this layout's key dispatch.
 */
package com.lib.view.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

public class BackKeyLinearLayout extends LinearLayout {

	public interface BackListener {
		public void onBack();
	}

	private BackListener backListener;

	public BackKeyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BackKeyLinearLayout(Context context) {
		super(context);
	}

	public BackKeyLinearLayout setBackListener(BackListener backListener) {
		this.backListener = backListener;
		return this;
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_BACK:
					if (backListener != null)
						backListener.onBack();
					break;
			}
		}
		// The event always goes on to the default dispatch, so the listener runs in addition to
		// normal back handling, not instead of it.
		return super.dispatchKeyEvent(event);
	}

}
