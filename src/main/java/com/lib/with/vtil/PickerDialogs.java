/*
 * Wraps the platform date and time picker dialogs so that callers pass and receive 1-based months,
 * and can ask for the current date or time by passing a negative argument. Each holder builds its
 * dialog in the constructor with a listener field. showWithCallback stores the caller's callback
 * before showing, since the listener reads it only when the user confirms. Date input may also
 * come as text parsed by DateTimeFactory.
 */
package com.lib.with.vtil;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.lib.with.util.DateTimeFactory;
import com.lib.with.util.StringChecks;

public class PickerDialogs
{
  private PickerDialogs()
  {
  }

  public static TimePickerHolder newTimePickerWithTitle(Context context, int hour, int minute, String title)
  {
    return new TimePickerHolder(context, hour, minute, title);
  }

  public static DatePickerHolder newDatePickerFromText(Context context, String date)
  {
    return new DatePickerHolder(context, date);
  }

  public static DatePickerHolder newDatePicker(Context context, int year, int month, int day)
  {
    return new DatePickerHolder(context, year, month, day);
  }

  public static TimePickerHolder newTimePicker(Context context, int hour, int minute)
  {
    return new TimePickerHolder(context, hour, minute, null);
  }

  public static class DatePickerHolder
  {
    private DatePickerDialog dialog;

    private DatePickerHolder(Context context, int year, int month, int day)
    {
      // A negative year means today: all three parts come from DateTimeFactory.now() and pass
      // through the same minus-one step below.
      if (year < 0)
      {
        year = DateTimeFactory.now().getYear();
        month = DateTimeFactory.now().getMonth();
        day = DateTimeFactory.now().getDay();
      }
      // DatePickerDialog takes a 0-based month, so March (3) goes in as 2; onDateSet adds 1 back
      // before calling the callback.
      dialog = new DatePickerDialog(context, listener, year, month - 1, day);
    }

    private DatePickerHolder(Context context, String text)
    {
      DateTimeFactory.DateTime dateTime = DateTimeFactory.ofText(text);
      int year = dateTime.getYear();
      // The parsed month goes through the same minus-one step as in the int constructor.
      int month = dateTime.getMonth();
      int day = dateTime.getDay();

      dialog = new DatePickerDialog(context, listener, year, month - 1, day);
    }

    /**
     * Field initializers run before the constructor body, so listener is already set when a
     * constructor passes it to the dialog.
     */
    private DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener()
    {
      @Override
      public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
      {
        if (callback != null)
        {
          callback.onDateSelected(year, monthOfYear + 1, dayOfMonth);
        }
      }
    };

    private DateSetCallback callback;

    public interface DateSetCallback
    {
      void onDateSelected(int year, int month, int day);
    }

    public DatePickerHolder showWithCallback(DateSetCallback callback)
    {
      this.callback = callback;
      dialog.show();
      return this;
    }

  }

  public static class TimePickerHolder
  {
    private TimePickerDialog dialog;

    private TimePickerHolder(Context context, int hour, int minute, String title)
    {
      // A negative hour means now; the minute is then replaced too, whatever was passed.
      if (hour < 0)
      {
        hour = DateTimeFactory.now().getHour();
        minute = DateTimeFactory.now().getMinute();
      }
      // true selects the 24-hour clock.
      dialog = new TimePickerDialog(context, listener, hour, minute, true);
      // The title is set only when it is non-empty; otherwise the dialog keeps its default title.
      if (StringChecks.isNotEmpty(title))
      {
        dialog.setTitle(title);
      }
    }

    private TimePickerDialog.OnTimeSetListener listener = new TimePickerDialog.OnTimeSetListener()
    {
      @Override
      public void onTimeSet(TimePicker view, int hourOfDay, int minute)
      {
        if (callback != null)
        {
          callback.onTimeSelected(hourOfDay, minute);
        }
      }
    };

    private TimeSetCallback callback;

    public interface TimeSetCallback
    {
      void onTimeSelected(int hour, int minute);
    }

    public TimePickerHolder showWithCallback(TimeSetCallback callback)
    {
      this.callback = callback;
      dialog.show();
      return this;
    }
  }
}
