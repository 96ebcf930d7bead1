/*
 * Stores which game kind is selected ("game", default 1), each kind's stage number (the kind
 * followed by "gameStage", default 1) and a win counter per kind ("winScore" followed by the kind,
 * default 0). Each getStageManager call builds a new StagePrefs with four Stage records for kinds
 * 1 to 4, whose stage numbers are read once at construction and not refreshed afterwards.
 */
package com.solvetro.score;

import android.content.Context;

import com.lib.base.cont.PrefsStore;
import com.lib.with.util.NumberFormatter;
import com.mcu.game.cat.tower.free.R;

import java.util.ArrayList;

public class StageManager {

	private StagePrefs create(Context context){
		return new StagePrefs(context);
	}

	public static StagePrefs getStageManager(Context context){
		if (instance == null)
			instance = new StageManager();
		return instance.create(context);
	}

	private static StageManager instance;
	private StageManager(){
	}

	public static final int DEFAULT_STAGE_KIND = 1;
	public static final int STAGE_KIND_0 = 0;
	public static final int STAGE_KIND_1 = 1;
	public static final int STAGE_KIND_2 = 2;
	public static final int STAGE_KIND_3 = 3;
	public static final int STAGE_KIND_4 = 4;
	public static final int STAGE_KIND_5 = 5;
	public static final int STAGE_KIND_6 = 6;
	public static final int STAGE_KIND_7 = 7;
	public static final int STAGE_KIND_8 = 8;

	/**
	 * Snapshot of one board kind: id is the kind, size matches the first number of its label, and
	 * stage is the stage number stored when it was built.
	 */
	public static class Stage {
		int id;
		Context context;
		String label;
		int icon;
		int size;
		int stage;

		public Stage(Context context, int id, int stage, String label, int icon, int size) {
			this.context = context;
			this.id = id;
			this.stage = stage;
			this.label = label;
			this.icon = icon;
			this.size = size;
		}
		public int getId(){return id;}
		public int getIcon(){return icon;}
		public int getSize(){return size;}
		public int getStage(){return stage;}
		public String getLabel(){return label;}
	}

	/* STAGE PREFERENCE STORE */
	public class StagePrefs extends PrefsStore {
		private ArrayList<Stage> stages = new ArrayList<Stage>();
		/**
		 * The list was just created, so the empty check always passes and kinds 1 to 4 are added
		 * with sizes 5 to 8.
		 */
		private StagePrefs(Context context) {
			super(context);

			if (stages.size() == 0){
				stages.add(new Stage(context, STAGE_KIND_1, getGameStage(STAGE_KIND_1), "5x5", R.drawable.empty, 5));
				stages.add(new Stage(context, STAGE_KIND_2, getGameStage(STAGE_KIND_2), "6x5", R.drawable.empty, 6));
				stages.add(new Stage(context, STAGE_KIND_3, getGameStage(STAGE_KIND_3), "7x5", R.drawable.empty, 7));
				stages.add(new Stage(context, STAGE_KIND_4, getGameStage(STAGE_KIND_4), "8x5", R.drawable.empty, 8));
			}
		}
		private int getGameStage(int code) { return getInt(code+ "gameStage", 1); }
		/**
		 * Acts on the selected game: stage 3 is stored as 4, and 4 is read back from the store and
		 * returned.
		 */
		public int advanceStage(){
			setGameStage(getGame(), getGameStage(getGame()) + 1);
			return getGameStage(getGame());
		}
		public int getWinScore(int code) { return getInt("winScore"+ code, 0); }
		public String getWinScoreText(int code){return NumberFormatter.format(getWinScore(code)).toText();}
		public void setGame(int game){setInt("game", game); }
		public void setGameStage(int code, int stage){ setInt(code + "gameStage", stage); }
		public void resetStage(){setGameStage(getGame(), 1);}
		public void setWinScore(int code, int score) {setInt("winScore" + code, score); }
		public void incrementWinScore(int code) {setInt("winScore" + code, getWinScore(code) + 1); }
		/**
		 * Selecting a game restarts its stage at 1.
		 */
		public void selectGame(int code){
			StageManager.getStageManager(context).setGame(code);
			StageManager.getStageManager(context).setGameStage(code, 1);
		}
		public int getGame() { return getInt("game", DEFAULT_STAGE_KIND); }
		public ArrayList<Stage> getStages(){return stages;}
		public Stage findStage(int id) {
			for (int i = 0; i < stages.size(); i++) {
				if (stages.get(i).getId() == id) {
					return stages.get(i);
				}
			}
			return null;
		}
		/**
		 * Null when the selected game isn't one of 1 to 4, such as a kind 0 or 5 stored through
		 * setGame.
		 */
		public Stage getCurrentStage(){return findStage(getGame());}

	}

}
