/*
 * Hosts one game session in one of two modes, chosen by the "mode" intent extra. Puzzle mode plays
 * one numbered level and rates how long the clear took. Time mode counts down currentLevel × 60
 * and serves shuffled blocks of 20 boards, adding score and time for each win. A World view draws
 * the board and reports wins through onGameWin, and the shared GameTimer calls onTimeFinish when
 * the countdown ends. Dialog buttons return through the DialogCallBack methods, which restart,
 * advance or close the session and store best scores and ratings through LevelHandler.
 */
package com.ralvitor.plantrescue.plants_rescue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ralvitor.plantrescue.R;
import com.ralvitor.plantrescue.framework.impl.GraphicsHelper;
import com.ralvitor.plantrescue.framework.utils.Util;
import com.ralvitor.plantrescue.plants_rescue.animation.AnimationUtils;
import com.ralvitor.plantrescue.plants_rescue.dialogs.DialogCallBack;
import com.ralvitor.plantrescue.plants_rescue.dialogs.GameDialogs;
import com.ralvitor.plantrescue.plants_rescue.gamedata.GameData;
import com.ralvitor.plantrescue.plants_rescue.level.LevelHandler;
import com.ralvitor.plantrescue.plants_rescue.media.GameSound;
import com.ralvitor.plantrescue.plants_rescue.setting.GameHandler;
import com.ralvitor.plantrescue.plants_rescue.timer.GameTimer;
import com.ralvitor.plantrescue.plants_rescue.timer.TimerCallBack;
import com.ralvitor.plantrescue.plants_rescue.util.Assets;
import com.ralvitor.plantrescue.plants_rescue.util.ResizeView;

import java.util.Random;

public class GameWorld extends FragmentActivity implements GameStatusCallBack,
		View.OnClickListener, TimerCallBack, DialogCallBack
{
	/**
	 * Static, and set in onCreate together with GameData's flag; every mode-dependent branch reads
	 * it.
	 */
	public static boolean			isPuzzle;
	private LinearLayout			boardLayout;
	private World					worldObj;
	private GameHandler				setting;
	private GameTimer				timerObj;
	private TextView				timerView;
	private TextView				levelView;
	/**
	 * In puzzle mode this is the level shown and advanced by onNextBtn; in time mode it sets the
	 * countdown minutes and is the key for the stored best score.
	 */
	private int						currentLevel;
	/**
	 * Counts boards won in time mode and is stored when it beats LevelHandler's score for
	 * currentLevel; it is an Integer so toString can feed the times-up dialog.
	 */
	private Integer					score	= 0;
	/**
	 * The current time-mode block of level numbers, fed to World.init one at a time at index
	 * count.
	 */
	private int[]					targetArray;

	/**
	 * Index into targetArray; it is set to -1 when a block is used up, so the next ++count reads
	 * index 0 of the new block.
	 */
	private int						count;
	/**
	 * The time-mode block number, from 1 to 20; block n holds levels 20n-19 to 20n and wraps from
	 * 20 back to 1.
	 */
	private int						phase;
	private Typeface				tf;
	private LevelHandler			level_obj;
	private GameDialogs				dialogs;
	private GameSound				gameSound;
	/**
	 * Taken from the "land" extra and used to scale the puzzle rating thresholds; onGameWin caps
	 * it at 5.
	 */
	private int						currentLand;

	private InterstitialAd			mInterstitialAd;

	/**
	 * Set by onSaveInstanceState so that the next onResume rebuilds the board from saved data.
	 */
	private boolean					isSavedData;
	/**
	 * Counts time-mode wins between ad checks; the check fires when it is 1, which is every second
	 * win.
	 */
	private int						addShowCouter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The interstitial is loaded at start and shown only from onDestroy, if it has loaded by
		// then.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.ad_mob_interstitial_id));
		mInterstitialAd.loadAd(new AdRequest.Builder().build());

		dialogs = GameDialogs.getInstance();

		gameSound = GameSound.getInstance();
		isSavedData = false;

		// Android requires window features to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.game_screen_layout);
		// Pipe assets loaded here are released by Assets.recycle in OnFinished.
		Assets.loadPipeAssets();
		score = 0;
		level_obj = LevelHandler.getInstance();
		level_obj.init(this);
		reset();
		setting = GameHandler.getInstance();
		// Without extras, the session uses level 1 and land 1.
		currentLevel = getIntent().getIntExtra("level", 1);
		currentLand = getIntent().getIntExtra("land", 1);
		// The chained assignment sets the static flag and GameData's flag together; a missing
		// extra means time mode.
		isPuzzle = GameData.getInstance().isPuzzle = getIntent()
				.getBooleanExtra("mode", false);
		timerObj = GameTimer.getTimer();

		// Registering makes onTimeFinish fire when the countdown reaches its end.
		timerObj.addGameTimerCallBackLiestener(this);
		tf = Typeface.createFromAsset(getAssets(), "FONTH__.TTF");
		levelView = (TextView) findViewById(R.id.header_level);
		levelView.setTypeface(tf);
		timerView = (TextView) findViewById(R.id.header_time);
		timerView.setTypeface(tf);

		levelView.setTextSize(GraphicsHelper.getTextSize(40));
		timerView.setTextSize(GraphicsHelper.getTextSize(40));

		boardLayout = (LinearLayout) findViewById(R.id.game_screen_board_layout);

		worldObj = new World(getApplicationContext(),
				GraphicsHelper.getScreenWidth(),
				GraphicsHelper.getScreenHeight());

		// Puzzle mode starts the timer but hides its view; the count is only read on a win to pick
		// the rating.
		if (isPuzzle)
		{
			worldObj.init(currentLevel);
			levelView.setVisibility(View.VISIBLE);
			timerObj.setTimeOnView(timerView);
			timerObj.startTimer();
			levelView.setText("Level " + currentLevel);
			timerView.setVisibility(View.GONE);

		} else
		{
			levelView.setVisibility(View.GONE);
			timerView.setVisibility(View.VISIBLE);
			timerObj.setTimeOnView(timerView);
			timerObj.startTimer();
			// The first block holds levels 1 to 20 shuffled, and the countdown is currentLevel
			// minutes, so level 3 gives 180.
			setTarget(0, 20);
			phase = 1;
			timerObj.setReverseCounter(currentLevel * 60);
			dialogs.showTimeModeInfoDialog(this,
					getSupportFragmentManager(), "");
			// The timer is paused right after it starts, so the clock stays still while the info
			// dialog is up until a dialog callback resumes it.
			timerObj.pauseTimer();
			worldObj.init(targetArray[count]);
		}
		// Each new World must register again; onResume repeats this when it replaces the board.
		worldObj.addGameStatusCallBackLiestener(this);
		boardLayout.addView(worldObj);
		resizeImage();
		// The sound button icon is matched to the stored sound setting.
		if (setting.isGameSoundOn())
			ResizeView.resizeBitmap(
					findViewById(R.id.main_screen_audio_on_off_btn),
					"sound_on.png", R.drawable.sound_on);
		else
			ResizeView.resizeBitmap(
					findViewById(R.id.main_screen_audio_on_off_btn),
					"sound_off.png", R.drawable.sound_off);

	}

	/**
	 * Fills the array with min+1 to max, then swaps two random positions (possibly the same one)
	 * once per element. For example, (0, 20) yields 1–20 and (20, 40) yields 21–40. max == min
	 * gives an empty array, and max < min throws NegativeArraySizeException.
	 */
	private void setTarget(int min, int max)
	{
		Random rnd = new Random();
		targetArray = new int[max - min];

		for (int i = 1; i <= targetArray.length; i++)
		{
			targetArray[i - 1] = min + i;
		}
		for (int j = 0; j < targetArray.length; j++)
		{
			int randomPos1 = rnd.nextInt(targetArray.length);
			int randomPos2 = rnd.nextInt(targetArray.length);
			int temp = targetArray[randomPos1];
			targetArray[randomPos1] = targetArray[randomPos2];
			targetArray[randomPos2] = temp;
		}
	}

	/**
	 * Sizes the header images through ResizeView and starts the jelly animation on the four header
	 * controls.
	 */
	private void resizeImage()
	{
		ResizeView.resizeLayoutWidthLinear(
				findViewById(R.id.main_level_layout), "level.png",
				R.drawable.level);
		ResizeView.setLayoutBackGround(findViewById(R.id.main_level_layout),
				"level.png", R.drawable.level);

		ResizeView.resizeBitmap(findViewById(R.id.game_screen_btn_pause),
				"pause.png", R.drawable.pause);
		ResizeView.resizeBitmap(
				findViewById(R.id.game_screen_color_help_btn),
				"color_help.png", R.drawable.color_help);

		findViewById(R.id.game_screen_btn_pause).startAnimation(
				AnimationUtils.getJellyAnimation(0));
		findViewById(R.id.main_level_layout).startAnimation(
				AnimationUtils.getJellyAnimation(0));
		findViewById(R.id.game_screen_color_help_btn).startAnimation(
				AnimationUtils.getJellyAnimation(0));
		findViewById(R.id.main_screen_audio_on_off_btn).startAnimation(
				AnimationUtils.getJellyAnimation(0));

	}

	@Override
	public void onGameWin()
	{
		// The win report can arrive off the UI thread. The timer stops at once; the dialog and
		// view work is posted to the UI thread two seconds later, so the filled board shows first.
		timerObj.pauseTimer();
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				if (isPuzzle)
				{
					// The next level is unlocked only if it is beyond the stored open count; with
					// 5 open, winning level 3 changes nothing.
					if (currentLevel + 1 > level_obj.getOpenLevelCount())
						level_obj.putNoOfClearLevel(currentLevel + 1);
					int timeCount = timerObj.getTimeCount();

					// Capping land at 5 limits the thresholds to 75 and 150; the field itself
					// stays capped for the rest of the session.
					if (currentLand > 5)
					{
						currentLand = 5;
					}

					int rating;

					// With land 2, a count of 29 rates 3, from 30 to 59 rates 2, and 60 or more
					// rates 1.
					if (timeCount < (currentLand * 15))
					{
						rating = 3;
					} else if (timeCount < (currentLand * 30))
					{
						rating = 2;
					} else
					{
						rating = 1;
					}
					// The rating is stored only when it improves, so a slower replay keeps the
					// best one.
					if (level_obj.getRating(currentLevel).intValue() < rating)
					{
						level_obj.putLevelRating(currentLevel, rating);
					}
					dialogs.showWinDialog(rating,
							timerObj.setTime(timerObj.getTimeCount()),
							GameWorld.this, getSupportFragmentManager(), "");
				} else
				{

					// In time mode, each win adds a point and loads the next board of the block.
					score++;
					reset();
					// When the last index, 19, has been loaded, count becomes -1 and the next
					// block is prepared; from phase 1, setTarget(20, 40) gives levels 21 to 40.
					worldObj.init(targetArray[++count]);
					if (count == targetArray.length - 1)
					{
						count = -1;
						phase = phase == 20 ? 1 : phase + 1;
						setTarget(phase * 20 - 20, phase * 20);
					}
					// Each win adds 20 to the countdown.
					timerObj.increeseTime(20);
					// With the counter at 0, the timer resumes and the counter becomes 1; the next
					// win takes the ad path instead. On that path the timer is not resumed here.
					if (addShowCouter == 1 && !setting.isPurchased())
					{
						showAdd();
						addShowCouter = 0;
					} else
					{
						timerObj.resumeTimer();
						addShowCouter++;
					}
				}
			}
		}, 2000);

	}

	/**
	 * Pauses the timer on the UI thread, and only when Util reports a network connection.
	 */
	protected void showAdd()
	{
		if (Util.isInternetConnected(this, false))
		{

			runOnUiThread(new Runnable()
			{

				@Override
				public void run()
				{
					timerObj.pauseTimer();
				}
			});
		}
	}
	@Override
	public void onClick(View v)
	{
		// Clicks are ignored once the board is won, so no dialog can open during the two-second
		// win delay.
		if (!worldObj.isWin())
		{
			gameSound.playClickSound();
			switch (v.getId())
			{

				// Music and timer stop before the pause dialog opens; onResumeBtn restarts the
				// timer.
				case R.id.game_screen_btn_pause:
					gameSound.pauseBackgroundSound();
					timerObj.pauseTimer();
					dialogs.showPauseDialog(GameWorld.this,
							getSupportFragmentManager(), "");
					break;
				case R.id.game_screen_color_help_btn:
					timerObj.pauseTimer();
					dialogs.showColorHelpDialog(GameWorld.this,
							getSupportFragmentManager(), "");
					break;
				// Flips the stored sound setting, swaps the icon, and starts or stops the gameplay
				// music to match.
				case R.id.main_screen_audio_on_off_btn:
					if (setting.isGameSoundOn())
					{
						ResizeView.resizeBitmap(
								findViewById(R.id.main_screen_audio_on_off_btn),
								"sound_off.png", R.drawable.sound_off);
						setting.setSoundState(false);
						gameSound.pauseGamePlayBackgroundSound();
					}

					else
					{
						ResizeView.resizeBitmap(
								findViewById(R.id.main_screen_audio_on_off_btn),
								"sound_on.png", R.drawable.sound_on);
						setting.setSoundState(true);
						gameSound.playGamePlayBackgroundSound();
					}

					break;
				default:
					break;
			}
		}
	}

	/**
	 * Clears the shared pause flag; it is called before each new board is loaded.
	 */
	private void reset()
	{
		GameData.getInstance().isPause = false;
	}

	@Override
	protected void onResume()
	{
		GameData.getInstance().isPause = false;
		gameSound.playGamePlayBackgroundSound();

		// After onSaveInstanceState, the old World is replaced by one filled from loadSavedData
		// and is re-registered, since the listener was set on the old instance.
		if (isSavedData)
		{
			boardLayout.removeView(worldObj);
			worldObj = new World(GameWorld.this,
					GraphicsHelper.getScreenWidth(),
					GraphicsHelper.getScreenHeight());
			worldObj.loadSavedData();
			worldObj.addGameStatusCallBackLiestener(this);

			if (!dialogs.isVisible())
				timerObj.resumeTimer();
			boardLayout.addView(worldObj);
			boardLayout.invalidate();
			isSavedData = false;

		}
		worldObj.invalidate();
		// Puzzle mode resumes its timer here unless a dialog, such as the pause dialog that
		// onPause opened, is still showing.
		if (timerObj != null && isPuzzle && !dialogs.isVisible())
			timerObj.resumeTimer();

		super.onResume();
	}

	@Override
	protected void onPause()
	{
		// If no dialog is already showing, the timer stops and the pause dialog opens, so the
		// player sees it on return; the pause flag is set in either case.
		if (!dialogs.isVisible())
		{
			timerObj.pauseTimer();
			dialogs.showPauseDialog(GameWorld.this,
					getSupportFragmentManager(), "");
		}
		GameData.getInstance().isPause = true;
		gameSound.pauseGamePlayBackgroundSound();

		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// isSavedData tells onResume to rebuild the board.
		timerObj.pauseTimer();
		isSavedData = true;
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed()
	{
		// The time-mode best score is saved before the confirm dialog opens; comparing score
		// unboxes the Integer.
		if (!isPuzzle
				&& score > LevelHandler.getInstance().getScore(currentLevel))

			LevelHandler.getInstance().putTimeLevelScore(currentLevel, score);
		timerObj.pauseTimer();
		dialogs.showConfirmDialog(this, getSupportFragmentManager(), "");
	}

	@Override
	public void onTimeFinish()
	{
		// The dialog work is posted to the UI thread. The dialog receives the stored best before
		// the new score replaces it, so it shows the old best beside this run's score.
		runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				timerObj.stopTimer();
				dialogs.showTimesUpDialog(level_obj.getScore(currentLevel)
						.toString(), score.toString(), GameWorld.this,
						getSupportFragmentManager(), "");
				if (score > level_obj.getScore(currentLevel))
				{
					level_obj.putTimeLevelScore(currentLevel, score);

				}
			}
		});
	}

	@Override
	public void onNextBtn()
	{
		// Advances to the next puzzle level with a reset timer and an updated header.
		reset();
		timerObj.resetTimer();
		worldObj.init(++currentLevel);
		levelView.setText("Level " + currentLevel);
	}

	@Override
	public void onResumeBtn()
	{
		GameData.getInstance().isPause = false;
		timerObj.resumeTimer();
	}

	@Override
	public void onAllLevelBtn()
	{
		// RESULT_OK tells the calling screen that the level list was chosen; onHomeBtn returns
		// RESULT_CANCELED instead.
		if (!setting.isPurchased())
			showAdd();
		setResult(Activity.RESULT_OK);
		timerObj.stopTimer();
		if (!isPuzzle
				&& score > LevelHandler.getInstance().getScore(currentLevel))
			level_obj.putTimeLevelScore(currentLevel, score);
		OnFinished();
	}

	@Override
	public void onRetryBtn()
	{
		// Puzzle mode replays the same level. Time mode restarts at phase 1 with levels 1 to 20
		// reshuffled and score 0.
		timerObj.resetTimer();
		score = 0;
		reset();
		if (isPuzzle)
		{
			worldObj.init(currentLevel);
			levelView.setText("Level " + currentLevel);
		} else
		{
			score = 0;
			count = 0;
			phase = 1;
			setTarget(count, count + 20);
			worldObj.init(targetArray[count]);
			GameData.getInstance().isPause = false;
			levelView.setText("");
		}

		if (!setting.isPurchased())
			showAdd();
	}

	@Override
	public void onHomeBtn()
	{
		timerObj.stopTimer();
		if (!isPuzzle
				&& score > LevelHandler.getInstance().getScore(currentLevel))
			level_obj.putTimeLevelScore(currentLevel, score);
		setResult(Activity.RESULT_CANCELED);
		OnFinished();
	}

	/**
	 * Recycles the shared assets before the activity finishes.
	 */
	private void OnFinished()
	{
		Assets.recycle();
		finish();

	}

	@Override
	public void onBragBtn()
	{
		String msgBody = "";
		if (isPuzzle)
			msgBody = "Completed " + currentLevel
					+ " level(s). Its really awesome playing the game.";
		else
		{
			// A stored brag score above the current score stops with a toast; an equal score still
			// builds the message.
			if (setting.getBragTimeLevelScore(currentLevel) > score)
			{
				Toast.makeText(this, "Already Posted", Toast.LENGTH_LONG)
						.show();
				return;
			} else
				msgBody = "I cleared " + score + "level in " + currentLevel
						+ " Min(s) in Time Mode. dare to compete!";
		}

	}



	/**
	 * Draws the board, then the root layout, then the dialog layout onto a screen-sized canvas,
	 * each later layer on top. It then halves both sides, so 1080×1920 becomes 540×960. The
	 * drawing cache is enabled only long enough to copy each view.
	 */
	private Bitmap getBitmap()
	{
		Bitmap resultingImage = Bitmap.createBitmap(
				GraphicsHelper.getScreenWidth(),
				GraphicsHelper.getScreenHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(resultingImage);
		View root = findViewById(R.id.game_screen_root_layout);
		Bitmap board = worldObj.getBitmap();

		root.setDrawingCacheEnabled(true);

		Bitmap rootBitmap = Bitmap.createBitmap(root.getDrawingCache(true));
		root.setDrawingCacheEnabled(false);

		dialogs.getlayout().setDrawingCacheEnabled(true);
		Bitmap dialogbitmap = Bitmap.createBitmap(dialogs.getlayout()
				.getDrawingCache(true));
		dialogs.getlayout().setDrawingCacheEnabled(false);

		Paint paint = new Paint();
		canvas.save();

		canvas.drawBitmap(board, 0, 0, paint);
		canvas.drawBitmap(rootBitmap, 0, 0, paint);
		canvas.drawBitmap(dialogbitmap, 0, 0, paint);
		canvas.restore();
		return Bitmap.createScaledBitmap(resultingImage,
				resultingImage.getWidth() >> 1,
				resultingImage.getHeight() >> 1, true);
	}

	@Override
	public void onYesBtn()
	{
		// In time mode, confirming ends the run with the times-up dialog and saves the score if it
		// is better; in puzzle mode, it closes with RESULT_OK.
		if (!isPuzzle)
		{
			timerObj.stopTimer();
			dialogs.showTimesUpDialog(level_obj.getScore(currentLevel)
					.toString(), score.toString(), GameWorld.this,
					getSupportFragmentManager(), "");
			if (score > level_obj.getScore(currentLevel))
				level_obj.putTimeLevelScore(currentLevel, score);
		} else
		{
			if (!setting.isPurchased())
				showAdd();

			timerObj.pauseTimer();
			setResult(Activity.RESULT_OK);
			OnFinished();
		}
	}

	@Override
	public void onOkBtn()
	{
		timerObj.resumeTimer();
	}

	@Override
	public void onNoBtn()
	{
		timerObj.resumeTimer();
		GameData.getInstance().isPause = false;
	}

	@Override
	public void onDismiss()
	{

	}

	@Override
	public void onUpgrade()
	{

	}

	@Override
	public void onPlayWithoutAds()
	{

	}

	@Override
	protected void onDestroy()
	{
		// The interstitial loaded in onCreate is shown here if it finished loading.
		if (mInterstitialAd.isLoaded())
		{
			mInterstitialAd.show();
		}
		super.onDestroy();
	}
}
