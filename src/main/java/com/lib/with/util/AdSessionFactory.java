package com.lib.with.util;

import android.content.Context;

/**
 * Rewarded ad session: loads an ad, shows it as soon as it is loaded, and reports the outcome.
 */
public class AdSessionFactory
{

	private AdSessionFactory()
	{

	}

	/**
	 * testAd loads the test ad unit, as AdLoader.createForTestAd does, instead of adUnitId.
	 */
	public static AdSession create(Context context, String adUnitId, boolean testAd)
	{
		return new AdSession(testAd ? AdLoader.createForTestAd(context, adUnitId)
			: AdLoader.createForRewarded(context, adUnitId));
	}

	public static class AdSession
	{
		AdLoader.AdRequest request;
		SessionListener listener;
		boolean shown;

		/**
		 * SessionListener: code 0 when no ad could be loaded or shown, 3 when an ad was shown and
		 * then closed (the reward; AdLoader reports no more than that). appCode is always 0.
		 */
		public interface SessionListener
		{
			public void onEvent(int code, int appCode);
		}

		private AdSession(AdLoader.AdRequest request)
		{
			this.request = request;
		}

		/**
		 * The show listener is set before the load, so a failed load reaches it as a dismissal
		 * with nothing shown.
		 */
		public AdSession load(SessionListener listener)
		{
			this.listener = listener;
			this.shown = false;
			final AdLoader.AdRequest.AdShowListener showListener = new AdLoader.AdRequest.AdShowListener()
			{
				@Override
				public void onShown()
				{
					shown = true;
				}

				@Override
				public void onDismissed()
				{
					if (AdSession.this.listener != null)
						AdSession.this.listener.onEvent(shown ? 3 : 0, 0);
				}
			};
			request.showWithListener(showListener);
			request.load(new AdLoader.AdRequest.AdLoadCallback()
			{
				@Override
				public void onLoaded()
				{
					request.showWithListener(showListener);
				}
			});
			return this;
		}
	}
}
