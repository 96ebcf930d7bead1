/*
 * Builds Android AlertDialogs around a content view supplied by the caller, in three shapes: no
 * buttons, one confirm button, or a positive and a negative button. The static factories only
 * choose the labels and construct the nested holder. Nothing appears until the holder's show
 * method runs, which builds a new AlertDialog from the stored title, view and cancelable flag.
 * Button clicks reach the caller through small callback interfaces that are read at click time.
 * Any exception while building or showing the dialog is printed, not thrown.
 */
package com.lib.with.vtil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;

public class DialogHelper
{
  private DialogHelper()
  {
  }

  public static SimpleDialog createSimpleDialog(Context context, ViewGroup content, String title)
  {
    return new SimpleDialog(context, content, title);
  }

  public static ConfirmDialog createOkDialog(Context context, ViewGroup content, String title)
  {
    // The button label is a fixed Korean string; createConfirmDialog takes any label instead.
    return new ConfirmDialog(context, content, title, "확인");
  }

  public static ConfirmDialog createYesDialog(Context context, ViewGroup content, String title)
  {
    return new ConfirmDialog(context, content, title, "예");
  }

  public static TwoButtonDialog createOkCancelDialog(Context context, ViewGroup content, String title)
  {
    // Both labels are fixed Korean strings; createTwoButtonDialog accepts custom ones.
    return new TwoButtonDialog(context, content, title, "확인", "취소");
  }

  public static TwoButtonDialog createYesNoDialog(Context context, ViewGroup content, String title)
  {
    return new TwoButtonDialog(context, content, title, "예", "아니오");
  }

  public static ConfirmDialog createConfirmDialog(Context context, ViewGroup content, String title, String buttonText)
  {
    return new ConfirmDialog(context, content, title, buttonText);
  }

  public static TwoButtonDialog createTwoButtonDialog(Context context, ViewGroup content, String title, String positive, String negative)
  {
    return new TwoButtonDialog(context, content, title, positive, negative);
  }

  public static class SimpleDialog
  {
    private Context context;
    private String title;
    private ViewGroup content;
    private AlertDialog dialog;
    private AlertDialog.Builder builder;
    /**
     * Read only when show builds the dialog, so setCancelable has an effect only if it is called
     * before show.
     */
    private boolean cancelable = true;

    public SimpleDialog setCancelable(boolean cancelable)
    {
      this.cancelable = cancelable;
      return this;
    }

    private SimpleDialog(Context context, ViewGroup content, String title)
    {
      this.context = context;
      this.title = title;
      this.content = content;
    }

    /**
     * Precondition: show must have run first, because dialog is assigned only there and is null
     * before that.
     */
    public SimpleDialog dismiss()
    {
      dialog.dismiss();
      return this;
    }

    public SimpleDialog show()
    {
      // A new builder and dialog are made on every call, so after a second show, dismiss reaches
      // only the latest dialog.
      builder = new AlertDialog.Builder(context);
      try
      {
        builder.setTitle(title).setView(content).setCancelable(cancelable);
        this.dialog = builder.create();
        dialog.show();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      return this;
    }

  }

  public static class TwoButtonDialog
  {
    private Context context;
    private String title;
    private String negativeText;
    private String positiveText;
    private ViewGroup content;
    /**
     * Set by showWithPositive. A positive click calls both this and choiceCallback if each is
     * non-null, and neither field is cleared between shows.
     */
    private PositiveCallback positiveCallback;
    private boolean cancelable = true;
    private ChoiceCallback choiceCallback;

    public interface PositiveCallback
    {
      void onPositive();
    }

    public interface ChoiceCallback
    {
      void onPositive();

      void onNegative();
    }

    public TwoButtonDialog setCancelable(boolean cancelable)
    {
      this.cancelable = cancelable;
      return this;
    }

    private TwoButtonDialog(Context context, ViewGroup content, String title, String positive, String negative)
    {
      this.context = context;
      this.title = title;
      this.positiveText = positive;
      this.negativeText = negative;
      this.content = content;
    }

    /**
     * Private, so callers must go through showWithChoice or showWithPositive, which store the
     * callback before this builds the dialog. Clicking either button also closes the dialog, as
     * AlertDialog buttons do by default.
     */
    private void show()
    {
      try
      {
        new AlertDialog.Builder(context).setTitle(title).setView(content).setCancelable(cancelable)
            .setPositiveButton(positiveText, new DialogInterface.OnClickListener()
            {
              public void onClick(DialogInterface dialog, int whichButton)
              {
                if (positiveCallback != null) positiveCallback.onPositive();
                if (choiceCallback != null) choiceCallback.onPositive();
              }
            })

            .setNegativeButton(negativeText, new DialogInterface.OnClickListener()
            {
              // A negative click reaches only ChoiceCallback; a caller that used showWithPositive
              // gets no notice here.
              public void onClick(DialogInterface dialog, int whichButton)
              {
                if (choiceCallback != null) choiceCallback.onNegative();
              }
            }).show();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }

    public TwoButtonDialog showWithChoice(ChoiceCallback callback)
    {
      this.choiceCallback = callback;
      show();
      return this;
    }

    public TwoButtonDialog showWithPositive(PositiveCallback callback)
    {
      this.positiveCallback = callback;
      show();
      return this;
    }

  }

  public static class ConfirmDialog
  {
    private Context context;
    private String title;
    private String buttonText;
    private ViewGroup content;
    private ConfirmCallback callback;
    private boolean cancelable = true;

    public ConfirmDialog setCancelable(boolean cancelable)
    {
      this.cancelable = cancelable;
      return this;
    }

    private ConfirmDialog(Context context, ViewGroup content, String title, String buttonTitle)
    {
      this.context = context;
      this.title = title;
      this.buttonText = buttonTitle;
      this.content = content;
    }

    public ConfirmDialog show(ConfirmCallback callback)
    {
      // Stored before the dialog is built so that the click listener, which reads the field at
      // click time, sees it. A null callback means the button only closes the dialog.
      this.callback = callback;
      try
      {
        new AlertDialog.Builder(context).setTitle(title).setView(content).setCancelable(cancelable)
            .setPositiveButton(buttonText, new DialogInterface.OnClickListener()
            {
              public void onClick(DialogInterface dialog, int whichButton)
              {
                if (ConfirmDialog.this.callback != null)
                {
                  ConfirmDialog.this.callback.onConfirm();
                }
              }
            }).show();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      return this;
    }

    public interface ConfirmCallback
    {
      void onConfirm();
    }
  }

}
