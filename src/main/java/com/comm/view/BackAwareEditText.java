/*
 * An EditText that catches the Back key before the input method handles it and toggles the soft
 * keyboard through KeyboardHelper, using the Context it was built with.
 */
package com.comm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.lib.with.util.KeyboardHelper;

public class BackAwareEditText extends EditText {
    private Context context;

    public BackAwareEditText(Context context) {
        super(context);
        this.context = context;
    }

    public BackAwareEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key release toggles, so one Back press toggles once, not twice.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            KeyboardHelper.of(context).toggle(this);
        }

        return false;
    }
}
