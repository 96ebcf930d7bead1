/*
 * Builds a hint dialog that reports how it was closed as an int code to an optional callback and
 * then dismisses itself. A tap on the main panel reports 8, the close button reports 0 and a
 * cancel reports 9, all through finish. The setters return the view so that creation, setup and
 * show can be chained.
 */
package com.zalvitia.empty;

import android.content.Context;

import com.comm.view.DialogView;
import com.solvetro.event.GameRunner;
import com.lib.with.util.ResourceStrings;
import com.lib.with.vtil.ViewBuilders;
import com.mcu.game.cat.tower.free.R;

public class HintFactory
{
	private HintFactory()
	{
		//non-initializable
	}
	
	public static HintView create(final Context context)
	{
		return new HintView(context);
	}
	
	public static class HintView extends DialogView
	{
		private static double scale=1.0;
		
		HintCallback callback;
		GameRunner.RunnerState session;
		
		ViewBuilders.Builder descGroup;
		ViewBuilders.Builder answerGroup;
		
		private HintView(Context context)
		{
			super(context,R.layout.dit_hint,0);
			
			// Runs before the listeners and title below are attached to mainPanel, closeButton and
			// titleView.
			initContent();
			
			mainPanel.setClickListener(new ViewBuilders.Builder.ClickListener()
			{
				@Override
				public void onClick()
				{
					finish(8, true);
				}
			});
			
			closeButton.setClickListener(new ViewBuilders.Builder.ClickListener()
			{
				@Override
				public void onClick()
				{
					finish(0, true);
				}
			});
			
			titleView.setTitleText(ResourceStrings.getString2(context,R.string.mcu_answer));
			
			answerGroup=ViewBuilders.createWithTypeAlt(context,contentView,R.id.groAnswer);
			descGroup=ViewBuilders.createWithTypeAlt(context,contentView,R.id.groDesc);
		}
		
		/**
		 * The callback is told the code before the dialog is dismissed. A null callback skips the
		 * report but still closes the dialog when dismiss is true.
		 */
		private void finish(int state,boolean dismiss)
		{
			if(callback!=null) callback.onResult(state);
			if(dismiss) dismiss();
		}
		
		@Override
		public void onCancel()
		{
			finish(9, true);
		}
		
		public HintView setCallback(HintCallback callback)
		{
			this.callback=callback;
			
			return this;
		}
		
		public HintView setSession(GameRunner.RunnerState session)
		{
			this.session=session;
			
			return this;
		}
		
		@Override
		public HintView show()
		{
			super.show();
			
			return this;
		}
		
		public static interface HintCallback
		{
			void onResult(int which);
		}
	}
}
