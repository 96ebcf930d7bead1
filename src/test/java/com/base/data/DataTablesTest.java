/*
 * Robolectric tests of the tables as the program reaches them through the app's DatabaseManager.
 * They cover stage seeding on first start, editor boards and stages, the remote-data tables, and
 * the database backup. Every test gets its manager from getInstance with the application context.
 */
package com.base.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.base.cont.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

/** The app's database as the program reaches it, through com.base.cont.DatabaseManager. */
@RunWith(RobolectricTestRunner.class)
public class DataTablesTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void firstStartCreatesTablesAndSeedsTheStagesOnce() {
		DatabaseManager db = DatabaseManager.getInstance(context);
		ArrayList<GameTableFactory.GameRecord> stages = db.getTableC().loadRows(1);
		// Game 1 is seeded with 224 stages, so stage 225 is absent and findByGameStage returns
		// null.
		assertEquals(224, stages.size());
		GameTableFactory.GameRecord first = db.getTableC().findByGameStage(1, 1);
		assertEquals(1, first.getStage());
		assertEquals(4, first.getHeart());
		// The first stage's atom list holds 10 * 7 = 70 comma-separated entries.
		assertEquals(10 * 7, first.getAtomComma().split(",").length);
		assertNull(db.getTableC().findByGameStage(1, 225));
		// A second getInstance still counts 224 stage rows, so the seed is not written twice.
		assertEquals(224, DatabaseManager.getInstance(context).getStageTable().count());
	}

	@Test
	public void editorBoardsAndStagesAreWrittenReadListedAndDeleted() {
		DatabaseManager db = DatabaseManager.getInstance(context);
		// getMakeTable and getTableD reach the same rows: one board is written through each,
		// getTableD lists both, and the board left after a delete is read through getMakeTable.
		assertTrue(db.getMakeTable().insert("0,1,-2"));
		assertTrue(db.getTableD().insertByKey("0,1,-3"));
		ArrayList<MakeTable.MakeEntity> boards = db.getTableD().getAll();
		assertEquals(2, boards.size());
		assertEquals("0,1,-2", db.getTableD().findById(boards.get(0).getId()).getManCom());
		assertTrue(db.getTableD().deleteById(boards.get(0).getId()));
		assertEquals("0,1,-3", db.getMakeTable().getAll().get(0).getManCom());
		assertTrue(db.getTableD().deleteAll());
		assertTrue(db.getTableD().getAll().isEmpty());

		// Index 223 is the last of the 224 seeded stages, so adding its stage plus one creates
		// stage 225 in the same game.
		GameTableFactory.GameRecord last = db.getStageTable().getAll().get(223);
		assertTrue(db.getStageTable().insert(last.getGame(), last.getStage() + 1, last.getRows(), last.getCols(), "0,-1,-2"));
		GameTableFactory.GameRecord added = db.getTableC().findByGameStage(1, 225);
		assertEquals("0,-1,-2", added.getAtomComma());
		assertEquals(225, db.getStageTable().getAll().size());
		// the score is written before the where phase and the id selects the row
		assertTrue(db.getTableC().updateScore(added.getId(), 35));
		assertEquals(35, db.getTableC().findByGameStage(1, 225).getScore());
		// The neighbouring seeded stage still has score 0, so the update changed only the row with
		// that id.
		assertEquals(0, db.getTableC().findByGameStage(1, 224).getScore());
	}

	@Test
	public void remoteDataTablesStoreAndReadRecords() {
		DatabaseManager db = DatabaseManager.getInstance(context);
		ContentValues review = new ContentValues();
		review.put("userId", "u1");
		review.put("msg", "nice");
		review.put("trophy", "3");
		ArrayList<ContentValues> reviews = new ArrayList<ContentValues>();
		reviews.add(review);
		// toRecordList maps the ContentValues to records without writing them; insertAll stores
		// them, and the trophy, put as the string "3", reads back as the int 3.
		assertEquals("nice", db.getReviewTable().toRecordList(reviews).get(0).getMsg());
		assertTrue(db.getReviewTable().insertAll(reviews));
		assertEquals(1, db.getReviewTable().count());
		assertEquals(3, db.getReviewTable().selectAll().get(0).getTrophy());
		assertTrue(db.getReviewTable().clear());
		assertEquals(0, db.getReviewTable().count());

		ContentValues param = new ContentValues();
		param.put("param", "paramInt1");
		param.put("valueInt", 7);
		// toRecord copies valueInt into the entity, which insertEntity then stores; the stored row
		// is found again by its id.
		ParamTable.ParamEntity paramRecord = db.getParamTable().toRecord(param);
		assertEquals(7, paramRecord.getValueInt());
		ParamTable.ParamDao params = db.getParamTable();
		assertTrue(params.insertEntity(paramRecord));
		assertEquals("paramInt1", params.findById(params.selectAll().get(0).getId()).getParam());

		ContentValues trace = new ContentValues();
		trace.put("traceName", "start");
		trace.put("traceSeq", 2);
		TraceTable.TraceDao traces = db.getTraceTable();
		// insertValues writes the ContentValues directly, and deleteById on the only entry leaves
		// getEntries empty.
		assertTrue(traces.insertValues(trace));
		assertEquals("start", traces.getEntries().get(0).getTraceName());
		assertTrue(traces.deleteById(traces.getEntries().get(0).getId()));
		assertTrue(traces.getEntries().isEmpty());
	}

	@Test
	public void backupCopiesTheDatabaseOnlyWhenItChanged() {
		DatabaseManager db = DatabaseManager.getInstance(context);
		File database = context.getDatabasePath(DatabaseManager.DATABASE_NAME);
		File backup = context.getDatabasePath(DatabaseManager.DATABASE_NAME + ".bak");
		// The first backup copies the file, so both have the same length. A second call returns
		// false because nothing changed. Setting the database's modified time 2000 ms past the
		// backup's makes the next call copy again.
		assertTrue(db.backupIfNeeded());
		assertEquals(database.length(), backup.length());
		assertFalse(db.backupIfNeeded());
		assertTrue(database.setLastModified(backup.lastModified() + 2000));
		assertTrue(db.backupIfNeeded());
	}
}
