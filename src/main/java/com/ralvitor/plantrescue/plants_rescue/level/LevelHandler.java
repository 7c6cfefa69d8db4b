package com.ralvitor.plantrescue.plants_rescue.level;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton over the level data and the "LevelProgress" preferences file. The levels are read
 * once from the asset levels.txt, one level a line, each 90 cells of three characters. init must
 * run before any method that reads levels or preferences; only getRowCount and getColumnCount
 * work without it, because GameData sizes its board from them.
 */
public class LevelHandler {

	private static final String PREFS_NAME = "LevelProgress";
	private static final String LEVEL_FILE = "levels.txt";
	private static final int ROW_COUNT = 8;
	private static final int COLUMN_COUNT = 7;

	private static LevelHandler inctance;
	private SharedPreferences levelSetting;
	private List<String> levels;

	private LevelHandler() {
	}

	public static LevelHandler getInstance() {
		if (inctance == null) {
			inctance = new LevelHandler();
		}
		return inctance;
	}

	/**
	 * The level file is read on the first call only; later calls just refresh the preferences.
	 */
	public void init(Context context) {
		levelSetting = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (levels == null) {
			levels = readLevels(context);
		}
	}

	private List<String> readLevels(Context context) {
		List<String> list = new ArrayList<String>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(LEVEL_FILE), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					line = line.trim();
					if (line.length() > 0) {
						list.add(line);
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + LEVEL_FILE, e);
		}
		return list;
	}

	/**
	 * Rows of the playing area; the board adds one row above (sources) and one below (frogs).
	 */
	public int getRowCount() {
		return ROW_COUNT;
	}

	/**
	 * Columns of the playing area; the board adds one column on each side (side sources).
	 */
	public int getColumnCount() {
		return COLUMN_COUNT;
	}

	public int getLevelCount() {
		return levels.size();
	}

	/**
	 * Level numbers start at 1.
	 */
	public String getLevelAtIndex(int level) {
		return levels.get(level - 1);
	}

	/**
	 * Number of open puzzle levels: 1 until a level has been cleared.
	 */
	public int getOpenLevelCount() {
		return levelSetting.getInt("openLevels", 1);
	}

	public void putNoOfClearLevel(int openLevels) {
		SharedPreferences.Editor editor = levelSetting.edit();
		editor.putInt("openLevels", openLevels);
		editor.commit();
	}

	/**
	 * Stars of a puzzle level, 0 when it has none yet.
	 */
	public Integer getRating(int level) {
		return levelSetting.getInt("rating" + level, 0);
	}

	public void putLevelRating(int level, int rating) {
		SharedPreferences.Editor editor = levelSetting.edit();
		editor.putInt("rating" + level, rating);
		editor.commit();
	}

	/**
	 * Best time-mode score for the given number of minutes, 0 when none has been saved.
	 */
	public Integer getScore(int timeLevel) {
		return levelSetting.getInt("timeScore" + timeLevel, 0);
	}

	public void putTimeLevelScore(int timeLevel, int score) {
		SharedPreferences.Editor editor = levelSetting.edit();
		editor.putInt("timeScore" + timeLevel, score);
		editor.commit();
	}
}
