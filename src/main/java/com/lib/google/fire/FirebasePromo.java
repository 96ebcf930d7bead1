/*
 * Fetches a promotion meta text over HTTP, parses it into preference entries, and loads one chosen
 * entry's images into view builders supplied by the caller. A PromoBuilder starts the fetch. On
 * success it creates a PromoData, whose load builds a PromoPrefs. PromoPrefs parses the text and
 * stores each entry's package name, promotion URLs, campaign URLs and timer settings under keys
 * suffixed with the entry index, plus the entry count and the chosen index. PromoData then reads
 * the chosen entry back and keeps its URLs and timers for promote and startCampaign. The listener
 * receives that PromoData, or null when no entry could be chosen.
 */
package com.lib.google.fire;

import android.content.Context;
import android.widget.ImageView;

import com.lib.base.cont.PrefsStore;
import com.lib.with.util.AppInstallChecker;
import com.lib.with.util.Delay;
import com.lib.with.util.HttpFetcher;
import com.lib.with.util.ValueMatcherFactory;
import com.lib.with.util.Logger;
import com.lib.with.util.NumberFormatter;
import com.lib.with.util.SplitterFactory;
import com.lib.with.util.StringChecks;
import com.lib.with.util.Timers;
import com.lib.with.util.WeightedRandom;
import com.lib.with.vtil.ImageLoader;
import com.lib.with.vtil.ViewBuilders.Builder;

import java.util.ArrayList;

public class FirebasePromo {
	/**
	 * Private, so instances come only from the nested types, starting with create.
	 */
	private FirebasePromo() {
	}
	
	public static PromoBuilder create(Context c_in) {
		return new PromoBuilder(c_in);
	}
	
	// Parses the promotion meta text and keeps it in preferences.
	public static class PromoPrefs extends PrefsStore {
		public static final boolean DEBUG = false;
		
		/**
		 * Parsing runs inside the constructor, so building a PromoPrefs with non-empty text
		 * rewrites the stored entries before any getter is read.
		 */
		public PromoPrefs(Context c_in, int seed_in, String text_in) {
			super(c_in);
			parse(seed_in, text_in);
		}
		
		private void parse(int seed_in, String text_in) {
			// Null or empty text leaves every stored key as an earlier parse wrote it; debugPrint
			// relies on this to dump stored data.
			if (!StringChecks.isNotEmpty(text_in))
				return;
			
			// An exception is printed and ends parsing, and keys written before it stay written.
			try {
				// Convert text to array list.
				ArrayList<String> list;
				// Each "##" part is one comma-separated record: the package, three promotion URLs,
				// a timer spec, then campaign URLs. For example,
				// "pkg,u1,u2,u3,10/4/1.0/0/2,c1,c2".
				list = SplitterFactory.getSplitter("##", text_in).toList();
				
				int i, j;
				
				// Drop short entries, and installed apps when seed is -2.
				for (i = list.size() - 1; i >= 0; i--) {
					ArrayList<String> entry;
					entry = SplitterFactory.ofComma(list.get(i)).toList();
					
					// Removal walks from the end so indices not yet visited stay valid. With seed
					// -2, entries with an empty package also go, because isInstalled treats an
					// empty name as installed.
					if (entry.size() < 5
						|| (seed_in == -2 && isInstalled(entry.get(0))))
						list.remove(i);
				}
				
				// Surviving entries are stored under indices 0..n-1 in their order after
				// filtering, so a seed used as an index refers to that filtered order.
				for (i = 0; i < list.size(); i++) {
					ArrayList<String> entry;
					entry = SplitterFactory.ofComma(list.get(i)).toList();
					
					// Package name.
					putPackageName(i, entry.get(0));
					
					// Promotion
					ArrayList<String> promotion = new ArrayList<String>();
					// The five-field minimum checked above keeps these reads and entry.get(4) in
					// range.
					promotion.add(entry.get(1));
					promotion.add(entry.get(2));
					promotion.add(entry.get(3));
					putPromotion(i, promotion);
					
					// Timers
					try {
						ArrayList<String> timers;
						String seconds = entry.get(4);
						// The timer spec "10/4/1.0/0/2" gives repeat 10, divide 4 and gap 1.0, and
						// the remaining parts "0" and "2" become the offsets.
						timers = SplitterFactory.getSplitter("/", seconds).toList();
						// At least four parts are required, so at least one offset is present;
						// with three or fewer parts, only the zeros below are stored.
						if (timers.size() > 3) {
							putTimerRepeat(i, Integer.parseInt(timers.get(0)));
							putTimerDivide(i, Integer.parseInt(timers.get(1)));
							putTimerGap(i, Double.parseDouble(timers.get(2)));
							
							// Three removals at index 0 drop repeat, divide and gap, leaving only
							// the offsets.
							timers.remove(0);
							timers.remove(0);
							timers.remove(0);
							
							putTimers(i, timers);
						} else {
							// A repeat of 0 makes PromoData.startCampaign load campaign images
							// without starting its timer.
							putTimerGap(i, 0.0);
							putTimerRepeat(i, 0);
							putTimerDivide(i, 0);
						}
					} catch (Exception e) {
						// A malformed number loses only the timer settings not yet stored; the
						// URLs are already saved and the campaign is still stored below.
						e.printStackTrace();
					}
					
					// Campaign URLs are fields 5 onward; a record with exactly five fields stores
					// an empty campaign list.
					ArrayList<String> campaign = new ArrayList<String>();
					// Campaign.
					for (j = 5; j < entry.size(); j++)
						campaign.add(entry.get(j));
					putCampaign(i, campaign);
				}
				
				// The size counts filtered entries. ixNow then becomes -1 when none survive, a
				// weighted pick in 0..size-1 for seeds -2 and -1, and the seed itself otherwise;
				// for example, seed 1 selects the second stored entry.
				putSize(list.size());
				
				// Nothing usable.
				if (list.size() == 0)
					putIxNow(-1);
				else {
					// Seeds -2 and -1 pick a weighted random entry.
					if (ValueMatcherFactory.forInt(seed_in).matchesAny(-2, -1))
						putIxNow(WeightedRandom.getInstance().nextWeighted(0,
							getSize() - 1,
							WEIGHT_2));
					else
						putIxNow(seed_in);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Getters.
		public int getSize() {
			// Defaults to 0 when nothing was ever parsed.
			return getInt(KEY_SIZE, 0);
		}
		
		public int getTimerDivide(int ix_in) {
			return getInt(KEY_TIMER_DIVIDE + ix_in,
				0);
		}
		
		public double getTimerGap(int ix_in) {
			return getDouble(KEY_TIMER_GAP + ix_in,
				0.0);
		}
		
		public ArrayList<Integer> getTimers(int ix_in) {
			return getIntList(KEY_TIMERS + ix_in);
		}
		
		public int getTimerRepeat(int ix_in) {
			return getInt(KEY_TIMER_REPEAT + ix_in,
				0);
		}
		
		public boolean isInstalled(String name_in) {
			// An empty name counts as installed.
			if (!StringChecks.isNotEmpty(name_in))
				return true;
			
			// Uses the context held by PrefsStore to ask whether the package is present on the
			// device.
			return AppInstallChecker.of(context,
				name_in)
				.isInstalled();
		}
		
		private final String KEY_SIZE = "PromoPreferEty_size";
		
		public void putCampaign(int ix_in, ArrayList<String> campaign_in) {
			putStringList(KEY_CAMPAIGN + ix_in,
				campaign_in);
		}
		
		public void putIxNow(int ixNow_in) {
			putInt(KEY_IX_NOW,
				ixNow_in);
		}
		
		public void putPackageName(int ix_in, String packageName_in) {
			putString(KEY_PACKAGE_NAME + ix_in,
				packageName_in);
		}
		
		public void putPromotion(int ix_in, ArrayList<String> promotion_in) {
			putStringList(KEY_PROMOTION + ix_in,
				promotion_in);
		}
		
		public void putSize(int size_in) {
			putInt(KEY_SIZE,
				size_in);
		}
		
		public void putTimerDivide(int ix_in, int timerDivide_in) {
			putInt(KEY_TIMER_DIVIDE + ix_in,
				timerDivide_in);
		}
		
		public void putTimerGap(int ix_in, double timerGap_in) {
			putDouble(KEY_TIMER_GAP + ix_in,
				timerGap_in);
		}
		
		/**
		 * A null list leaves the stored timers unchanged. Parts that are not integers are skipped,
		 * so ["0","x","2"] is stored as [0,2].
		 */
		public void putTimers(int ix_in, ArrayList<String> seconds_in) {
			if (seconds_in == null)
				return;
			
			ArrayList<Integer> timers = new ArrayList<Integer>();
			int i;
			for (i = 0; i < seconds_in.size(); i++) {
				String seconds = seconds_in.get(i);
				try {
					timers.add(Integer.parseInt(seconds));
				} catch (NumberFormatException e) {
				}
			}
			
			putIntList(KEY_TIMERS + ix_in,
				timers);
		}
		
		public void putTimerRepeat(int ix_in, int timerRepeat_in) {
			putInt(KEY_TIMER_REPEAT + ix_in,
				timerRepeat_in);
		}
		
		/**
		 * Reads only from preferences, so it shows what the last parse stored. The short sleeps
		 * pace the campaign and timer lines.
		 */
		public void dump() {
			int i;
			int size = getSize();
			Logger.error("Size: " + getSize(),
				"ixNow: " + getIxNow());
			for (i = 0; i < size; i++) {
				// Print in order.
				
				Logger.error(getPackageName(i));
				
				ArrayList<String> promotion = getPromotion(i);
				int j;
				
				Logger.error("Promotion:",
					promotion.size());
				for (j = 0; j < promotion.size(); j++) {
					Logger.error(promotion.get(j));
				}
				
				ArrayList<String> campaign = getCampaign(i);
				Logger.error("Campaign:",
					campaign.size());
				for (j = 0; j < campaign.size(); j++) {
					Delay.create()
						.sleep(0.05);
					Logger.error(campaign.get(j));
				}
				
				Logger.error("getTimerRepeat: " + getTimerRepeat(i),
					"getTimerDivide: " + getTimerDivide(i),
					"getTimerGap: " + getTimerGap(i));
				
				ArrayList<Integer> timers = getTimers(i);
				for (j = 0; j < timers.size(); j++) {
					Delay.create()
						.sleep(0.05);
					Logger.error(timers.get(j));
				}
			}
			
		}
		
		/**
		 * Draws 30000 weighted values in 0..30 and logs each count. Dividing by 300.0 gives a
		 * percentage of 30000; for example, 600 draws print 2.00%.
		 */
		public void checkDistribution() {
			int[] counters = new int[31];
			int i;
			for (i = 0; i < 30000; i++) {
				int r = WeightedRandom.getInstance()
					.nextWeighted(0,
						30,
						WEIGHT_2);
				counters[r]++;
			}
			for (i = 0; i < 31; i++) {
				Logger.error("weight: " + WEIGHT_2,
					"int: " + i,
					"count: " + NumberFormatter.ofInt(counters[i])
						.format(),
					NumberFormatter.ofDouble(counters[i] / 300.0d)
						.formatDecimals(2) + "%");
			}
		}
		
		public ArrayList<String> getCampaign(int ix_in) {
			return getStringList(KEY_CAMPAIGN + ix_in);
		}
		
		public int getIxNow() {
			return getInt(KEY_IX_NOW,
				0);
		}
		
		public String getPackageName(int ix_in) {
			return getString(KEY_PACKAGE_NAME + ix_in,
				"");
		}
		
		public ArrayList<String> getPromotion(int ix_in) {
			return getStringList(KEY_PROMOTION + ix_in);
		}
		
		/**
		 * Per-entry keys append the index to these bases; for example, entry 2's campaign is
		 * stored under KEY_CAMPAIGN + 2.
		 */
		private final String KEY_CAMPAIGN = "PromoPreferEty_campaign";
		private final String KEY_IX_NOW = "PromoPreferEty_ixNow";
		
		private final String KEY_PACKAGE_NAME = "PromoPreferEty_packageName";
		private final String KEY_PROMOTION = "PromoPreferEty_promotion";
		
		// Promotion timers, not usual timers.
		private final String KEY_TIMERS = "PromoPreferEty_timer";
		private final String KEY_TIMER_DIVIDE = "PromoPreferEty_timerDivide";
		private final String KEY_TIMER_GAP = "PromoPreferEty_timerGap";
		private final String KEY_TIMER_REPEAT = "PromoPreferEty_timerRepeat";
	}
	
	// Result.
	public static class PromoData {
		public static final String META_URL =
			"https://firebasestorage.googleapis.com/v0/b/promo-bucket.example/o/a_meta.txt?alt=media&token=YOUR_STORAGE_TOKEN";
		
		private String packageName;
		
		/**
		 * URLs and views are paired by position: promotion URL i goes into promotionViews i, and
		 * campaign URL i into campaignViews i.
		 */
		ArrayList<String> promotionUrls = new ArrayList<String>();
		ArrayList<String> campaignUrls = new ArrayList<String>();
		
		ArrayList<Builder> promotionViews = new ArrayList<Builder>();
		ArrayList<Builder> campaignViews = new ArrayList<Builder>();
		
		/**
		 * Copied from the chosen entry by load; they stay zero or empty until then.
		 */
		int timerRepeat = 0;
		int timerDivide = 0;
		double timerGap = 0.0d;
		ArrayList<Integer> timers = new ArrayList<Integer>();
		
		private Context c;
		
		public PromoData(Context c_in) {
			c = c_in;
		}
		
		/**
		 * Marks one campaign view. The builder at ix_in gets clearMain and every other builder
		 * gets clearViews.
		 */
		private void highlight(int ix_in) {
			int i;
			for (i = 0; i < campaignViews.size(); i++) {
				Builder builder = campaignViews.get(i);
				if (i == ix_in)
					builder.clearMain();
				else
					builder.clearViews();
			}
		}
		
		// Connect views with campaign, and start to load.
		public void startCampaign() {
			
			int i;
			// Exceptions are swallowed per item, so a URL without a paired view, or a failed load,
			// is skipped while the rest continue.
			for (i = 0; i < campaignUrls.size(); i++) {
				try {
					ImageLoader.load(campaignUrls.get(i),
						c)
						.into(campaignViews.get(i)
							.clearMain()
							.getImageView());
				} catch (Exception e) {
				}
			}
			
			if (getTimerRepeat() == 0)
				return;
			
			// Runs repeat ticks spaced by gap. On each tick the second modulo divide is compared
			// with each offset: with divide 4 and timers [0,2], seconds 0, 4 and 8 highlight view
			// 0, and seconds 2, 6 and 10 highlight view 1.
			Timers.countingSeconds(getTimerGap(),
				getTimerRepeat())
				.start(new Timers.CountingTimer.CountingListener() {
					@Override
					public void onComplete() {
					}
					
					@Override
					public void onTick(int second_in) {
						int i;
						for (i = 0; i < timers.size(); i++) {
							if (second_in % getTimerDivide() == timers.get(i))
								highlight(i);
						}
					}
				});
		}
		
		/**
		 * Loads each promotion URL into its paired view, skipping failures. It needs load and
		 * setPromotionViews to have run first.
		 */
		public void promote() {
			int i;
			for (i = 0; i < promotionUrls.size(); i++) {
				try {
					ImageLoader.load(promotionUrls.get(i),
						c)
						.into(promotionViews.get(i)
							.clearMain()
							.getImageView());
				} catch (Exception e) {
				}
			}
		}
		
		public String getPackageName() {
			return packageName;
		}
		
		public int getTimerDivide() {
			return timerDivide;
		}
		
		public double getTimerGap() {
			return timerGap;
		}
		
		public int getTimerRepeat() {
			return timerRepeat;
		}
		
		/**
		 * False after a load that found no usable entry, because load then sets an empty package
		 * name.
		 */
		public boolean hasPackageName() {
			if (StringChecks.isNotEmpty(packageName))
				return true;
			return false;
		}
		
		// Load Url, and cache images.
		public void setCampaignUrls(ArrayList<String> campaignUrls_in) {
			// The list is kept by reference, and startCampaign loads from it later.
			campaignUrls = campaignUrls_in;
			int i;
			for (i = 0; i < campaignUrls_in.size(); i++) {
				// Just cache them up.
				try {
					ImageLoader.load(campaignUrls_in.get(i),
						c)
						.preload();
				} catch (Exception e) {
				}
			}
		}
		
		public PromoData setCampaignViews(ArrayList<Builder> views_in) {
			campaignViews = views_in;
			return this;
		}
		
		public void setPackageName(String packageName_in) {
			packageName = packageName_in;
		}
		
		/**
		 * Every call reparses the text through a new PromoPrefs and then copies the entry at
		 * ixNow. Seed -2 drops installed apps and picks at random, -1 picks at random among all
		 * entries, and any other seed is used as the index.
		 */
		public PromoData load(int seed_in, String metaText_in) {
			PromoPrefs promoPrefs = new PromoPrefs(c,
				seed_in,
				metaText_in);
			
			int ix = promoPrefs.getIxNow();
			
			if (ix < 0) {
				setPackageName("");
				// The null return is what fetchCampaigns and fetchPromotions pass on to the
				// listener.
				return null;
			}
			
			setPackageName(promoPrefs.getPackageName(ix));
			
			// Urls.
			setPromotionUrls(promoPrefs.getPromotion(ix));
			setCampaignUrls(promoPrefs.getCampaign(ix));
			
			timerRepeat = promoPrefs.getTimerRepeat(ix);
			timerDivide = promoPrefs.getTimerDivide(ix);
			timerGap = promoPrefs.getTimerGap(ix);
			timers = promoPrefs.getTimers(ix);
			
			return this;
		}
		
		// Load Url, and cache images.
		public void setPromotionUrls(ArrayList<String> promotionUrls_in) {
			promotionUrls = promotionUrls_in;
			int i;
			for (i = 0; i < promotionUrls_in.size(); i++) {
				// Just cache them up.
				try {
					ImageLoader.load(promotionUrls_in.get(i),
						c)
						.preload();
				} catch (Exception e) {
				}
			}
		}
		
		public PromoData setPromotionViews(ArrayList<Builder> views_in) {
			promotionViews = views_in;
			return this;
		}
	}
	
	/**
	 * Keeps the context, the listener and the latest result across fetches; each successful fetch
	 * replaces the result.
	 */
	public static class PromoBuilder {
		private PromoData result;
		
		private Context c;
		private Listener listener;
		
		private PromoBuilder(Context c_in) {
			c = c_in;
		}
		
		private void notifyListener(PromoData promoData_in) {
			if (listener != null)
				listener.onPromoReady(promoData_in);
		}
		
		private PromoBuilder self() {
			return this;
		}
		
		public PromoBuilder setListener(Listener listener_in) {
			listener = listener_in;
			
			return this;
		}
		
		/**
		 * The views become campaign views only, so promotionViews stays empty and promote fills
		 * nothing.
		 */
		public void load(ArrayList<Builder> views_in) {
			// -2 skips installed apps and picks a random entry.
			fetchCampaigns(-2,
				views_in);
		}
		
		public void fetchCampaigns(final int seed_in,
			final ArrayList<Builder> views_in) {
			// The system property "promo.url" points the meta text at another server, e.g. one on this machine.
			HttpFetcher.create(System.getProperty("promo.url", PromoData.META_URL))
				.setListener(new HttpFetcher.Request.Callback() {
					// The fetched text goes to the preference parser.
					@Override
					public void onSuccess(String text_in) {
						// Only campaign views are attached, so callers use startCampaign rather
						// than promote on this result.
						result = new PromoData(c)
							.setCampaignViews(views_in)
							.load(seed_in,
								text_in);
						
						// Callback.
						notifyListener(result);
					}
					
					@Override
					public void onError(int code) {
						// On error the listener receives the previous result, which is null if no
						// fetch has succeeded yet.
						notifyListener(result);
					}
				});
		}
		
		public PromoBuilder withIcon(ImageView icon_in) {
			
			return self();
		}
		
		public PromoBuilder withIcons(ImageView icon_in,
			ImageView flicker_in,
			ImageView feature_in) {
			
			return self();
		}
		
		/**
		 * The three builders are paired in order with the entry's three promotion URLs, and
		 * seed_in selects the entry index.
		 */
		public void loadAtIndex(int seed_in,
			
			Builder promotion_in,
			Builder flicker_in,
			Builder feature_in) {
			ArrayList<Builder> views = new ArrayList<Builder>();
			views.add(promotion_in);
			views.add(flicker_in);
			views.add(feature_in);
			
			fetchPromotions(seed_in,
				views);
		}
		
		public void loadDefault(Builder promotion_in,
			Builder flicker_in,
			Builder feature_in) {
			ArrayList<Builder> views = new ArrayList<Builder>();
			views.add(promotion_in);
			views.add(flicker_in);
			views.add(feature_in);
			
			// Same as loadAtIndex with seed -2, which skips installed apps and picks a weighted
			// random entry.
			fetchPromotions(-2,
				views);
		}
		
		public void fetchPromotions(final int seed_in,
			final ArrayList<Builder> views_in) {
			// The system property "promo.url" points the meta text at another server, e.g. one on this machine.
			HttpFetcher.create(System.getProperty("promo.url", PromoData.META_URL))
				.setListener(new HttpFetcher.Request.Callback() {
					// The fetched text goes to the preference parser.
					@Override
					public void onSuccess(String text_in) {
						result = new PromoData(c)
							.setPromotionViews(views_in)
							.load(seed_in,
								text_in);
						
						// Callback.
						notifyListener(result);
					}
					
					@Override
					public void onError(int code) {
						notifyListener(result);
					}
				});
		}
		
		/**
		 * The null text skips parsing, so only previously stored values are dumped; the seed has
		 * no effect here.
		 */
		public void debugPrint(int seed_in) {
			PromoPrefs promoPrefs = new PromoPrefs(c,
				seed_in,
				null);
			promoPrefs.dump();
		}
		
		public PromoData getResult() {
			return result;
		}
		
		// Call back.
		public static interface Listener {
			public void onPromoReady(PromoData data_in);
		}
	}
	
	/**
	 * The same weight is used by parse and checkDistribution, so the distribution check reflects
	 * the real selection.
	 */
	public final static int WEIGHT_2 = 2;
}
