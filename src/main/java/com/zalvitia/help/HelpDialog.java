/*
 * Shows a help dialog and reports each tap to a result listener as an integer code, with a click
 * sound. The constructor wires the inherited panel, close and yes buttons, and looks up the body,
 * number and hand views. Callers then chain setListener and setTexts on the view returned by
 * create. A touch state of 2 on the number view clears the yes button's main state and shows a
 * toast.
 */
package com.zalvitia.help;

import android.content.Context;

import com.comm.init.TypefaceManager;
import com.comm.view.DialogView;
import com.dialog.yesno.YesDialogs;
import com.brivodor.sound.SoundManager;
import com.lib.fram.anim.SlideAnimations;
import com.lib.with.vtil.ToastUtil;
import com.lib.with.vtil.ViewBuilders;
import com.mcu.game.cat.tower.free.R;

public class HelpDialog {
	private HelpDialog() {}

	public static HelpView create(Context parent){
		return new HelpView(parent);
	}

	public static class HelpView extends DialogView {
		YesDialogs.YesDialog.ResultListener listener;

		ViewBuilders.Builder bodyView;
		ViewBuilders.Builder handView;
		ViewBuilders.Builder numberView;

		private HelpView(Context context) {
			super(context, R.layout.dit_help, 0);

			useStyleT5();

			// Tap codes are 8 for the main panel, 0 for close and 1 for yes, and each of these
			// closes the dialog; back or cancel sends 9 and leaves it open.
			this.mainPanel.setClickListener(new ViewBuilders.Builder.ClickListener() {
				@Override
				public void onClick() {
					notifyResult(8, true);
				}
			});

			this.closeButton.setClickListener(new ViewBuilders.Builder.ClickListener() {
				@Override
				public void onClick() {
					notifyResult(0, true);
				}
			});

			this.yesButton.setClickListener(new ViewBuilders.Builder.ClickListener() {
				@Override
				public void onClick() {
					notifyResult(1, true);
				}
			}).resetViews();

			this.bodyView = ViewBuilders.createWithTypeAlt(context, this.contentView, R.id.groBody);

			this.numberView = ViewBuilders.createWithTypeAlt(context, this.contentView, R.id.groNumber)
					.setPositionListener(new ViewBuilders.Builder.TouchStateListener() {
						@Override
						public void onState(int state) {
							// Only state 2 reacts; any other touch state reported by the number
							// view is ignored.
							if(state == 2){
								yesButton.clearMain();
								ToastUtil.messageText(context, "Good Job!").show();
							}
						}
					});

			this.handView = ViewBuilders.createWithTypeAlt(context, this.contentView, R.id.groHand);

			// The hand view is not in this list, so it keeps its own font.
			TypefaceManager.get(context)
					.applyAll(this.titleView, this.bodyView, this.yesButton, this.numberView);
		}

		/**
		 * The click sound plays even when no listener is set, and the listener receives the code
		 * before the dialog is dismissed.
		 */
		private void notifyResult(int result, boolean isDismiss){
			SoundManager.getInstance(context).playClick();

			if(listener != null){
				listener.onResult(result);
			}

			if(isDismiss){
				dismissDialog();
			}
		}

		@Override
		public void onCancelOrBack() {
			notifyResult(9, false);
		}

		public HelpView setListener(YesDialogs.YesDialog.ResultListener listener) {
			this.listener = listener;
			return this;
		}

		public HelpView setTexts(String title, String body, String okLabel){
			this.titleView.setTitleText(title);
			this.bodyView.setTitleText(body);
			this.yesButton.setTitleText(okLabel);

			// Start and end scale are both 1.0, so the slide does not resize the hand view; null
			// is passed as the second argument.
			this.handView.attachAnimation(SlideAnimations.create()
					.setStartScale(1.0)
					.setEndScale(1.0)
					.setDuration(180), null);

			return this;
		}

		public static interface OnResultListener {
			abstract public void onSelected(int result);
		}
	}
}
