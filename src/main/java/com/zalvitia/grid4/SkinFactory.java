/*
 * A theme picker with white, dark and sidewalk buttons. Picking one asks RewardFlow to use item 4.
 * Only a result of 0 sets the theme in SkinManager, refreshes the count and the check mark, and
 * reports 1 while the dialog stays open. A tap on the main panel reports 8 and the close button
 * reports 0, and both dismiss; cancel reports 9 without dismissing. Every report plays a click
 * first.
 */
package com.zalvitia.grid4;

import android.content.Context;

import com.solvetro.score.ItemManager;
import com.solvetro.score.RewardFlow;
import com.solvetro.score.SkinManager;
import com.comm.init.TypefaceManager;
import com.comm.view.DialogView;
import com.brivodor.sound.SoundManager;
import com.lib.with.vtil.ViewBuilders;
import com.lib.with.vtil.ViewBuilders.Builder;
import com.mcu.game.cat.tower.free.R;

import java.util.ArrayList;

public class SkinFactory
{
	private SkinFactory()
	{
		//non-initializable
	}
	
	public static SkinView create(final Context context)
	{
		return new SkinView(context);
	}
	
	public static class SkinView extends DialogView
	{
		SkinCallback callback;
		
		Builder countText;
		Builder whiteButton;
		Builder darkButton;
		Builder sidewalkButton;
		
		/**
		 * The list order is the theme index: 0 is white, 1 is dark, 2 is sidewalk.
		 * refreshSelection uses SkinManager's current index to look up an entry here.
		 */
		ArrayList<Builder> themeButtons=new ArrayList<Builder>();
		
		private SkinView(Context context)
		{
			super(context,R.layout.dit_skin,2);
			
			initViews();
			
			mainPanel.setClickListener(new Builder.ClickListener()
			{
				@Override
				public void onClick()
				{
					finish(8,true);
				}
			});
			
			closeButton.setClickListener(new Builder.ClickListener()
			{
				@Override
				public void onClick()
				{
					finish(0, true);
				}
			});
			
			titleView.setTitleText("Select Themes");
			
			countText=ViewBuilders.createWithTypeAlt(context,contentView,R.id.groItem);
			whiteButton=ViewBuilders.createWithTypeAlt(context,contentView,R.id.groSkinWhite).setTitleText("White").setClickListener(new Builder.ClickListener()
			{
				@Override
				public void onClick()
				{
					applyTheme("white");
				}
			});
			darkButton=ViewBuilders.createWithTypeAlt(context,contentView,R.id.groSkinDark).setTitleText("Dark").setClickListener(new Builder.ClickListener()
			{
				@Override
				public void onClick()
				{
					applyTheme("dark");
				}
			});
			sidewalkButton=ViewBuilders.createWithTypeAlt(context,contentView,R.id.groSkinWalk).setTitleText("Sidewalk").setClickListener(new Builder.ClickListener()
			{
				@Override
				public void onClick()
				{
					applyTheme("walk");
				}
			});
			
			themeButtons.add(whiteButton);
			themeButtons.add(darkButton);
			themeButtons.add(sidewalkButton);
			
			TypefaceManager.get(context).apply(titleView).apply(whiteButton).apply(darkButton).apply(countText).apply(sidewalkButton);
		}
		
		private void finish(int state,boolean dismiss)
		{
			SoundManager.getInstance(context).playClick();
			
			if(callback!=null) callback.onResult(state);
			if(dismiss) dismiss();
		}
		
		/**
		 * Any result other than 0 leaves the theme and the selection unchanged and reports nothing
		 * to the callback.
		 */
		private void applyTheme(final String theme)
		{
			// the theme is only switched once item 4 has been granted
			RewardFlow.create(context).useItem(4, true, false, new RewardFlow.RewardFlowBuilder.ResultCallback()
			{
				@Override
				public void onResult(int result)
				{
					if(result==0)
					{
						SkinManager.getResources(context).setTheme(theme);
						refreshSelection();
						
						// Reports 1 but keeps the dialog open, so the new check mark stays
						// visible.
						finish(1,false);
					}
				}
			});
		}
		
		@Override
		public void onCancel()
		{
			finish(9, false);
		}

		public SkinView setCallback(SkinCallback callback)
		{
			this.callback=callback;
			
			return this;
		}
		
		public SkinView refreshSelection()
		{
			ItemManager.ItemInfo info=ItemManager.getItemManager(context).getItem(4);
			// Example: a count of 3 shows "x3", and a count of 0 or below shows "+".
			if(info.getCount()>0)
			{
				countText.setTitleText("x"+info.getCount());
			}
			else
			{
				countText.setTitleText("+");
			}
			
			// Every icon is cleared first so that only the current theme carries the check.
			for(int i=0;i<themeButtons.size();i++)
			{
				themeButtons.get(i).setTextColorOrIcon(R.drawable.empty);
			}
			
			// getCurrentIndex must be 0 to 2, or get throws IndexOutOfBoundsException.
			themeButtons.get(SkinManager.getResources(context).getCurrentIndex()).setTextColorOrIcon(R.drawable.game_theme_grix_check);
			
			return this;
		}
		
		@Override
		public SkinView show()
		{
			// show does not call refreshSelection, so the count and the check are filled in only
			// when refreshSelection is called.
			super.show();
			
			return this;
		}
		
		public static interface SkinCallback
		{
			void onResult(int result);
		}
	}
}
