package com.zalvitia.empty;

import android.content.Context;

import com.lib.view.views.StyledDialog;
import com.lib.with.vtil.ViewBuilders;
import com.lib.with.vtil.ViewBuilders.Builder;
import com.mcu.game.cat.tower.free.R;

public class NoTitleFactory
{
	private NoTitleFactory()
	{
		//non-initializable
	}
	
	public static NoTitleView create(final Context context)
	{
		return new NoTitleView(context);
	}
	
	public static class NoTitleView extends StyledDialog
	{
		NoTitleCallback callback;
		
		Builder mainGroup;
		Builder closeButton;
    	
    	private NoTitleView(Context context)
		{
			super(context,R.layout.dit_no_title,0);
			
			useStyleS5();
			
			mainGroup=ViewBuilders.createSingle(context, contentView, R.id.groMain);
			closeButton=ViewBuilders.createWithTypeAlt(context, contentView, R.id.groClose).setClickListenerFull(new Builder.ClickListener()
			{
				@Override
				public void onClick()
				{
					finish(0,true);
				}
			});
		}
		
		/**
		 * The result is reported first and the dialog is dismissed afterwards, the same order
		 * HintView uses.
		 */
		private void finish(int state,boolean dismiss)
		{
			if(callback!=null) callback.onResult(state);
			if(dismiss) dismissDialog();
		}
		
		@Override
		public void onCancelOrBack()
		{
			finish(9,true);
		}

		public NoTitleView setCallback(NoTitleCallback callback)
		{
			this.callback=callback;
			
			return this;
		}
		
		/**
		 * Changes nothing and returns this, so it can sit in a call chain.
		 */
		public NoTitleView reset()
		{
			return this;
		}
		
		@Override
		public NoTitleView show()
		{
			super.show();
			
			return this;
		}
		
		public static interface NoTitleCallback
		{
			void onResult(int result);
		}
	}
}
