/*
 * Runs a ParentAct subclass through the Robolectric lifecycle to check the host wiring. The body
 * fragment lands in frameBody with its activity set, the controller hook sees the body's views,
 * and initAfterLayout sees the layout. ViewConfig reuses an already inflated bar, and activity
 * results and a stop-restart cycle reach the host's hooks.
 */
package com.lib.frag.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lib.view.views.InflatedLayout;
import com.lib.view.views.ViewConfig;
import com.mcu.game.cat.tower.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FrameHostTest {

	/** A screen built the way MainAct builds its own. */
	public static class HostAct extends ParentAct {
		/**
		 * Set in onCreate and read by the test to reach the body fragment.
		 */
		Controller controller;
		/**
		 * Recorded in initAfterLayout: whether the groRank view exists by then.
		 */
		boolean barAtInit;
		/**
		 * Last action passed to onChildResult; stays -1 until a child result arrives.
		 */
		int childResult = -1;
		/**
		 * Counts refreshFragment calls; one restart and resume should make it 1.
		 */
		int refreshes;

		@Override
		public Context getActivityContext() {
			return this;
		}

		@Override
		public void initAfterLayout() {
			barAtInit = findViewById(R.id.groRank) != null;
		}

		@Override
		public void onChildResult(int action) {
			childResult = action;
		}

		@Override
		public void refreshFragment() {
			refreshes++;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.a_act_body_adview);
			host.setBackground(context, R.id.layAct, R.drawable.main_back);
			controller = new Controller(context);
			// register links the body to the controller, and its result is what the host adds to
			// frameBody.
			host.addFragment(R.id.frameBody, controller.register(controller.body));
		}
	}

	static class Controller extends ParentController {
		final Body body = new Body();
		boolean viewAtCreate;

		Controller(Context context) {
			super(context);
			// The body gets the controller's context up front, because createView inflates with
			// it.
			body.context = context;
		}

		@Override
		public void onCreate(Bundle extras) {
			// True only if the body's createView ran before this hook, since bar is set there.
			viewAtCreate = body.bar != null;
		}
	}

	static class Body extends BaseFragment {
		View root;
		ViewConfig bar;

		@Override
		public View createView(LayoutInflater inflater, ViewGroup container) {
			// root is what ends up in frameBody. main inflates into it, and the bar inflates into
			// main's group.
			root = inflateLayout(R.layout.a_body_linear);
			InflatedLayout main = new InflatedLayout(context, root, R.layout.main);
			bar = new ViewConfig(context, main.group, R.layout.main_bar);
			return root;
		}
	}

	@Test
	public void hostsTheBodyAndRunsTheHooksInOrder() {
		ActivityController<HostAct> ac = Robolectric.buildActivity(HostAct.class).setup();
		HostAct act = ac.get();

		ViewGroup frameBody = act.findViewById(R.id.frameBody);
		assertSame(act.controller.body.root, frameBody.getChildAt(0));
		assertSame(act, act.controller.body.activity);
		assertNotNull(act.findViewById(R.id.layAct).getBackground());
		assertTrue("controller hook after the body view", act.controller.viewAtCreate);
		assertTrue("init hook after the layout", act.barAtInit);

		// A second view on the same layout and parent shares the first one's views.
		ViewConfig again = new ViewConfig(act, act.controller.body.bar.parent, R.layout.main_bar);
		// The shared root view and a child count of 1 show that the second ViewConfig did not
		// inflate another copy.
		assertSame(act.controller.body.bar.rootView, again.rootView);
		assertEquals(1, act.controller.body.bar.parent.getChildCount());

		// A child started for a result reports its request code; coming back refreshes.
		act.startActivityForResult(new Intent(act, HostAct.class), 1);
		// The result is canceled with no data, yet the host still hands request code 1 to
		// onChildResult.
		shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertEquals(1, act.childResult);
		// The audio helper is idle while the activity runs and busy after pause and stop.
		assertFalse(AudioHelperFactory.get(act).isBusy());
		ac.pause().stop();
		assertTrue(AudioHelperFactory.get(act).isBusy());
		ac.restart().resume();
		// The first resume does not refresh, but coming back after stop does, giving exactly one.
		assertEquals(1, act.refreshes);
	}

}
