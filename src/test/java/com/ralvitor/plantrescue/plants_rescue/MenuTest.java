/*
 * Drives the main menu activity from a fresh process in each test, checking views, intents, saved
 * settings, dialogs and the reminder through Robolectric shadows. Clicks that open another screen
 * only record an intent, which getNextStartedActivity reads. Dialogs appear through the
 * GameDialogs singleton, so the tests look up their buttons by id in its layout after idling the
 * main looper. The reminder is followed step by step: the started service is built and run, its
 * alarm's intent is delivered to NotificationBarAlarm, and the posted notification is inspected.
 */
package com.ralvitor.plantrescue.plants_rescue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.ralvitor.plantrescue.GameHost;
import com.ralvitor.plantrescue.R;
import com.ralvitor.plantrescue.plants_rescue.dialogs.GameDialogs;
import com.ralvitor.plantrescue.plants_rescue.dialogs.ReviewDialog;
import com.ralvitor.plantrescue.plants_rescue.level.LevelView;
import com.ralvitor.plantrescue.plants_rescue.setting.GameHandler;
import com.ralvitor.plantrescue.plants_rescue.util.AlarmService;
import com.ralvitor.plantrescue.plants_rescue.util.Assets;
import com.ralvitor.plantrescue.plants_rescue.util.NotificationBarAlarm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

/** The menu: start, music, modes, theme, exit, review prompt and reminder. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		GameHost.newProcess();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void startShowsTheMenuAndItsMusicFollowsResumeAndPause() throws Exception {
		// setup() runs create, start and resume, so the menu music is already playing when
		// checked.
		ActivityController<PlumberMainActivity> menu = Robolectric
				.buildActivity(PlumberMainActivity.class).setup();
		assertTrue(menu.get().findViewById(R.id.main_btn_puzzle_mode).isShown());
		assertTrue(menu.get().findViewById(R.id.main_btn_time_mode).isShown());
		assertTrue(menu.get().findViewById(R.id.main_btn_theme).isShown());
		assertTrue(GameHost.music("bg").isPlaying());
		// The "bg" track stops on pause and plays again on resume.
		menu.pause();
		assertFalse(GameHost.music("bg").isPlaying());
		menu.resume();
		assertTrue(GameHost.music("bg").isPlaying());
	}

	@Test
	public void modeButtonsOpenTheLevelScreenInTheirMode() throws Exception {
		PlumberMainActivity menu = (PlumberMainActivity) GameHost.launch();
		menu.findViewById(R.id.main_btn_puzzle_mode).performClick();
		Intent puzzle = shadowOf(menu).getNextStartedActivity();
		assertEquals(LevelView.class.getName(), puzzle.getComponent().getClassName());
		// The default passed is the opposite of the expected value, so a missing extra fails the
		// check; the same holds for time mode below.
		assertFalse(puzzle.getBooleanExtra("mode", true));
		menu.findViewById(R.id.main_btn_time_mode).performClick();
		assertTrue(shadowOf(menu).getNextStartedActivity().getBooleanExtra("mode", false));
	}

	@Test
	public void themeChoiceIsSavedAndTheBoardDrawsItsBackgrounds() throws Exception {
		PlumberMainActivity menu = (PlumberMainActivity) GameHost.launch();
		// A pixel of the board's header under the current theme, taken before the theme dialog
		// opens.
		int header = boardHeader(menu);
		menu.findViewById(R.id.main_btn_theme).performClick();
		idle();
		// Opening the dialog alone leaves the theme unchanged.
		assertEquals(GameHandler.THEME1, GameHandler.getInstance().getTheme());
		// the second theme's image
		GameDialogs.getInstance().getlayout().findViewById(333).performClick();
		assertEquals(GameHandler.THEME2, GameHandler.getInstance().getTheme());
		// The header pixel changes along with the theme.
		assertNotEquals(header, boardHeader(menu));
		GameDialogs.getInstance().getlayout().findViewById(222).performClick();
		// After the click on view 222 the stored theme is THEME1; the -1 default makes a missing
		// key fail the check.
		assertEquals(GameHandler.THEME1, app.getSharedPreferences("GameSettingsPaid", 0)
				.getInt("theme", -1));
	}

	@Test
	public void exitDialogNoStaysPlayWithoutAdsOpensTheStoreYesLeaves() throws Exception {
		PlumberMainActivity menu = (PlumberMainActivity) GameHost.launch();
		menu.onBackPressed();
		idle();
		assertTrue(GameDialogs.getInstance().isAdded());
		// View 400 closes the dialog and keeps the menu open.
		exitButton(400).performClick();
		idle();
		assertFalse(GameDialogs.getInstance().isAdded());
		assertFalse(menu.isFinishing());

		menu.onBackPressed();
		idle();
		// View 500 starts a view intent on a market details link.
		exitButton(500).performClick();
		Intent store = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().startsWith("market://details?id="));

		menu.onBackPressed();
		idle();
		// View 300 finishes the menu.
		exitButton(300).performClick();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void reviewIsAskedOnTheThirdStartAndItsTapRecordsTheReview() throws Exception {
		// Each launch follows a new process, so the number of starts grows; the first two show no
		// review fragment.
		assertNull(review((FragmentActivity) GameHost.launch()));
		GameHost.newProcess();
		assertNull(review((FragmentActivity) GameHost.launch()));
		GameHost.newProcess();
		FragmentActivity third = (FragmentActivity) GameHost.launch();
		ReviewDialog dialog = review(third);
		assertNotNull(dialog);
		// the panel inside the dialog's root takes the tap
		((android.view.ViewGroup) dialog.getView()).getChildAt(0).performClick();
		// The tap opens the store page.
		Intent store = shadowOf(third).getNextStartedActivity();
		assertTrue(store.getDataString().startsWith("market://details?id="));
		GameHost.newProcess();
		// Once the review is recorded, a later start shows no prompt.
		assertNull(review((FragmentActivity) GameHost.launch()));
	}

	@Test
	public void startSchedulesTheReminderThatPostsANotificationOpeningTheMenu() throws Exception {
		GameHost.launch();
		// Robolectric only records started services, so AlarmService is built and its start
		// command is run here by hand.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(AlarmService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(AlarmService.class, service).create().startCommand(0, 1);

		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		// The alarm repeats every three days.
		assertEquals(AlarmManager.INTERVAL_DAY * 3, alarm.getIntervalMs());
		Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(NotificationBarAlarm.class.getName(), broadcast.getComponent().getClassName());

		// The alarm's saved intent is delivered straight to the receiver instead of waiting for
		// the alarm to fire.
		new NotificationBarAlarm().onReceive(app, broadcast);
		NotificationManager notifications = (NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The receiver posts under id 1, and the notification's content intent opens
		// PlumberMainActivity.
		Notification notification = shadowOf(notifications).getNotification(1);
		assertEquals(app.getString(R.string.notificationMsg),
				shadowOf(notification).getContentText().toString());
		assertEquals(PlumberMainActivity.class.getName(), shadowOf(notification.contentIntent)
				.getSavedIntent().getComponent().getClassName());
	}

	/** A pixel of the header the board draws, built as the game screen builds it. */
	private static int boardHeader(Context context) {
		// The pipe images are loaded first, then a 320 by 470 board for level 1 draws into its
		// bitmap.
		Assets.loadPipeAssets();
		World world = new World(context, 320, 470);
		world.init(1);
		return world.getBitmap().getPixel(5, 5);
	}

	private static android.view.View exitButton(int id) {
		return GameDialogs.getInstance().getlayout().findViewById(id);
	}

	private static ReviewDialog review(FragmentActivity menu) {
		// Lets the menu's posted work, including any fragment transaction, run before the lookup.
		idle();
		Fragment fragment = menu.getSupportFragmentManager().findFragmentByTag("");
		// Null when no fragment is found under that tag or the fragment is of another type.
		return fragment instanceof ReviewDialog ? (ReviewDialog) fragment : null;
	}

	private static void idle() {
		// Runs the tasks due now without moving the looper clock, unlike the game screen tests,
		// which advance it.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
