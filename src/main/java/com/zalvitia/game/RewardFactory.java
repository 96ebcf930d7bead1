/*
 * Builds the result dialog shown after a game. setResult fills it from ProgressManager with the
 * outcome icon, the score and the gold. An ad-bonus button credits bonus gold at most once per
 * setResult call and leaves the dialog open. Yes and yes-gold report 1, no reports 2, close
 * reports 8 and cancel reports 9; each one plays a click and then dismisses.
 */
package com.zalvitia.game;

import android.content.Context;

import com.comm.init.TypefaceManager;
import com.comm.view.DialogView;
import com.solvetro.event.GameRunner;
import com.solvetro.score.GoldManager;
import com.solvetro.score.ProgressManager;
import com.brivodor.sound.SoundManager;
import com.lib.with.util.ResourceStrings;
import com.lib.with.util.StringChecks;
import com.lib.with.vtil.ViewBuilders;
import com.lib.with.vtil.ViewBuilders.Builder;
import com.mcu.game.cat.tower.free.R;

public class RewardFactory
{
	private RewardFactory()
	{
		//non-initializable
	}
	
	public static RewardView create(final Context context)
	{
		return new RewardView(context);
	}
	
	public static class RewardView extends DialogView
	{
		RewardCallback callback;
		GameRunner.RunnerState session;
		
		Builder resultIcon;
		Builder scoreText;
		Builder goldText;
		Builder goldAdButton;
		Builder yesGoldButton;
		
		/**
		 * The bonus amount that setResult works out. It stays 0 until setResult runs, so a tap on
		 * the ad button before then credits nothing.
		 */
		int reward;
		/**
		 * Set after the bonus is credited, so further taps add no more gold until setResult clears
		 * it again.
		 */
		boolean rewardTaken;
		
		private RewardView(final Context context)
		{
			super(context,R.layout.dit_reward,2);
			
			initViews();
			
			closeButton.setClickListener(new Builder.ClickListener()
			{
				@Override
				public void onClick()
				{
					finish(8,true);
				}
			});
			
			resultIcon=ViewBuilders.createWithTypeAlt(context,contentView,R.id.groRanking);
			scoreText=ViewBuilders.createWithTypeAlt(context,contentView,R.id.groScore);
			goldText=ViewBuilders.createWithTypeAlt(context,contentView,R.id.groGold);
			goldAdButton=ViewBuilders.createWithTypeAlt(context,contentView,R.id.groGoldAd).setClickListenerFull(new Builder.ClickListener()
			{
				@Override
				public void onClick()
				{
					SoundManager.getInstance(context).playClick();
					// With 40 gold earned, reward is 200. The first tap adds 200 through
					// GoldManager, and later taps only play the click.
					if(reward>0 && !rewardTaken)
					{
						GoldManager.getGoldManager(context).addGold(reward);
						rewardTaken=true;
					}
				}
			});
			
			noButton.setClickListener(new Builder.ClickListener()
			{
				@Override
				public void onClick()
				{
					finish(2,true);
				}
			});
			yesButton.setClickListener(new Builder.ClickListener()
			{
				@Override
				public void onClick()
				{
					finish(1,true);
				}
			});
			
			// Reports 1, the same code as yesButton, so the caller does not need to know which
			// variant was shown.
			yesGoldButton=ViewBuilders.createWithTypeAlt(context,contentView,R.id.groYesGold).setClickListenerFull(new Builder.ClickListener()
			{
				@Override
				public void onClick()
				{
					finish(1,true);
				}
			}).resetViews();
			
			TypefaceManager.get(context).applyAll(titleView,yesButton,noButton,scoreText,goldText,goldAdButton,resultIcon,yesGoldButton);
		}
		
		/**
		 * The click sound plays before the callback is told.
		 */
		private void finish(int state,boolean dismiss)
		{
			SoundManager.getInstance(context).playClick();
			
			if(callback!=null) callback.onResult(state);
			if(dismiss) dismiss();
		}
		
		@Override
		public void onCancel()
		{
			finish(9,true);
		}
		
		public RewardView setCallback(RewardCallback callback)
		{
			this.callback=callback;
			
			return this;
		}
		
		/**
		 * Passes null for gold, so the gold variant of the yes button is not set up.
		 */
		public RewardView setPlainResult(GameRunner.RunnerState session,String title,String desc,String yes,String no)
		{
			return setResult(session, title, desc, yes, no, null);
		}
		
		public RewardView setResult(GameRunner.RunnerState session,String title,String desc,String yes,String no,String gold)
		{
			RewardView rv=this;
			
			rv.session=session;
			
			titleView.setTitleText(title);
			yesButton.setTitleText(ResourceStrings.passThroughKey(yes));
			noButton.setTitleText(ResourceStrings.passThroughKey(no));
			
			// ad bonus is five times the gold earned, or 300 when none was earned
			reward=ProgressManager.getProgressManager(context).getGold()*5;
			// Example: 0 gold earned gives 0*5 = 0, so reward becomes 300.
			if(reward==0) reward=300;
			rewardTaken=false;
			
			// An outcome of 0 shows the losing cat; any other value shows the winning cat.
			resultIcon.setFillColor((ProgressManager.getProgressManager(context).getOutcome()==0?R.drawable.game_cat_lose:R.drawable.game_cat_win));
			scoreText.setTitleText("Score: "+ProgressManager.getProgressManager(context).getScore());
			goldText.setTitleText("Gold: "+ProgressManager.getProgressManager(context).getGold());
			goldAdButton.setTitleText("Get x5").setTextString("+"+reward);
			
			// Only a non-empty gold string switches to the gold yes button, which shows the raw
			// yes text with the gold string.
			if(StringChecks.isNotEmpty(gold))
			{
				yesButton.resetViews();
				yesGoldButton
					.clearMain()
					.setTitleText(yes)
					.setTextString(gold);
			}
			
			return rv;
		}
		
		public static interface RewardCallback
		{
			void onResult(int result);
		}
	}
}
