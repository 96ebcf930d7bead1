/*
 * Times a single blocking HTTP request. execute stores the listener and connects at once. The
 * listener then receives the response code and the elapsed time as seconds.milliseconds text.
 */
package com.lib.with.test;

import com.lib.with.util.Clock;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.GregorianCalendar;

public class ResponseTimer
{
	private ResponseTimer()
	{

	}

	public static Request create(String url)
	{
		return new Request(url);
	}

	public static class Request
	{
		ResultListener listener;

		GregorianCalendar startTime;
		GregorianCalendar endTime;

		long elapsedMillis;

		String url;

		Request(String input)
		{
			this.url = input;
		}

		private String formatElapsed()
		{
			// 1234 ms gives "1.234" and 45 ms gives "0.045"; the millisecond part is zero-padded
			// to three digits.
			return (int) (this.elapsedMillis / 1000.0) + "." + String.format("%03d", (int) this.elapsedMillis % 1000);
		}

		private void connect()
		{
			HttpURLConnection connection = null;

			try
			{
				startTime = Clock.getInstance().now();

				URL node = new URL(url);
				connection = (HttpURLConnection) node.openConnection();
				int code = connection.getResponseCode();
				code = connection.getResponseCode();
				finish(code);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// Any failure, such as a malformed URL or a refused connection, is reported to the
				// listener as response code 0.
				finish(0);
			}
			finally
			{
				if (connection != null)
				{
					connection.disconnect();
				}
			}
		}

		/**
		 * Relies on startTime having been set by connect; with no listener nothing is measured or
		 * reported.
		 */
		public void finish(int code)
		{
			if (this.listener != null)
			{
				endTime = Clock.getInstance().now();
				elapsedMillis = endTime.getTimeInMillis() - startTime.getTimeInMillis();
				this.listener.onResult(code, formatElapsed());
			}
		}

		public Request execute(ResultListener listener)
		{
			this.listener = listener;
			connect();
			return this;
		}

		public interface ResultListener
		{
			public void onResult(int responseCode, String time);
		}
	}
}
