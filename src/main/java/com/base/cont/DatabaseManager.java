package com.base.cont;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.base.data.GameTableFactory;
import com.base.data.MakeTable;
import com.base.data.ParamTable;
import com.base.data.ResultData;
import com.base.data.ReviewTable;
import com.base.data.TraceTable;
import com.base.data.WordDictionary;
import com.lib.fram.database.BaseTableDao;
import com.lib.fram.database.DatabaseManager.DatabaseSession;
import com.lib.with.util.FileCopierFactory;

import java.io.File;

/**
 * The app's database. Opening it the first time creates its tables, and the stages of game 1 are
 * seeded while the stage table is empty. Each get*Table call hands out a new DAO.
 */
public class DatabaseManager {
	public static final String DATABASE_NAME = "game.db";
	private static DatabaseManager instance;

	private Context context;
	private SQLiteOpenHelper helper;
	private DatabaseSession session;

	private DatabaseManager(Context context) {
		this.context = context;
		this.session = com.lib.fram.database.DatabaseManager.getInstance();
		this.helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				for (BaseTableDao dao : new BaseTableDao[] { getTableC(), getTableD(), getParamTable(),
						getReviewTable(), getTraceTable(), getResultTable() }) {
					dao.table.createTable(db);
				}
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		session.setHelper(helper);
		if (getTableC().isEmpty()) {
			getTableC().initializeRecords();
		}
	}

	/**
	 * One instance per application context.
	 */
	public static synchronized DatabaseManager getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new DatabaseManager(app);
		}
		return instance;
	}

	/**
	 * The stages (table C).
	 */
	public GameTableFactory.GameTable getTableC() {
		return GameTableFactory.createGameTable(helper, session);
	}

	public GameTableFactory.GameTable getStageTable() {
		return getTableC();
	}

	/**
	 * The level editor's saved boards (table D).
	 */
	public MakeTable.MakeDao getTableD() {
		return MakeTable.getInstance(helper, session);
	}

	public MakeTable.MakeDao getMakeTable() {
		return getTableD();
	}

	public ParamTable.ParamDao getParamTable() {
		return ParamTable.getDao(helper, session);
	}

	public ReviewTable.ReviewDao getReviewTable() {
		return ReviewTable.getDao(helper, session);
	}

	public TraceTable.TraceDao getTraceTable() {
		return TraceTable.getDao(helper, session);
	}

	public ResultData.ResultDao getResultTable() {
		return ResultData.getDao(helper, session);
	}

	public ResultData.ResultDao getScoreTable() {
		return getResultTable();
	}

	/**
	 * The word dictionary (DWordDicEty) that WordDicEditor cleans up.
	 */
	public WordDictionary.WordDictionaryDao getWordDictionaryTable() {
		return WordDictionary.getDao(helper, session);
	}

	/**
	 * Copies the database file to DATABASE_NAME + ".bak" when it changed since the last copy.
	 * Returns whether a copy was made.
	 */
	public boolean backupIfNeeded() {
		File database = context.getDatabasePath(DATABASE_NAME);
		File backup = context.getDatabasePath(DATABASE_NAME + ".bak");
		if (!database.exists() || backup.exists() && backup.lastModified() >= database.lastModified()) {
			return false;
		}
		return FileCopierFactory.getCopier(database).copyToFile(backup);
	}
}
