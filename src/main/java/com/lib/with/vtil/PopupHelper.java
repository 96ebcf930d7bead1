/*
 * Shows a BasePanel's view in a PopupWindow, either centered in the window or dropped below a
 * reference view, with optional timed dismissal. getPopup creates one helper on first use, which
 * it needs because PopupWrapper is an inner class. It then returns a new wrapper and PopupWindow
 * on each call. Offsets arrive either as raw pixels or as dimension resource ids converted through
 * DimensionHelper. The timed variants post dismiss to the panel's message queue.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.lib.view.views.BasePanel;

public class PopupHelper
{
  private static PopupHelper instance;

  public class PopupWrapper
  {
    private Context context;
    private PopupWindow popupWindow;
    private BasePanel host;


    private PopupWrapper(Context context, BasePanel host)
    {
      this.context = context;
      this.host = host;
      // Full width of the parent, with a height that fits the panel's content.
      popupWindow = new PopupWindow(host.getPanel(), FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    public PopupWrapper dismiss()
    {
      try
      {
        // Only Error is caught here; an Exception from dismiss still propagates.
        popupWindow.dismiss();
      }
      catch (Error e)
      {
      }
      return this;
    }

    public boolean isShowing()
    {
      return popupWindow.isShowing();
    }

    public PopupWrapper showAtCenter(int distanceOfCenterPx)
    {
      // With Gravity.CENTER the y value shifts the popup from the center, positive downward. The
      // host panel is passed as the parent view.
      popupWindow.showAtLocation(host.getPanel(), Gravity.CENTER, 0, distanceOfCenterPx);
      return this;
    }

    public PopupWrapper showAtCenterDp(int distanceOfCenterRes)
    {
      // The argument is a dimension resource id converted to pixels; an id of 0 gives an offset of
      // 0.
      popupWindow.showAtLocation(host.getPanel(), Gravity.CENTER, 0, (int) DimensionHelper.getConverter(context).getDimensionPixels(distanceOfCenterRes));
      return this;
    }

    public PopupWrapper showAtCenterDpInverse(int distanceOfCenterRes)
    {
      // The offset is negated, so the popup sits above the center by that dimension.
      popupWindow.showAtLocation(host.getPanel(), Gravity.CENTER, 0, -1 * (int) DimensionHelper.getConverter(context).getDimensionPixels(distanceOfCenterRes));
      return this;
    }

    public PopupWrapper showDropDown(View reference, int yGap)
    {
      try
      {
        // Catches both exceptions and errors, while the Dp variants below catch only Error.
        popupWindow.showAsDropDown(reference, 0, yGap);
      }
      catch (Exception | Error e)
      {
        e.printStackTrace();
      }
      return this;
    }

    public PopupWrapper showDropDownDp(View reference, int yGap)
    {
      try
      {

        popupWindow.showAsDropDown(reference, 0, (int) DimensionHelper.getConverter(context).getDimensionPixels(yGap));
      }
      catch (Error e)
      {
        e.printStackTrace();
      }
      return this;
    }

    public PopupWrapper showDropDownDpInverse(View reference, int yGap)
    {
      try
      {

        // The negative gap moves the popup up over the reference by that dimension.
        popupWindow.showAsDropDown(reference, 0, -1 * (int) DimensionHelper.getConverter(context).getDimensionPixels(yGap));
      }
      catch (Error e)
      {
        e.printStackTrace();
      }
      return this;
    }

    public PopupWrapper showPopup(int yOffset)
    {
      return showAtCenter(yOffset);
    }

    public PopupWrapper showPopupAt(View reference, int yGap)
    {
      return showDropDown(reference, yGap);
    }

    /**
     * Shown at the center, then dismissed after the given seconds.
     */
    public PopupWrapper showPopupTimed(int seconds)
    {
      showAtCenter(0);
      return hidePopupTimed(seconds);
    }

    /**
     * Shown below the reference, then dismissed after the given seconds.
     */
    public PopupWrapper showPopupAtTimed(View reference, int seconds)
    {
      showDropDown(reference, 0);
      return hidePopupTimed(seconds);
    }

    /**
     * Dismissed after the given seconds.
     */
    public PopupWrapper hidePopupTimed(int seconds)
    {
      // postDelayed runs dismiss on the panel's thread. seconds * 1000L is computed as a long,
      // e.g. 5 becomes 5000 ms.
      host.getPanel().postDelayed(new Runnable()
      {
        public void run()
        {
          dismiss();
        }
      }, seconds * 1000L);
      return this;
    }

    /**
     * Dismissed after the given seconds; the popup was shown at the reference.
     */
    public PopupWrapper hidePopupAtTimed(View reference, int seconds)
    {
      return hidePopupTimed(seconds);
    }

    public PopupWrapper setAnimated(boolean animated)
    {
      popupWindow.setAnimationStyle(animated ? -1 : 0);// -1: default animation, 0: no animation
      return this;
    }
  }

  private PopupHelper()
  {
  }

  private PopupWrapper newPopup(Context context, BasePanel host)
  {
    return new PopupWrapper(context, host);
  }

  public static PopupWrapper getPopup(Context context, BasePanel host)
  {
    if (instance == null)
    {
      instance = new PopupHelper();
    }
    return instance.newPopup(context, host);
  }
}
