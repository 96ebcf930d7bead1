package com.lib.with.util;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdLoader
{

	private AdLoader()
	{

	}

	/**
	 * 광고 요청 생성 (유형 2)
	 *
	 * @param context
	 * @param adUnitId
	 * @return
	 */
	public static AdRequest createForInterstitial(Context context, String adUnitId)
	{
		return new AdRequest(context, adUnitId, 2);
	}

	/**
	 * 광고 요청 생성 (유형 1)
	 *
	 * @param context
	 * @param adUnitId
	 * @return
	 */
	public static AdRequest createForRewarded(Context context, String adUnitId)
	{
		return new AdRequest(context, adUnitId, 1);
	}

	/**
	 * 광고 요청 생성 (유형 0)
	 *
	 * @param context
	 * @param adUnitId
	 * @return
	 */
	public static AdRequest createForTestAd(Context context, String adUnitId)
	{
		return new AdRequest(context, adUnitId, 0);
	}

	/**
	 * 광고 요청 클래스 정의
	 */
	public static class AdRequest
	{
		Context activity;
		String adUnitId;
		InterstitialAd interstitial;

		/**
		 * AdShowListener
		 */
		public interface AdShowListener
		{
			// 광고 시작 리스너
			public void onShown();

			// 광고 종료 리스너
			public void onDismissed();
		}

		AdShowListener showListener;

		/**
		 * AdLoadCallback
		 */
		public interface AdLoadCallback
		{
			public void onLoaded();
		}

		AdLoadCallback callback;


		/**
		 * 생성자
		 */
		private AdRequest(Context activity, String adUnitId, int type)
		{
			this.activity = activity;
			this.adUnitId = adUnitId;

			// 유형 0 인 경우 테스트 광고 단위 ID 사용
			if(StringChecks.isNotEmpty(adUnitId) && type == 0)
			{
				// Only type 0 replaces the id, and only when the given id is non-empty. An empty
				// id is kept as it is.
				this.adUnitId = "ca-app-pub-3940256099942544/1033173712";
			}
		}

		/**
		 * 광고 종료 알림
		 */
		public void notifyDismissed()
		{
			if (showListener != null) showListener.onDismissed();
		}

		/**
		 * 광고 시작 알림
		 */
		public void notifyShown()
		{
			if (showListener != null) showListener.onShown();
		}

		/**
		 * 리스너 없이 광고 표시
		 *
		 * @return
		 */
		public AdRequest show()
		{
			// Does nothing until a load has succeeded. The stored context must be an Activity, or
			// the cast throws ClassCastException.
			if (interstitial != null)
			{
				interstitial.show((Activity) activity);
			}
			return this;
		}

		/**
		 * 리스너와 함께 광고 표시
		 *
		 * @param listener
		 * @return
		 */
		public AdRequest showWithListener(AdShowListener listener)
		{
			// The listener is stored even when no ad is loaded, so a later load failure still
			// reaches it through notifyDismissed.
			showListener = listener;
			if(interstitial != null)
			{
				interstitial.show((Activity) activity);
			}
			return this;
		}

		/**
		 * 광고 로드
		 *
		 * @param load
		 * @return
		 */
		public AdRequest load(AdLoadCallback load)
		{
			// 광고 로드 콜백 설정
			this.callback = load;

			// 광고 로드 요청
			com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
			// The result arrives asynchronously. callback fires only on success, and failure goes
			// to notifyDismissed instead.
			InterstitialAd.load(activity, adUnitId, adRequest, new InterstitialAdLoadCallback()
			{
				@Override
				public void onAdLoaded(@NonNull InterstitialAd ad)
				{
					// Assigned before onLoaded, so calling show() inside the callback finds the
					// ad.
					interstitial = ad;
					if(callback != null)
					{
						callback.onLoaded();
					}
					// The dismiss and failed-show handlers clear interstitial, so show() does
					// nothing until load runs again.
					interstitial.setFullScreenContentCallback(new FullScreenContentCallback()
					{
						@Override
						public void onAdClicked()
						{
						}

						@Override
						public void onAdDismissedFullScreenContent()
						{
							// 광고 종료 처리
							interstitial = null;
							notifyDismissed();
						}

						@Override
						public void onAdFailedToShowFullScreenContent(AdError adError)
						{
							// 광고 보기 실패, 광고 종료 처리
							interstitial = null;
							notifyDismissed();
						}

						@Override
						public void onAdImpression()
						{
						}

						@Override
						public void onAdShowedFullScreenContent()
						{
							// 광고 시작 처리
							notifyShown();
						}
					});
				}

				@Override
				public void onAdFailedToLoad(@NonNull LoadAdError loadAdError)
				{
					// Handle the error
					Logger.debug("광고, onAdFailedToLoad", loadAdError.toString());

					// A load failure also ends in notifyDismissed, so a listener set beforehand
					// hears a dismissal even though nothing was shown.
					interstitial = null;
					notifyDismissed();
				}
			});

			return this;
		}

		/**
		 * 리스너 없이 광고 표시
		 *
		 * @return
		 */
		public AdRequest showWithoutListener()
		{
			// Passing null clears any listener set earlier.
			showWithListener(null);
			return this;
		}
	}


}
