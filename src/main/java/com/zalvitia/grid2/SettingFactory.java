/*
 * A settings dialog with music and sound toggles that are bound to SoundManager, plus restart and
 * quit buttons. Every result plays a click and then goes to the optional callback: 0 for close, 1
 * for restart, 2 for quit and 9 for cancel. A cancel does not dismiss the dialog itself.
 */
package com.zalvitia.grid2;

import android.content.Context;

import com.comm.init.TypefaceManager;
import com.comm.view.DialogView;
import com.brivodor.sound.SoundManager;
import com.lib.with.util.ResourceStrings;
import com.lib.with.vtil.ViewBuilders;
import com.lib.with.vtil.ViewBuilders.Builder;
import com.mcu.game.cat.tower.free.R;

public class SettingFactory
{
	private SettingFactory()
	{
		//non-initializable
	}
	
	public static SettingView create(final Context context)
	{
		return new SettingView(context);
	}
	
	public static class SettingView extends DialogView
	{
		SettingCallback callback;
		
		Builder musicGroup;
		Builder soundGroup;
		
		private SettingView(Context context)
		{
			super(context,R.layout.dit_setting,0);
			
			initContent();
			
			closeButton.setClickListener(new Builder.ClickListener()
			{
				@Override
				public void onClick()
				{
					finish(0, true);
				}
			});
			
			titleView.setTitleText(ResourceStrings.getString2(context,R.string.mcu_settings));
			
			// noButton is labelled restart and reports 1, and yesButton is labelled quit and
			// reports 2. Callers must map the codes by this order, not by the button names.
			noButton.setTitleText(ResourceStrings.getString2(context,R.string.restart)).setClickListener(new Builder.ClickListener()
			{
				@Override
				public void onClick()
				{
					finish(1, true);
				}
			});
			yesButton.setTitleText(ResourceStrings.getString2(context,R.string.mcu_quit)).setClickListener(new Builder.ClickListener()
			{
				@Override
				public void onClick()
				{
					finish(2, true);
				}
			});
			
			musicGroup=ViewBuilders.createWithTypeAlt(context,contentView,R.id.groMusic).setScaleSmall().setTitleText(ResourceStrings.getString2(context,R.string.mcu_music));
			soundGroup=ViewBuilders.createWithTypeAlt(context,contentView,R.id.groSound).setScaleSmall().setTitleText(ResourceStrings.getString2(context,R.string.mcu_sound));
			
			// Refreshing right after binding makes the toggle icons show the current music and
			// sound state when the dialog opens.
			SoundManager.getInstance(context).bindButtons(musicGroup,soundGroup).refreshToggleIcons();
			
			TypefaceManager.get(context).apply(titleView).apply(noButton).apply(yesButton).apply(musicGroup).apply(soundGroup);
		}
		
		private void finish(int state,boolean dismiss)
		{
			SoundManager.getInstance(context).playClick();
			
			if(callback!=null) callback.onResult(state);
			if(dismiss) dismiss();
		}
		
		@Override
		public void onCancel()
		{
			// Reports 9 with dismiss false, so finish does not dismiss the dialog here.
			finish(9,false);
		}

		public SettingView setCallback(SettingCallback callback)
		{
			this.callback=callback;
			
			return this;
		}
		
		/**
		 * Changes nothing and returns this for chaining.
		 */
		public SettingView reset()
		{
			return this;
		}
		
		public static interface SettingCallback
		{
			void onResult(int which);
		}
	}
}
