/*
 * Wraps the edit text taken once from a panel holder and changes it through chained calls that
 * each return the same styler.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Styles the edit text of a ViewBuilders panel. Each call does nothing when the panel has none.
 */
public class EditStyler {
    private final EditText edit;

    private EditStyler(TextViews.PanelHolder holder) {
        this.edit = holder.getEditText();
    }

    public static EditStyler of(TextViews.PanelHolder holder) {
        return new EditStyler(holder);
    }

    public EditStyler clearText() {
        if (edit != null) edit.setText("");
        return this;
    }

    public EditStyler setHint(String hint) {
        if (edit != null) edit.setHint(hint);
        return this;
    }

    public EditStyler setInputType(int type) {
        if (edit != null) edit.setInputType(type);
        return this;
    }

    /** Focuses the field and shows the keyboard. */
    public EditStyler requestInputFocus() {
        // The keyboard is asked for only when focus was really taken; SHOW_IMPLICIT lets the
        // system decline it.
        if (edit != null && edit.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
        }
        return this;
    }

    public EditStyler setEditable(boolean editable) {
        // Touch-mode focus and the cursor switch together with focusability, so a read-only field
        // neither takes taps nor shows a caret.
        if (edit != null) {
            edit.setFocusable(editable);
            edit.setFocusableInTouchMode(editable);
            edit.setCursorVisible(editable);
        }
        return this;
    }
}
