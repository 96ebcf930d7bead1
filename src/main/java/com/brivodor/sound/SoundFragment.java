/*
 * Controls the sound screen's body: createBody registers a body fragment whose createView inflates
 * the list view, refreshSoundBody rebinds its rows, and onCreate hooks the list's item listener so
 * that selecting index 0 resets the adapter and rebinds. The call order is createBody, then the
 * body's createView, then the refresh and onCreate paths, since each of those dereferences the
 * fragment's view.
 */
package com.brivodor.sound;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lib.frag.parent.BaseFragment;
import com.lib.frag.parent.ParentController;
import com.mcu.game.cat.tower.free.R;

public class SoundFragment extends ParentController {

	private OnFinishListener listener;

	public interface OnFinishListener {
		void onFinish();
	}

	public void setListener(OnFinishListener listener) {
		this.listener = listener;
	}

	private SoundBodyFragment bodyFragment;

	public SoundFragment(Context context) {
		super(context);
	}

	/**
	 * bodyFragment is assigned only here, so refreshSoundBody and onCreate need createBody to
	 * have run.
	 */
	public BaseFragment createBody() {
		return this.register(bodyFragment = SoundBodyFragment.create(this.context));
	}

	public void refreshSoundBody() {
		// soundView is set only in createView, so this needs the body view to exist.
		bodyFragment.soundView.bindItems();
	}

	private void resetSoundBody() {
		// The adapter is reset first, then refreshSoundBody binds the rows again from the name
		// list.
		bodyFragment.soundView.itemList.resetAdapter();
		refreshSoundBody();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		bodyFragment.soundView.setListener(new SoundBodyFactory.SoundBodyView.ItemSelectListener() {
			@Override
			public void onItemSelected(int idx) {
				if (idx == 0) {
					resetSoundBody();
				}
			}
		});

	}

	public static class SoundBodyFragment extends BaseFragment {
		public SoundBodyFactory.SoundBodyView soundView;
		public static SoundBodyFragment create(Context context) {
			SoundBodyFragment bodyFragment = new SoundBodyFragment();
			// The context is set on the new fragment after construction, since the no-argument
			// constructor takes none.
			bodyFragment.context = context;
			return bodyFragment;
		}

		@Override
		public View createView(LayoutInflater inflater, ViewGroup container) {
			final View content =  this.inflateLayout(R.layout.a_body_linear);
			this.soundView = SoundBodyFactory.create(this.context, content);
			return content;
		}
	}
}
