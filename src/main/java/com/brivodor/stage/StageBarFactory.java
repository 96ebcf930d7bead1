/*
 * Builds the stage's top bar with home, title and action buttons, applies the shared typeface to
 * all three, and reports action taps to one listener. Home opens the home screen directly, while
 * the action button reports index 2.
 */
package com.brivodor.stage;

import android.content.Context;
import android.view.ViewGroup;

import com.comm.init.TypefaceManager;
import com.lib.view.views.ViewConfig;
import com.lib.with.util.ActivityNavigator;
import com.lib.with.vtil.ViewBuilders;
import com.lib.with.vtil.ViewBuilders.Builder;
import com.mcu.game.cat.tower.free.R;

public class StageBarFactory {
	private StageBarFactory(){}

	public static StageBar create(Context context, ViewGroup parent){
		return new StageBar(context, parent);
	}

	public static class StageBar extends ViewConfig{

		public interface StageBarListener {
			void onButtonClick(int idx);
		}

		private StageBarListener listener;
		public StageBar setListener(StageBarListener listener) {
			this.listener = listener;
			return this;
		}

		/**
		 * Field initializers run after the ViewConfig constructor returns, so context and parent
		 * here are the inherited fields as that constructor left them, not the constructor's
		 * arguments.
		 */
		private Builder homeButton
				= ViewBuilders.createWithTypeAlt(context, parent, R.id.groHome)
				.setClickListenerFull(new Builder.ClickListener() {
					@Override
					public void onClick() {
						ActivityNavigator.get(context).goHome();
					}
				});
		private Builder titleView
				= ViewBuilders.createWithTypeAlt(context, parent, R.id.groTitle)
				.setTitleText("Stage");

		private Builder actionButton
				= ViewBuilders.createWithTypeAlt(context, parent, R.id.groBtn1)
				.setClickListenerFull(new Builder.ClickListener() {
					@Override
					public void onClick() {
						notifyListener(2);
					}
				});

		/**
		 * Taps that arrive before setListener, or after it is given null, are dropped.
		 */
		private void notifyListener(int idx) {
			if (listener != null) {
				listener.onButtonClick(idx);
			}
		}

		private StageBar(Context context, ViewGroup parent){
			super(context, parent, R.layout.stage_bar);
			TypefaceManager.get(context).apply(homeButton)
					.apply(titleView)
					.apply(actionButton);
		}

		public void release(){
		}
	}
}
