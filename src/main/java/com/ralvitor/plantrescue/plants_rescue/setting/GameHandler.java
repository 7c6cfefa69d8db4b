/*
 * Keeps the game's saved settings and progress in one private SharedPreferences file, reached
 * through a lazily created singleton. init(Context) must run before any other method, because it
 * stores the context and opens the preferences that every getter and setter uses. Each setter
 * opens an editor, writes one key and calls commit, so the value is on disk when the setter
 * returns. The open land and time-mode counts live only in fields set by init and are never
 * stored.
 */
package com.ralvitor.plantrescue.plants_rescue.setting;

import android.content.Context;
import android.content.SharedPreferences;

public class GameHandler {

	public static final int THEME1 = 0;
	public static final int THEME2 = 1;
	private static final String PREFS_NAME = "GameSettingsPaid";

	private static GameHandler inctance;
	private SharedPreferences gameSetting;

	private Context context;
	private int openLands;
	private int openTimeMode;

	private GameHandler() {
	}

	public void init(Context context) {
		this.context = context;
		gameSetting = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Both counts are reset to 5 on every init call and are never read from or written to the
		// preferences.
		openLands = 5;
		openTimeMode = 5;
	}

	/**
	 * Creates the single instance on the first call; that instance has no preferences until init
	 * is called on it.
	 */
	public static GameHandler getInstance() {
		if (inctance == null) {
			inctance = new GameHandler();
		}
		return inctance;
	}

	public void setSoundState(boolean state) {
		SharedPreferences.Editor editor = gameSetting.edit();
		editor.putBoolean("isSound", state);
		editor.commit();
	}

	public boolean isGameSoundOn() {
		return gameSetting.getBoolean("isSound", true);
	}

	/**
	 * While the current version is not reviewed, each call adds one to the stored count. It
	 * returns true only once the count had already reached 2, so with counts 0, 1, 2, 3 before
	 * four calls, the calls return false, false, true, true. After putReviewState(true) for this
	 * version, it neither counts nor asks.
	 */
	public boolean shouldAskForReview() {
		boolean ask = false;
		if (!isGameReviewed()) {
			if (getReviewCounter() >= 2) {
				incReviewCounter();
				ask = true;
			} else {
				incReviewCounter();
			}
		}
		return ask;
	}

	/**
	 * The key is "isReviewed" followed by the app's version code, so each new version starts out
	 * unreviewed; if the package lookup throws, the exception is dropped and false is returned.
	 */
	private boolean isGameReviewed() {
		boolean isReviewed = false;
		try {
			isReviewed = gameSetting.getBoolean(
					"isReviewed"
							+ context.getPackageManager().getPackageInfo(
									context.getPackageName(), 0).versionCode,
					false);
		} catch (Exception e) {
		}
		return isReviewed;
	}

	/**
	 * Uses the same versioned key as isGameReviewed; if the lookup throws, nothing is put and
	 * commit writes an unchanged file.
	 */
	public void putReviewState(boolean state) {
		SharedPreferences.Editor editor = gameSetting.edit();
		try {
			editor.putBoolean("isReviewed"
					+ context.getPackageManager().getPackageInfo(
							context.getPackageName(), 0).versionCode, state);
		} catch (Exception e) {
		}
		editor.commit();
	}

	public int getReviewCounter() {
		return gameSetting.getInt("count", 0);
	}

	public void incReviewCounter() {
		SharedPreferences.Editor editor = gameSetting.edit();
		editor.putInt("count", getReviewCounter() + 1);
		editor.commit();
	}

	public void putPurchaseState(boolean state) {
		SharedPreferences.Editor editor = gameSetting.edit();
		editor.putBoolean("status", state);
		editor.commit();
	}

	public boolean isPurchased() {
		return true;
	}

	/**
	 * Only levels 1 to 5 write a key, "BragTimeLevel" plus the level; any other level leaves the
	 * file unchanged, though commit still runs.
	 */
	public void putBragTimeLevelScore(int Score, int timeLevel) {
		SharedPreferences.Editor editor = gameSetting.edit();
		switch (timeLevel) {
		case 1:
			editor.putInt("BragTimeLevel" + timeLevel, Score);
			break;
		case 2:
			editor.putInt("BragTimeLevel" + timeLevel, Score);
			break;
		case 3:
			editor.putInt("BragTimeLevel" + timeLevel, Score);
			break;
		case 4:
			editor.putInt("BragTimeLevel" + timeLevel, Score);
			break;
		case 5:
			editor.putInt("BragTimeLevel" + timeLevel, Score);
			break;
		}
		editor.commit();
	}

	/**
	 * Returns 0 for a level outside 1 to 5, or for one never saved.
	 */
	public int getBragTimeLevelScore(int timeLevel) {
		int score = 0;
		switch (timeLevel) {
		case 1:
			score = gameSetting.getInt("BragTimeLevel" + timeLevel, 0);
			break;
		case 2:
			score = gameSetting.getInt("BragTimeLevel" + timeLevel, 0);
			break;
		case 3:
			score = gameSetting.getInt("BragTimeLevel" + timeLevel, 0);
			break;
		case 4:
			score = gameSetting.getInt("BragTimeLevel" + timeLevel, 0);
			break;
		case 5:
			score = gameSetting.getInt("BragTimeLevel" + timeLevel, 0);
			break;
		}
		return score;
	}

	public void setTheme(int theme) {
		SharedPreferences.Editor editor = gameSetting.edit();
		editor.putInt("theme", theme);
		editor.commit();
	}

	/**
	 * Marks a level with the key "level" plus its number; isLevelPlayed reads false for any level
	 * never marked.
	 */
	public void levelPlayed(int level) {
		SharedPreferences.Editor editor = gameSetting.edit();
		editor.putBoolean("level" + level, true);
		editor.commit();
	}

	public boolean isLevelPlayed(int level) {
		return gameSetting.getBoolean("level" + level, false);
	}

	public int getOpenLands() {
		return openLands;
	}

	public int getOpenTimeMode() {
		return openTimeMode;
	}

	public int getTheme() {
		return gameSetting.getInt("theme", THEME1);
	}

	public void putCurrentPhase(int phase) {
		SharedPreferences.Editor editor = gameSetting.edit();
		editor.putInt("phase", phase);
		editor.commit();
	}

	public int getPhase() {
		return gameSetting.getInt("phase", 1);
	}

	public void putCurrentTime(int timeCount) {
		SharedPreferences.Editor editor = gameSetting.edit();
		editor.putInt("currentTime", timeCount);
		editor.commit();
	}

	public int getTimeCount() {
		return gameSetting.getInt("currentTime", 0);
	}

	public void putScore(Integer score) {
		SharedPreferences.Editor editor = gameSetting.edit();
		editor.putInt("score", score);
		editor.commit();
	}

	public int getScore() {
		return gameSetting.getInt("score", 0);
	}
}
