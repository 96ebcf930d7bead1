/*
 * Each test builds a store from the com.comm.fire factories and passes lambdas as callbacks that
 * are read right after the call returns, so the callbacks are expected to run within the call. The
 * parameter test fetches before and after setDefaults. The review test checks that a submitted
 * message comes back in a sync. The score test checks that an update to a code replaces its press
 * and combo, and that an unknown code yields null.
 */
package com.comm.fire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.base.data.ResultData.GameResult;
import com.base.data.ReviewTable.ReviewEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** Remote data through the com.comm.fire loaders over FireHandler's store on the device. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRemoteDataTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void parametersAreFetchedIntoPreferences() {
		ParamFire.ParamStore store = ParamFire.createStore(context);
		// -1 marks the callback as not yet run; the load is expected to set it to 1 before
		// returning.
		AtomicInteger code = new AtomicInteger(-1);
		store.load(code::set);
		assertEquals(1, code.get());
		assertEquals(0, store.getInt3());

		store.setDefaults();
		store.load(code::set);
		assertEquals(3, store.getInt3());
		assertEquals("5", store.getStr5());
	}

	@Test
	public void opinionIsSubmittedAndReadBack() {
		AtomicReference<ArrayList<ReviewEntity>> reviews = new AtomicReference<>();
		ReviewFire.createStore(context).submit("Nice cats", "", (result, code, list) -> { });
		ReviewFire.createStore(context).syncAll((result, code, list) -> reviews.set(list));
		assertEquals(1, reviews.get().size());
		assertEquals("Nice cats", reviews.get().get(0).getMsg());
	}

	@Test
	public void scoresAreSentUpdatedAndQueried() {
		AtomicReference<GameResult> found = new AtomicReference<>();
		ScoreFire.ScoreStore scores = ScoreFire.createStore(context);
		scores.insertScore(1200, 30, 4, 7, (result, code, r) -> { });
		scores.updateScore(1200, 31, 4, 9, (result, code, r) -> { });
		// The update's values replace the insert's values for code 1200, so press 31 and combo 9
		// are read back, not 30 and 7.
		scores.queryByCode(1200, (result, code, r) -> found.set(r));
		assertEquals(31, found.get().getPress());
		assertEquals(9, found.get().getCombo());

		// found still holds the earlier result, so the null check passes only if the callback runs
		// and sets null for a code with no row.
		scores.queryByCode(77, (result, code, r) -> found.set(r));
		assertNull(found.get());
	}
}
