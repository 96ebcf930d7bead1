/*
 * Shows an end-of-round dialog with a firework effect, a spinning highlight and an optional
 * delayed interstitial ad, and it closes itself when a timer runs out. The intended order is
 * playStars to load the ad and prepare the effect, then setStarMode to start the effect and tint
 * the highlight, then show. Results go to the callback: 0 for a tap on the main group, 8 for a
 * timeout and 9 for cancel or back.
 */
package com.zalvitia.game;

import android.content.Context;

import com.comm.adview.InterstitialManager;
import com.comm.view.FireworkEffect;
import com.solvetro.score.SkinManager;
import com.solvetro.event.SpeedManager;
import com.lib.fram.anim.SpinAnimations;
import com.lib.view.views.StyledDialog;
import com.lib.with.util.Timers;
import com.lib.with.vtil.ViewBuilders;
import com.lib.with.vtil.ViewBuilders.Builder;
import com.mcu.game.cat.tower.free.R;

public class AdEndStarFactory
{
	private AdEndStarFactory()
	{
		//non-initializable
	}
	
	public static AdEndStarView create(final Context context)
	{
		return new AdEndStarView(context);
	}
	
	public static class AdEndStarView extends StyledDialog
	{
		/**
		 * Passed to showDelayed in show.
		 */
		private static double adDelay=1.5;
		
		AdEndStarCallback callback;
		
		Builder mainGroup;
		Builder greatGroup;
		
		InterstitialManager.Session adView;
		FireworkEffect.FireworkBuilder starView;
		Timers.OneShotTimer timer;
    	
    	/**
    	 * Decides in show whether the delayed interstitial is requested.
    	 */
    	boolean starMode;
    	
    	private AdEndStarView(Context context)
		{
			super(context,R.layout.dit_adend_star,2);
			
			useStyleP5();
			
			mainGroup=ViewBuilders.createSingle(context,contentView,R.id.groMain).setClickListener(new Builder.ClickListener()
			{
				@Override
				public void onClick()
				{
					finish(0,true);
				}
			});
			greatGroup=ViewBuilders.createWithTypeAlt(context,contentView,R.id.groGreat);
			
			adView=InterstitialManager.get(context);
			starView=FireworkEffect.getInstance(context).setTarget(ViewBuilders.createWithTwo(context,contentView,R.id.groEndStar));
		}
		
		/**
		 * Here the dialog is dismissed before the callback is told, unlike the other dialogs. The
		 * timer is null until show runs.
		 */
		private void finish(int state,boolean dismiss)
		{
			if(dismiss) dismissDialog();
			// Cancels a pending timeout so that a dialog already closed by a tap or by back does
			// not report 8 as well.
			if(timer!=null) timer.cancel();
			
			if(callback!=null) callback.onResult(state);
		}
		
		@Override
		public void onCancelOrBack()
		{
			finish(9,true);
		}

		public AdEndStarView setCallback(AdEndStarCallback callback)
		{
			this.callback=callback;
			
			return this;
		}
		
		public void playStars()
		{
			adView.load(null);
			starView.prepare(0.1);
		}
		
		/**
		 * The firework starts whatever value the flag has; the flag itself only matters later in
		 * show.
		 */
		public AdEndStarView setStarMode(boolean starMode)
		{
			this.starMode=starMode;
			
			starView.start(0.1);
			greatGroup.setFillColor(SkinManager.getResources(context).getThemeColor());
			
			return this;
		}
		
		@Override
		public AdEndStarView show()
		{
			super.show();
			
			// The delayed interstitial is requested only in star mode, with adDelay (1.5) as
			// its argument.
			if(starMode)
			{
				adView.showDelayed(adDelay);
			}
			greatGroup.attachAnimation(SpinAnimations.builder().range(0.5,0.0), null);
			// closes the dialog on its own once the timer runs out
			timer=Timers.oneShotSeconds(SpeedManager.getSettings(context).getSavedSpeed()).start(new Timers.OneShotTimer.OneShotListener()
	    	{
				@Override
				public void onTimeout()
				{
					finish(8,true);
				}
			});
			
			return this;
		}
		
		public static interface AdEndStarCallback
		{
			void onResult(int result);
		}
	}
}
