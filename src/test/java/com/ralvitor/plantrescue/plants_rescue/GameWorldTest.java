/*
 * Drives the game screen end to end under Robolectric. Each test goes through start(), which
 * clicks from the menu into the level grid, builds GameWorld from the resulting intent, creates
 * the board's surface by hand and waits for the timer to move. Taps go to the World view through
 * play(), while the game's own threads post their results to the main looper, so assertions come
 * after waitFor() or idle(), which advance that looper. The GameTimer and GameDialogs singletons
 * hold state across calls, which is why each test begins with GameHost.newProcess() and tearDown()
 * stops the timer.
 */
package com.ralvitor.plantrescue.plants_rescue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvitor.plantrescue.GameHost;
import com.ralvitor.plantrescue.R;
import com.ralvitor.plantrescue.plants_rescue.dialogs.ColorHelpDialogLayout;
import com.ralvitor.plantrescue.plants_rescue.dialogs.GameDialogs;
import com.ralvitor.plantrescue.plants_rescue.dialogs.PauseDialogLayout;
import com.ralvitor.plantrescue.plants_rescue.dialogs.TimeModeLevelInfoLayout;
import com.ralvitor.plantrescue.plants_rescue.dialogs.TimesUpDialogLayout;
import com.ralvitor.plantrescue.plants_rescue.dialogs.WinDialogLayout;
import com.ralvitor.plantrescue.plants_rescue.dialogs.confirmDialogLayout;
import com.ralvitor.plantrescue.plants_rescue.gamedata.GameData;
import com.ralvitor.plantrescue.plants_rescue.level.LevelHandler;
import com.ralvitor.plantrescue.plants_rescue.level.LevelView;
import com.ralvitor.plantrescue.plants_rescue.setting.GameHandler;
import com.ralvitor.plantrescue.plants_rescue.timer.GameTimer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The game screen, reached from the menu as a player does. */
@RunWith(RobolectricTestRunner.class)
public class GameWorldTest {

	/** The turns that win levels 1..20 (row,column,turns), the boards time mode starts with. */
	private static final String[] SOLUTIONS = { "3,4,1 6,4,1", "2,3,1 5,3,1 6,3,1 7,3,1",
			"4,1,1 6,1,1", "1,3,1 1,4,1 7,4,1", "2,3,3 2,4,3 5,1,3 7,1,1 8,1,1",
			"1,4,1 3,4,1 3,5,1 4,4,1 7,4,1",
			"1,6,2 1,7,1 2,3,2 2,5,1 2,6,1 2,7,3 5,3,1 7,3,1 8,3,1", "2,6,1 3,6,1 7,4,2",
			"1,3,1 4,5,1 7,6,1 8,6,1", "1,1,2 1,2,3 3,1,1 3,2,2 4,2,2 4,3,2 5,3,1 7,3,1",
			"1,6,1 1,7,3 2,5,2 4,6,3 8,7,1",
			"1,6,3 1,7,3 3,6,1 4,7,3 6,6,3 6,7,1 7,5,2 7,6,1 8,5,1",
			"1,2,1 1,3,1 2,3,3 3,4,1 5,2,1 7,2,1 8,2,1",
			"1,4,1 1,5,1 2,5,1 2,6,3 3,6,1 4,6,3 5,5,1 6,5,1 7,5,1 8,5,1",
			"1,4,3 3,4,2 4,1,2 4,2,1 4,3,1 5,2,2 6,2,2 6,3,3 8,3,1",
			"1,3,1 1,5,1 2,2,2 2,3,3 2,5,1 4,1,1 6,1,1",
			"1,3,1 2,2,2 2,3,1 2,4,2 3,1,1 3,2,3 4,1,3 4,2,1 6,2,1 7,2,3 7,3,2",
			"1,5,1 3,3,2 3,4,1 3,5,3 4,2,1 5,2,3 5,3,1 6,5,1 7,5,1 8,5,1",
			"1,3,3 1,4,1 1,5,1 1,6,1 1,7,3 3,2,3 3,3,3 4,1,1 4,2,1 5,2,1 5,3,1 6,1,3 6,2,1 6,3,1 7,3,1 8,3,1",
			"1,3,2 1,4,1 3,5,1 3,6,1 3,7,2 4,7,1 5,7,1 6,7,1 7,7,1 8,7,1" };

	/**
	 * Kept so a test can drive the activity's lifecycle, such as pause and resume, after setup;
	 * game and world are reassigned on every start() call, so tearDown acts on the latest session.
	 */
	private ActivityController<GameWorld> controller;
	private GameWorld game;
	private World world;

	@Before
	public void setUp() throws Exception {
		GameHost.newProcess();
	}

	@After
	public void tearDown() {
		// Pairs with the surfaceCreated call made in start().
		world.surfaceDestroyed(world.getHolder());
		// GameTimer.getTimer() returns a shared instance that outlives the activity, so it is
		// stopped here rather than left ticking into the next test.
		GameTimer timer = GameTimer.getTimer();
		timer.setTimeOnView((TextView) game.findViewById(R.id.header_time));
		timer.stopTimer();
	}

	@Test
	public void puzzleLevelOneIsWonByTurningPipesAndOpensLevelTwo() throws Exception {
		// Land 0, position 0 opens puzzle level 1.
		start(false, 0, 0);
		assertEquals("Level 1", text(R.id.header_level));
		play(SOLUTIONS[0]);
		waitFor(() -> dialog() instanceof WinDialogLayout);
		// Winning level 1 raises the open level count to 2 and stores a rating of 3 for it.
		assertEquals(2, LevelHandler.getInstance().getOpenLevelCount());
		assertEquals(3, LevelHandler.getInstance().getRating(1).intValue());

		// Clicking view 666 of the win dialog loads the next level in the same activity, with an
		// unwon board.
		dialog().findViewById(666).performClick();
		assertEquals("Level 2", text(R.id.header_level));
		assertFalse(world.isWin());
	}

	@Test
	public void timeModeCountsDownAfterTheInfoAWinAddsTimeAndAPointTimeUpKeepsTheBest()
			throws Exception {
		// Time mode, list entry 0.
		start(true, 0, 0);
		assertTrue(dialog() instanceof TimeModeLevelInfoLayout);
		// While the info dialog shows, the count must hold still, and it must stay above 58.
		int waiting = heldCount();
		assertTrue(waiting > 58);
		// View 111 dismisses the info dialog, and the countdown then drops below the held value.
		dialog().findViewById(111).performClick();
		waitFor(() -> GameTimer.getTimer().getTimeCount() < waiting);

		int before = GameTimer.getTimer().getTimeCount();
		// board() returns 1..20, so subtracting one indexes SOLUTIONS; for example, board 3 plays
		// "4,1,1 6,1,1".
		play(SOLUTIONS[board() - 1]);
		// A won board adds more than 10 to the count and loads the next board, so isWin reads
		// false again.
		waitFor(() -> GameTimer.getTimer().getTimeCount() > before + 10);
		assertFalse(world.isWin());

		// With the counter set to 1, time runs out within a tick and the times-up dialog appears.
		GameTimer.getTimer().setReverseCounter(1);
		waitFor(() -> dialog() instanceof TimesUpDialogLayout);
		// After one board won, the dialog's texts read [0, 1] and the score stored for entry 1 is
		// 1.
		assertEquals("[0, 1]", texts(dialog()).toString());
		assertEquals(1, LevelHandler.getInstance().getScore(1).intValue());

		// View 555 starts another run without finishing the activity.
		dialog().findViewById(555).performClick();
		assertFalse(game.isFinishing());
		GameTimer.getTimer().setReverseCounter(0);
		waitFor(() -> dialog() instanceof TimesUpDialogLayout);
		// No board was won in this run, and the texts now read [1, 0].
		assertEquals("[1, 0]", texts(dialog()).toString());
		// View 444 leaves, and the activity finishes with RESULT_CANCELED.
		dialog().findViewById(444).performClick();
		assertTrue(game.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(game).getResultCode());
	}

	@Test
	public void pauseDialogResumesRetriesAndLeaves() throws Exception {
		start(false, 0, 0);
		// Pausing sets GameData.isPause and holds the count.
		game.findViewById(R.id.game_screen_btn_pause).performClick();
		idle();
		assertTrue(dialog() instanceof PauseDialogLayout);
		assertTrue(GameData.getInstance().isPause);
		int paused = heldCount();

		// View 444 of the pause dialog closes it, and the count then moves past its held value.
		dialog().findViewById(444).performClick();
		idle();
		assertFalse(GameDialogs.getInstance().isAdded());
		waitFor(() -> GameTimer.getTimer().getTimeCount() > paused);

		// leaving the screen pauses the game too
		controller.pause();
		idle();
		assertTrue(dialog() instanceof PauseDialogLayout);
		controller.resume();
		// After resume the pause dialog is still up, so the count must still hold; the returned
		// value is not needed.
		heldCount();
		play("3,4,1");
		// View 555 retries the level; the pipe at (3,4) that was just turned once is checked
		// afterwards.
		dialog().findViewById(555).performClick();
		idle();
		assertTrue(GameData.getInstance().getBoard()[3][4].getPipeLeftId());

		game.findViewById(R.id.game_screen_btn_pause).performClick();
		idle();
		// View 333 leaves the screen with RESULT_OK, unlike the time-mode exit, which reports
		// RESULT_CANCELED.
		dialog().findViewById(333).performClick();
		assertTrue(game.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
	}

	@Test
	public void colourHelpClosesOnATapAndTheTimerRunsAgain() throws Exception {
		start(false, 0, 0);
		game.findViewById(R.id.game_screen_color_help_btn).performClick();
		idle();
		assertTrue(dialog() instanceof ColorHelpDialogLayout);
		int paused = heldCount();
		// A tap on the dialog's root view closes it.
		dialog().performClick();
		idle();
		assertFalse(GameDialogs.getInstance().isAdded());
		waitFor(() -> GameTimer.getTimer().getTimeCount() > paused);
	}

	@Test
	public void soundButtonSwitchesIconSettingAndMusic() throws Exception {
		start(false, 0, 0);
		ImageView button = (ImageView) game.findViewById(R.id.main_screen_audio_on_off_btn);
		// The icon's bitmap before any click, compared by content through sameAs after each
		// toggle.
		Bitmap on = ((BitmapDrawable) button.getDrawable()).getBitmap();
		assertTrue(GameHost.music("bgGamePlay").isPlaying());

		// One click turns sound off in GameHandler, stops the "bgGamePlay" track and swaps the
		// icon; the second click restores all three.
		button.performClick();
		assertFalse(GameHandler.getInstance().isGameSoundOn());
		assertFalse(GameHost.music("bgGamePlay").isPlaying());
		assertFalse(on.sameAs(((BitmapDrawable) button.getDrawable()).getBitmap()));

		button.performClick();
		assertTrue(GameHandler.getInstance().isGameSoundOn());
		assertTrue(GameHost.music("bgGamePlay").isPlaying());
		assertTrue(on.sameAs(((BitmapDrawable) button.getDrawable()).getBitmap()));
	}

	@Test
	public void backAsksFirstNoPlaysOnYesLeavesOrEndsTheTimeRun() throws Exception {
		start(false, 0, 0);
		game.onBackPressed();
		idle();
		assertTrue(dialog() instanceof confirmDialogLayout);
		// View 222 answers No: the activity stays and isPause is cleared.
		dialog().findViewById(222).performClick();
		idle();
		assertFalse(game.isFinishing());
		assertFalse(GameData.getInstance().isPause);
		game.onBackPressed();
		idle();
		// Yes finishes the activity in puzzle mode.
		yes().performClick();
		assertTrue(game.isFinishing());

		// tearDown is called here by hand so that a second session can start in time mode; the
		// @After call then cleans up that second session.
		tearDown();
		GameHost.newProcess();
		start(true, 0, 0);
		dialog().findViewById(111).performClick();
		idle();
		game.onBackPressed();
		idle();
		// In time mode, Yes ends the run with the times-up dialog instead of closing the activity.
		yes().performClick();
		idle();
		assertTrue(dialog() instanceof TimesUpDialogLayout);
		assertFalse(game.isFinishing());
	}

	/**
	 * Goes from the menu through the level screen: for puzzle mode to a land and one of its
	 * levels, for time mode to an entry of the list. The host then creates the board's surface.
	 */
	private void start(boolean timeMode, int land, int position) throws Exception {
		// The launched menu, whose started intents are read through its shadow.
		Activity menu = GameHost.launch();
		menu.findViewById(timeMode ? R.id.main_btn_time_mode : R.id.main_btn_puzzle_mode)
				.performClick();
		LevelView levels = Robolectric
				.buildActivity(LevelView.class, shadowOf(menu).getNextStartedActivity()).setup()
				.get();
		GridView grid = (GridView) levels.findViewById(R.id.level_gridview);
		// Puzzle mode lists lands first, so it needs two taps; time mode lists its entries
		// directly.
		if (!timeMode)
			tapItem(grid, land);
		tapItem(grid, position);
		Intent intent = shadowOf(levels).getNextStartedActivity();
		// the game screen's buttons wobble forever: frames run only when a test advances the clock
		ShadowChoreographer.setPaused(true);
		// setup() runs create, start and resume, but the board's surface exists only after the
		// surfaceCreated call below.
		controller = Robolectric.buildActivity(GameWorld.class, intent).setup();
		game = controller.get();
		// The board view is the first child of the board layout.
		world = (World) ((ViewGroup) game.findViewById(R.id.game_screen_board_layout))
				.getChildAt(0);
		world.surfaceCreated(world.getHolder());
		// a player takes a moment before the first move
		waitFor(() -> GameTimer.getTimer().getTimeCount() != 0);
	}

	private static void tapItem(GridView grid, int position) {
		// The idle before the click lets the grid lay out, so getChildAt(position) finds a view;
		// the idle after it lets the click's posted work run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The position also serves as the item id.
		grid.performItemClick(grid.getChildAt(position), position, position);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Taps each cell at its centre as often as the turns say; the render thread applies them. */
	private void play(String turns) throws InterruptedException {
		// Each space-separated turn is "row,column,count"; for example, "3,4,1" taps cell (3,4)
		// once.
		for (String turn : turns.split(" ")) {
			String[] p = turn.split(",");
			android.graphics.RectF cell = GameData.getInstance().getBoard()[Integer
					.parseInt(p[0])][Integer.parseInt(p[1])].getBound();
			for (int i = 0; i < Integer.parseInt(p[2]); i++) {
				// Only ACTION_DOWN events are sent, each at the centre of the cell's bounds from
				// getBound().
				world.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
						cell.centerX(), cell.centerY(), 0));
				// Real time passes between taps so the render thread applies each turn before the
				// next.
				Thread.sleep(120);
			}
		}
	}

	/** The count of a paused timer, checked to hold still for a second and a half. */
	private static int heldCount() throws InterruptedException {
		Thread.sleep(200); // lets a tick already under way end
		int held = GameTimer.getTimer().getTimeCount();
		// A second and a half of real time; any change in the count fails the assertion below.
		Thread.sleep(1500);
		assertEquals(held, GameTimer.getTimer().getTimeCount());
		return held;
	}

	/** The board time mode is playing, one of 1..20. */
	private int board() throws Exception {
		// targetArray and count are private GameWorld fields read by reflection; the element at
		// index count is the board in play.
		Field targets = GameWorld.class.getDeclaredField("targetArray");
		Field count = GameWorld.class.getDeclaredField("count");
		targets.setAccessible(true);
		count.setAccessible(true);
		return ((int[]) targets.get(game))[count.getInt(game)];
	}

	/** The confirm dialog's Yes stands beside No (its panel carries the same id as Yes). */
	private static View yes() {
		return ((ViewGroup) dialog().findViewById(222).getParent()).getChildAt(1);
	}

	private static View dialog() {
		// Null when no dialog is added, so instanceof checks in wait conditions are false instead
		// of throwing.
		return GameDialogs.getInstance().isAdded() ? GameDialogs.getInstance().getlayout() : null;
	}

	private String text(int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// Depth first: a view's own text comes before its children's.
		if (view instanceof TextView)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return texts;
	}

	/** A few frames: with the choreographer paused, a frame runs only when the clock moves. */
	private static void idle() {
		// Advances the looper clock by 50 ms and runs whatever becomes due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/**
	 * Runs the main looper until the condition holds: the game's threads post their work to it.
	 * The UI thread never freezes meanwhile, not even for a won board.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 200 rounds, each with 50 ms of looper time and 50 ms of real sleep, so about ten
		// seconds of real waiting before the test fails.
		for (int i = 0; i < 200; i++) {
			long start = System.nanoTime();
			idle();
			// Each idle must return within 1.5 s of real time, or the main thread is taken to be
			// blocked.
			assertTrue("UI thread froze", System.nanoTime() - start < 1500000000L);
			if (condition.getAsBoolean())
				return;
			Thread.sleep(50);
		}
		fail("timed out");
	}
}
