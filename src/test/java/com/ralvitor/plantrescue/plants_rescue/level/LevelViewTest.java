/*
 * Drives LevelView under Robolectric: open() starts the activity with a "mode" extra (false for
 * the land grid, true for the time list), and every check reads grid cells after layout() idles
 * the main looper. Tapping a land swaps the same grid to that land's 20 levels, where an open
 * level starts GameWorld and a locked one only shows a toast. setUp runs GameHost.newProcess()
 * before launch(), so progress a test writes before open() is what the screen shows.
 */
package com.ralvitor.plantrescue.plants_rescue.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ralvitor.plantrescue.GameHost;
import com.ralvitor.plantrescue.R;
import com.ralvitor.plantrescue.plants_rescue.GameWorld;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The level screen: lands, a land's levels, locks, and the time mode list. */
@RunWith(RobolectricTestRunner.class)
public class LevelViewTest {

	private LevelView screen;
	private GridView grid;

	@Before
	public void setUp() throws Exception {
		GameHost.newProcess();
		GameHost.launch();
	}

	@Test
	public void landsThenALandsLevelsWithLocksThenBackToLands() throws Exception {
		open(false);
		assertEquals(20, grid.getAdapter().getCount());
		assertEquals("Land 1", text(0, R.id.land_number_txt_view));
		// With no progress, land 1 shows 0% and land 2, still locked, shows no percent at all.
		assertEquals("0%", text(0, R.id.land_view_percent_textView));
		assertEquals("", text(1, R.id.land_view_percent_textView));

		tap(0);
		assertEquals(20, grid.getAdapter().getCount());
		assertEquals("1", text(0, R.id.level_number_txtview));
		assertEquals(View.INVISIBLE, cell(1).findViewById(R.id.level_number_txtview).getVisibility());

		tap(1);
		assertEquals("This level is locked", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());

		tap(0);
		Intent game = shadowOf(screen).getNextStartedActivity();
		assertEquals(GameWorld.class.getName(), game.getComponent().getClassName());
		assertEquals(1, game.getIntExtra("level", 0));
		assertEquals(1, game.getIntExtra("land", 0));
		// The game's "mode" extra is the reverse of the screen's: the land screen, opened with
		// false, sends true, and the time list sends false.
		assertTrue(game.getBooleanExtra("mode", false));

		// The first back press returns from a land's levels to the land grid instead of finishing;
		// only the second one finishes.
		screen.onBackPressed();
		assertFalse(screen.isFinishing());
		layout();
		assertEquals("Land 1", text(0, R.id.land_number_txt_view));
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void openedLevelsShowInTheirLandWithTheirStars() throws Exception {
		LevelHandler.getInstance().putNoOfClearLevel(23);
		LevelHandler.getInstance().putLevelRating(21, 2);
		open(false);
		// With 23 stored, the expected figures fit counting the 22 levels below the last open one:
		// 20 of 20 in land 1 gives 100%, and 2 of 20 in land 2 gives 10%.
		assertEquals("100%", text(0, R.id.land_view_percent_textView));
		assertEquals("10%", text(1, R.id.land_view_percent_textView));
		tap(1);
		// Positions count from the land's first level: position 0 is level 21, position 2 is level
		// 23, and position 3 (level 24) is still locked.
		assertEquals("21", text(0, R.id.level_number_txtview));
		assertEquals("23", text(2, R.id.level_number_txtview));
		assertEquals(View.INVISIBLE, cell(3).findViewById(R.id.level_number_txtview).getVisibility());
		tap(2);
		assertEquals(23, shadowOf(screen).getNextStartedActivity().getIntExtra("level", 0));
	}

	@Test
	public void timeModeListsOneToFiveMinutesWithBestScores() throws Exception {
		LevelHandler.getInstance().putTimeLevelScore(3, 7);
		open(true);
		assertEquals(5, grid.getAdapter().getCount());
		assertEquals("1-Min", text(0, R.id.time_land_number_txt_view));
		assertEquals("0", text(0, R.id.time_land_min_view));
		assertEquals("3-Min", text(2, R.id.time_land_number_txt_view));
		assertEquals("7", text(2, R.id.time_land_min_view));

		tap(2);
		Intent game = shadowOf(screen).getNextStartedActivity();
		assertEquals(3, game.getIntExtra("level", 0));
		assertFalse(game.getBooleanExtra("mode", true));
	}

	private void open(boolean timeMode) {
		screen = Robolectric.buildActivity(LevelView.class,
				new Intent().putExtra("mode", timeMode)).setup().get();
		grid = (GridView) screen.findViewById(R.id.level_gridview);
		layout();
	}

	private void layout() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** A tap runs once the cell's 500 ms press animation ends. */
	private void tap(int position) {
		grid.performItemClick(cell(position), position, position);
		layout();
	}

	private View cell(int position) {
		// getChildAt counts only visible children, so the first visible position is subtracted; a
		// cell scrolled off screen gives null.
		return grid.getChildAt(position - grid.getFirstVisiblePosition());
	}

	private String text(int position, int id) {
		return ((TextView) cell(position).findViewById(id)).getText().toString();
	}
}
