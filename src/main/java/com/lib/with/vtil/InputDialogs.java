/*
 * Builds single-field and two-field input dialogs for text, passwords, phone numbers, integers and
 * decimals. The static create methods choose the input type and the toast text for an empty entry,
 * then return a dialog object; nothing appears until its show method is called with a listener.
 * Each show inflates a layout, fills in the label, default text and input type, and opens an
 * AlertDialog. Its confirm button runs validate and then hands the entry, parsed where needed, to
 * the listener. The cancel button has no handler, so it only closes the dialog.
 */
package com.lib.with.vtil;

import com.mcu.game.cat.tower.free.R;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lib.with.util.StringChecks;

public class InputDialogs {

  private InputDialogs() {
  }

  //유효성 체크
  private static boolean validate(Context context, String text, String emptyMessage) {
    // Fails only on a zero-length entry and shows emptyMessage as a toast; text made only of
    // spaces passes.
    if ((text == null && emptyMessage != null) || text.length() == 0) {
      ToastUtil.messageText(context, emptyMessage).show();
      return false;
    }

    return true;
  }

  public static DoubleInputDialog createDoubleInput(Context context, String title, double value) {
    return new DoubleInputDialog(context, title, value, InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER, "값이 입력되지 않았습니다");
  }

  /**
   * The message becomes the body text, the title stays at the default and the field starts empty.
   * The signed flag allows a leading minus sign.
   */
  public static IntInputDialog createIntInput(Context context, String message) {
    return new IntInputDialog(context, message, InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER, "값이 입력되지 않았습니다");
  }

  /**
   * The argument order differs from the constructor's: message becomes the dialog title (the
   * default title when empty), and text becomes the body label. defaultValue is prefilled as a
   * string, for example 5 becomes "5".
   */
  public static IntInputDialog createPrefilledIntInput(Context context, String message, String text, int defaultValue) {
    return new IntInputDialog(context, message, text, String.valueOf(defaultValue), InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER, "값이 입력되지 않았습니다");
  }

  /**
   * The message is shown as the field label; the dialog title is fixed inside show.
   */
  public static PhoneInputDialog createPhoneInput(Context context, String message, String text) {
    return new PhoneInputDialog(context, message, text, InputType.TYPE_CLASS_PHONE, "값이 입력되지 않았습니다");
  }

  public static TextInputDialog createTextInput(Context context, String message, String text) {
    return new TextInputDialog(context, message, text, InputType.TYPE_CLASS_TEXT, "값이 입력되지 않았습니다");
  }

  public static TextInputDialog createPasswordInput(Context context, String message, String text) {
    return new TextInputDialog(context, message, text, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, "값이 입력되지 않았습니다");
  }

  /**
   * title1 and title2 label the two fields, and only the first field is checked for emptiness.
   */
  public static TwoInputDialog createTwoInput(Context context, String title1, String text1, String title2, String text2) {
    return new TwoInputDialog(context, title1, text1, InputType.TYPE_CLASS_TEXT, title2, text2, InputType.TYPE_CLASS_TEXT, "값이 입력되지 않았습니다");
  }


  /**
   * Free-text dialog. setTitle takes effect only if it is called before show, because show reads
   * the title when it builds the dialog.
   */
  public static class TextInputDialog {
    private Context context;
    private OnTextListener listener;
    private String title;
    private String message;
    private String defaultText;
    private int inputType;
    private String emptyMessage;


    private TextInputDialog(Context context, String message, String defaultText, int inputType, String emptyMessage) {
      this.context = context;
      this.title = "알림";
      this.message = message;
      this.defaultText = defaultText;
      this.inputType = inputType;
      this.emptyMessage = emptyMessage;
    }

    /**
     * Each call inflates a new view and opens a new dialog. The confirm handlers of all open
     * dialogs read the listener field, so a second call also changes the listener that an earlier
     * dialog's button reaches.
     */
    public TextInputDialog show(OnTextListener listener) {
      this.listener = listener;

      View dialogView = InflaterFactory.obtain(context).inflate(R.layout.dialog_input);
      TextView tv1 = dialogView.findViewById(R.id.message_text);
      final EditText input = dialogView.findViewById(R.id.input_text);
      tv1.setText(message);
      input.setText(defaultText);
      input.setInputType(inputType);

      // Any exception thrown while building or showing the dialog, or while setting its window
      // mode, is caught and dropped, and show still returns this.
      try {
        // The soft input mode is applied to the window of the dialog just shown, so the keyboard
        // opens with it. AlertDialog buttons close the dialog after their click handler runs, so
        // an empty entry shows the toast and closes the dialog without calling the listener.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(dialogView)
                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialogInterface, int i) {
                    if (validate(context, input.getText().toString(), emptyMessage)) {
                      if (TextInputDialog.this.listener != null) {
                        TextInputDialog.this.listener.onConfirm(input.getText().toString());
                      }
                    }
                  }
                })
                .setNegativeButton("취소", null)
                .show()
                .getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
      } catch (Exception e) {

      }

      return this;
    }

    public TextInputDialog setTitle(String title) {
      this.title = title;
      return this;
    }

    public interface OnTextListener {
      void onConfirm(String text);
    }

  }

  public static class IntInputDialog {
    private Context context;
    private OnIntListener listener;
    private String title;
    private String message;
    private String defaultText;
    private int inputType;
    private String emptyMessage;


    /**
     * Short form: default title and an empty starting text.
     */
    private IntInputDialog(Context context, String message, int inputType, String emptyMessage) {
      this.context = context;
      this.title = "알림";
      this.message = message;
      this.defaultText = "";
      this.inputType = inputType;
      this.emptyMessage = emptyMessage;
    }

    /**
     * Long form used by createPrefilledIntInput; a title that StringChecks.isNotEmpty rejects
     * falls back to the default title.
     */
    private IntInputDialog(Context context, String title, String message, String defaultText, int inputType, String emptyMessage) {
      this.context = context;
      this.title = StringChecks.isNotEmpty(title) ? title : "알림";
      this.message = message;
      this.defaultText = defaultText;
      this.inputType = inputType;
      this.emptyMessage = emptyMessage;
    }


    public IntInputDialog show(OnIntListener listener) {
      this.listener = listener;

      View dialogView = InflaterFactory.obtain(context).inflate(R.layout.dialog_input);
      TextView tv1 = dialogView.findViewById(R.id.message_text);
      final EditText input = dialogView.findViewById(R.id.input_text);
      tv1.setText(message);
      input.setText(defaultText);
      input.setInputType(inputType);
      try {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(dialogView)
                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    if (validate(context, input.getText().toString(), emptyMessage)) {
                      if (IntInputDialog.this.listener != null) {
                        int output = 0;
                        // Integer.parseInt rejects input the keyboard still allows, such as a lone
                        // "-" or a value past the int range like "3000000000". Such input shows
                        // the number-required toast instead of calling the listener.
                        try {
                          output = Integer.parseInt(input.getText().toString());
                          IntInputDialog.this.listener.onConfirm(output);
                        } catch (NumberFormatException e) {
                          ToastUtil.messageText(context, "값을 숫자로 입력하셔야 합니다").show();
                        }
                      }
                    }
                  }
                })
                .setNegativeButton("취소", null)
                .show()
                .getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
      } catch (Exception e) {

      }

      return this;
    }

    public interface OnIntListener {
      void onConfirm(int number);
    }

  }

  public static class DoubleInputDialog {
    private Context context;
    private OnDoubleListener listener;
    private String title;
    private String defaultText;
    private int inputType;
    private String emptyMessage;


    /**
     * The title text becomes the field label, and value is prefilled through String.valueOf, for
     * example 2.5 becomes "2.5" and 0 becomes "0.0". The input type has no signed flag.
     */
    private DoubleInputDialog(Context context, String title, double value, int inputType, String emptyMessage) {
      this.context = context;
      this.title = title;
      this.defaultText = String.valueOf(value);
      this.inputType = inputType;
      this.emptyMessage = emptyMessage;
    }


    public DoubleInputDialog show(OnDoubleListener listener) {
      this.listener = listener;

      View dialogView = InflaterFactory.obtain(context).inflate(R.layout.dialog_input);
      TextView tv1 = dialogView.findViewById(R.id.message_text);
      final EditText input = dialogView.findViewById(R.id.input_text);
      tv1.setText(title);
      input.setText(defaultText);
      input.setInputType(inputType);
      try {
        new AlertDialog.Builder(context)
                .setTitle("알림")
                .setView(dialogView)
                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    if (validate(context, input.getText().toString(), emptyMessage)) {
                      if (DoubleInputDialog.this.listener != null) {
                        double output = 0;
                        try {
                          // Entries that do not parse, such as a lone ".", show the
                          // number-required toast instead of calling the listener.
                          output = Double.parseDouble(input.getText().toString());
                          DoubleInputDialog.this.listener.onConfirm(output);
                        } catch (NumberFormatException e) {
                          ToastUtil.messageText(context, "값을 숫자로 입력하셔야 합니다").show();
                        }
                      }
                    }
                  }
                })
                .setNegativeButton("취소", null)
                .show()
                .getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
      } catch (Exception e) {

      }

      return this;
    }

    public interface OnDoubleListener {
      void onConfirm(double number);
    }

  }

  public static class PhoneInputDialog {
    private Context context;
    private OnPhoneListener listener;
    private String title;
    private String defaultText;
    private int inputType;
    private String emptyMessage;


    private PhoneInputDialog(Context context, String title, String defaultText, int inputType, String emptyMessage) {
      this.context = context;
      this.title = title;
      this.defaultText = defaultText;
      this.inputType = inputType;
      this.emptyMessage = emptyMessage;
    }

    public PhoneInputDialog show(OnPhoneListener listener) {
      this.listener = listener;

      View dialogView = InflaterFactory.obtain(context).inflate(R.layout.dialog_input);
      TextView tv1 = dialogView.findViewById(R.id.message_text);
      final EditText input = dialogView.findViewById(R.id.input_text);
      tv1.setText(title);
      input.setText(defaultText);
      input.setInputType(inputType);
      try {
        new AlertDialog.Builder(context)
                .setTitle("알림")
                .setView(dialogView)
                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    if (validate(context, input.getText().toString(), emptyMessage)) {
                      if (PhoneInputDialog.this.listener != null) {
                        // Hyphens are removed before the listener sees the number, for example
                        // "12-34-56" becomes "123456"; other separators such as spaces stay.
                        PhoneInputDialog.this.listener.onConfirm(input.getText().toString().replace("-", ""));
                      }
                    }
                  }
                })
                .setNegativeButton("취소", null)
                .show()
                .getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
      } catch (Exception e) {

      }

      return this;
    }

    public interface OnPhoneListener {
      void onConfirm(String phone);
    }

  }


  /**
   * Uses its own layout with a second label and field, and each field keeps its own input type.
   */
  public static class TwoInputDialog {
    private Context context;
    private OnTwoTextListener listener;
    private String title;
    private String defaultText;
    private int inputType;
    private String secondTitle;
    private String secondDefaultText;
    private int secondInputType;
    private String emptyMessage;


    private TwoInputDialog(Context context, String title, String defaultText, int inputType, String secondTitle, String secondDefaultText, int secondInputType, String emptyMessage) {
      this.context = context;
      this.title = title;
      this.defaultText = defaultText;
      this.inputType = inputType;

      this.secondTitle = secondTitle;
      this.secondDefaultText = secondDefaultText;
      this.secondInputType = secondInputType;
      this.emptyMessage = emptyMessage;
    }

    public TwoInputDialog show(OnTwoTextListener listener) {
      this.listener = listener;

      View dialogView = InflaterFactory.obtain(context).inflate(R.layout.dialog_two_input);
      TextView tv1 = dialogView.findViewById(R.id.message_text);
      final EditText input = dialogView.findViewById(R.id.input_text);
      tv1.setText(title);
      input.setText(defaultText);
      input.setInputType(inputType);

      TextView tv2 = dialogView.findViewById(R.id.second_message_text);
      final EditText secondInput = dialogView.findViewById(R.id.second_input_text);
      tv2.setText(secondTitle);
      secondInput.setText(secondDefaultText);
      secondInput.setInputType(secondInputType);
      try {
        new AlertDialog.Builder(context)
                .setTitle("알림")
                .setView(dialogView)
                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    // Only the first field goes through validate; the second is passed on as typed
                    // and may be empty.
                    if (validate(context, input.getText().toString(), emptyMessage)) {
                      if (TwoInputDialog.this.listener != null) {
                        TwoInputDialog.this.listener.onConfirm(input.getText().toString(), secondInput.getText().toString());
                      }
                    }
                  }
                })
                .setNegativeButton("취소", null)
                .show()
                .getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
      } catch (Exception e) {

      }

      return this;
    }

    public interface OnTwoTextListener {
      void onConfirm(String text1, String text2);
    }

  }


}
