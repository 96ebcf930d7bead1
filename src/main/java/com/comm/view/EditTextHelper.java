/*
 * Wraps a BackAwareEditText found by id in a container and reports IME Send actions to a listener.
 * The flag is 1 for non-empty text and 0 for empty text or a failed read. A binder comes from the
 * static bind and is set up with the fluent setOnSubmitListener; it also clears, sets the text and
 * hint, and toggles the keyboard for the same field.
 */
package com.comm.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lib.with.util.KeyboardHelper;
import com.lib.with.util.StringChecks;

/**
 * 带键盘事件处理的editText
 */
public class EditTextHelper {
    /**
     * The constructor is private, so binders come only from the static bind.
     */
    private EditTextHelper() {

    }

    public static EditTextBinder bind(Context context, ViewGroup container, int viewId){
        return new EditTextBinder(context, container, viewId);
    }


    public static class EditTextBinder {
        private Context context;
        private BackAwareEditText editText;
        private OnSubmitListener listener;

        private EditTextBinder(Context context, ViewGroup container, int viewId) {
            this.context = context;
            // findViewById is cast to BackAwareEditText on assignment, so the id must name a view
            // of that type, or a ClassCastException follows.
            this.editText = container.findViewById(viewId);
        }

        private void notifyResult(int flag, String text) {
            if (this.listener != null) {
                listener.onResult(flag, text);
            }
        }

        public EditTextBinder setOnSubmitListener(OnSubmitListener listener) {
            this.listener = listener;
            // The editor listener is installed only here, so no Send action is handled until a
            // listener is set; a second call replaces both listeners.
            this.editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only IME_ACTION_SEND is consumed by returning true; any other action returns
                    // false so the default handling still runs.
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        try {
                            String text = editText.getText().toString();
                            if (StringChecks.isNotEmpty(text)) {
                                notifyResult(1, text);
                            } else {
                                notifyResult(0, text);
                            }
                        } catch (Exception e) {
                            // On failure the listener gets null with flag 0, while empty input
                            // passes the empty string with flag 0.
                            notifyResult(0, null);
                            e.printStackTrace();
                        }
                        return true;
                    }

                    return false;
                }
            });

            return this;
        }

        public void clear() {
            // Clearing ends by toggling the keyboard through showKeyboard, which acts on the same
            // field.
            setText("");
            showKeyboard();
        }

        public void showKeyboard() {
            KeyboardHelper.of(context).toggle(editText);
        }


        public EditTextBinder getSelf() {
            return this;
        }

        public BackAwareEditText getEditText(){
            return this.editText;
        }

        /**
         * Returns null instead of throwing when the text can't be read.
         */
        public String getText() {
            try {
                return this.editText.getText().toString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public void setText(String s) {
            this.editText.setText(s);
        }

        public void setHint(String s){
            this.editText.setHint(s);
        }

        public interface OnSubmitListener {
            void onResult(int flag, String text);
        }
    }
}
