/*
 * Static factories create four dialog wrappers (item list, one-button message, single-choice list
 * and two-button confirm), filling in fixed Korean labels for any title or button text the caller
 * does not pass. Each wrapper only stores its settings until its show method runs. That method
 * records the listener, builds a platform AlertDialog from the stored fields, shows it and returns
 * the wrapper. Exceptions thrown while building or showing are printed and swallowed, so the
 * caller gets the wrapper back even when no dialog appeared. Listeners are null-checked when a
 * button or item is tapped, not when they are set.
 */
package com.lib.with.vtil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lib.with.util.PhoneNumberParser;

import java.util.ArrayList;

public class DialogFactory {
    private DialogFactory() {
    }

    /**
     * The list goes through PhoneNumberParser before display, and the result of its toArray
     * becomes the item array. The negative button gets the fixed cancel label with no handler, so
     * pressing it only closes the dialog.
     */
    public static ListAlert listWithTitle(Context context, String title, ArrayList<String> items) {
        return new ListAlert(context, title, PhoneNumberParser.of(items).toArray(), "취소");
    }

    public static ListAlert listWithDefaultTitle(Context context, ArrayList<String> items) {
        return new ListAlert(context, "알림", PhoneNumberParser.of(items).toArray(), "취소");
    }

    /**
     * The array is stored as given, without the PhoneNumberParser step the list-based factories
     * use.
     */
    public static ListAlert itemsWithDefaultTitle(Context context, String[] items) {
        return new ListAlert(context, "알림", items, "취소");
    }

    public static SimpleAlert messageWithButton(Context context, String message, String buttonText) {
        return new SimpleAlert(context, message, buttonText);
    }

    public static SimpleAlert messageOk(Context context, String message) {
        return new SimpleAlert(context, message, "확인");
    }

    /**
     * This is the only SimpleAlert factory that sets a title. The other two use the three-argument
     * constructor, which puts in the fixed default title.
     */
    public static SimpleAlert titledMessage(Context context, String title, String message) {
        return new SimpleAlert(context, message, "확인", title);
    }

    public static SimpleAlert messageYes(Context context, String message) {
        return new SimpleAlert(context, message, "예");
    }

    /**
     * The one button reports the choice and carries the fixed confirm label, even though the
     * wrapper stores it as negativeText.
     */
    public static ChoiceAlert singleChoiceWithIndex(Context context, ArrayList<String> items, int defaultIndex) {
        return new ChoiceAlert(context, PhoneNumberParser.of(items).toArray(), defaultIndex, "확인");
    }

    /**
     * The preselected row is found by value: the first item equal to defaultValue, or row 0 if
     * none matches.
     */
    public static ChoiceAlert singleChoiceWithValue(Context context, ArrayList<String> items, String defaultValue) {
        return new ChoiceAlert(context, PhoneNumberParser.of(items).toArray(), defaultValue, "확인");
    }

    public static ChoiceAlert singleChoiceFromArray(Context context, String[] items, int defaultIndex) {
        return new ChoiceAlert(context, items, defaultIndex, "확인");
    }

    public static ConfirmAlert confirmWithButtons(Context context, String message, String positiveText, String negativeText) {
        return new ConfirmAlert(context, message, positiveText, negativeText);
    }

    public static ConfirmAlert confirmDefault(Context context, String message) {
        return new ConfirmAlert(context, message, "확인", "취소");
    }

    public static ConfirmAlert yesNo(Context context, String message) {
        return new ConfirmAlert(context, message, "예", "아니오");
    }

    /**
     * Only this ConfirmAlert factory passes a caller title; the others use the four-argument
     * constructor and its fixed default title.
     */
    public static ConfirmAlert titledYesNo(Context context, String title, String message) {
        return new ConfirmAlert(context, title, message, "예", "아니오");
    }

    /**
     * Wraps a plain item list where a tap on a row reports that row's index. The negative button
     * only closes the dialog.
     */
    public static class ListAlert {
        private ItemListener listener;
        private Context context;
        private String title;
        private String[] items;
        private String negativeText;

        private ListAlert(Context context, String title, String[] items, String negativeText) {
            this.context = context;
            this.title = title;
            this.items = items;
            this.negativeText = negativeText;
        }

        /**
         * Each call builds and shows a fresh AlertDialog and replaces the stored listener. The
         * click handler reads the field at tap time, so the latest listener receives taps from
         * every dialog this wrapper has shown.
         */
        public ListAlert show(ItemListener listener) {
            this.listener = listener;
            try {
                new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (ListAlert.this.listener != null) {
                                    ListAlert.this.listener.onItemSelected(which);
                                }
                            }
                        })
                        .setNegativeButton(negativeText, null)
                        .show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The wrapper is returned whether or not the dialog was actually shown.
            return this;
        }

        public interface ItemListener {
            void onItemSelected(int index);
        }
    }

    /**
     * Wraps a message dialog with a single positive button. The title comes from the constructor,
     * and cancelable starts as true.
     */
    public static class SimpleAlert {
        private ConfirmListener listener;
        private boolean cancelable = true;
        private Context context;
        private String title;
        private String message;
        private String buttonText;

        private SimpleAlert(Context context, String message, String buttonText) {
            this.context = context;
            this.title = "알림";
            this.message = message;
            this.buttonText = buttonText;
        }

        private SimpleAlert(Context context, String message, String buttonText, String title) {
            this.context = context;
            this.title = title;
            this.message = message;
            this.buttonText = buttonText;
        }

        /**
         * Only read when show builds the dialog, so it must be called before show to take effect.
         */
        public SimpleAlert setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public SimpleAlert show(ConfirmListener listener) {
            this.listener = listener;
            try {
                new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setCancelable(cancelable)
                        .setMessage(message)
                        .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (SimpleAlert.this.listener != null) {
                                    SimpleAlert.this.listener.onConfirm();
                                }
                            }
                        })
                        .show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        public interface ConfirmListener {
            void onConfirm();
        }
    }

    /**
     * Wraps a single-choice list in which taps only move the selection. The listener is called
     * once, when the single button is pressed, with the last selected index and its string.
     */
    public static class ChoiceAlert {
        private SelectionListener listener;
        private Context context;
        private String title;
        private String[] items;
        private String negativeText;
        private int selectedIndex;

        private ChoiceAlert(Context context, String[] items, int defaultIndex, String negativeText) {
            this.context = context;
            this.title = "알림";
            this.items = items;
            this.negativeText = negativeText;
            this.selectedIndex = defaultIndex;
        }

        /**
         * Scans for the first item equal to defaultValue. For example, items {"a","b","c"} with
         * "b" gives selectedIndex 1. With no match, or null items, selectedIndex keeps the int
         * default 0.
         */
        private ChoiceAlert(Context context, String[] items, String defaultValue, String negativeText) {
            this.context = context;
            this.title = "알림";
            this.items = items;
            this.negativeText = negativeText;
            if (items != null) {
                for (int i = 0; i < items.length; i++) {
                    if (items[i].equals(defaultValue)) {
                        this.selectedIndex = i;
                        break;
                    }
                }
            }
        }

        public ChoiceAlert show(SelectionListener listener) {
            this.listener = listener;
            try {
                new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setSingleChoiceItems(items, selectedIndex, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A tap only records the row and does not close the dialog or
                                // notify anyone; reporting waits for the button.
                                ChoiceAlert.this.selectedIndex = which;
                            }
                        })
                        .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Reads selectedIndex at press time, so the value reported is
                                // whatever row was tapped last, or the initial one if nothing was
                                // tapped.
                                if (ChoiceAlert.this.listener != null && ChoiceAlert.this.items != null) {
                                    ChoiceAlert.this.listener.onChoice(ChoiceAlert.this.selectedIndex, ChoiceAlert.this.items[ChoiceAlert.this.selectedIndex]);
                                }
                            }
                        })
                        .show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        public interface SelectionListener {
            void onChoice(int index, String value);
        }
    }

    /**
     * Wraps a two-button confirm dialog that can report to two kinds of listener. showWithPositive
     * stores a positive-only listener, and showWithActions stores one that hears both buttons.
     * Both fields persist, so calling both show methods on one instance leaves both set.
     */
    public static class ConfirmAlert {
        private PositiveListener yesListener;
        private ConfirmActionListener actionListener;
        private boolean cancelable = true;
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;

        private ConfirmAlert(Context context, String message, String positiveText, String negativeText) {
            this.context = context;
            this.title = "알림";
            this.message = message;
            this.positiveText = positiveText;
            this.negativeText = negativeText;
        }

        private ConfirmAlert(Context context, String title, String message, String positiveText, String negativeText) {
            this.context = context;
            this.title = title;
            this.message = message;
            this.positiveText = positiveText;
            this.negativeText = negativeText;
        }

        /**
         * Read by showDialog at build time, so call it before either show method.
         */
        public ConfirmAlert setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Shared by both show methods. Each call builds and shows a new dialog from the current
         * fields.
         */
        private void showDialog() {
            try {
                new AlertDialog.Builder(context)
                        .setCancelable(cancelable)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // When both listeners are set, the positive-only one is called
                                // first, then the two-way one.
                                if (yesListener != null) {
                                    yesListener.onPositive();
                                }
                                if (actionListener != null) {
                                    actionListener.onPositive();
                                }
                            }
                        })
                        .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The negative button is reported only to the two-way listener; a
                                // positive-only listener never hears about it.
                                if (actionListener != null) {
                                    actionListener.onNegative();
                                }
                            }
                        })
                        .show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public interface PositiveListener {
            void onPositive();
        }

        public interface ConfirmActionListener {
            void onPositive();
            void onNegative();
        }

        public ConfirmAlert showWithActions(ConfirmActionListener listener) {
            this.actionListener = listener;
            showDialog();
            return this;
        }

        public ConfirmAlert showWithPositive(PositiveListener listener) {
            this.yesListener = listener;
            showDialog();
            return this;
        }
    }
}
