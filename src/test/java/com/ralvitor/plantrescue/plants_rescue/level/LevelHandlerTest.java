/*
 * Checks that level progress starts with 400 levels, one open, and zero ratings and scores, and
 * that a clear count, a rating and a time score written through the LevelHandler singleton read
 * back unchanged after restart() runs GameHost.newProcess() and re-initialises it.
 */
package com.ralvitor.plantrescue.plants_rescue.level;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ralvitor.plantrescue.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Progress: only level 1 is open at first; what is stored reads back after a restart. */
@RunWith(RobolectricTestRunner.class)
public class LevelHandlerTest {

	@Test
	public void onlyLevelOneIsOpenAtFirstAndProgressReadsBackAfterARestart() throws Exception {
		LevelHandler levels = restart();
		assertEquals(400, levels.getLevelCount());
		assertEquals(1, levels.getOpenLevelCount());
		assertEquals(0, levels.getRating(1).intValue());
		assertEquals(0, levels.getScore(2).intValue());

		levels.putNoOfClearLevel(5);
		levels.putLevelRating(4, 2);
		levels.putTimeLevelScore(2, 9);
		levels = restart();
		assertEquals(5, levels.getOpenLevelCount());
		assertEquals(2, levels.getRating(4).intValue());
		// Level 3 stays at 0, so a rating is kept only for the level it was written for.
		assertEquals(0, levels.getRating(3).intValue());
		assertEquals(9, levels.getScore(2).intValue());
	}

	private static LevelHandler restart() throws Exception {
		GameHost.newProcess();
		Context app = RuntimeEnvironment.getApplication();
		LevelHandler.getInstance().init(app);
		return LevelHandler.getInstance();
	}
}
