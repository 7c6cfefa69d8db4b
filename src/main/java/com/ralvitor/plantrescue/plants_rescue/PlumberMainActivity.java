/*
 * Runs the main menu. onCreate sets up the shared singletons (settings, level data, display info,
 * sounds and dialogs) before the layout is shown, then starts the reminder service and may show a
 * review dialog. The menu buttons play a click, then open the level list in puzzle or time mode or
 * open the theme dialog. The menu music plays while the activity is resumed. Back opens the exit
 * dialog, and its yes button reaches onYesBtn through DialogCallBack, which finishes the activity.
 */
package com.ralvitor.plantrescue.plants_rescue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ralvitor.plantrescue.R;
import com.ralvitor.plantrescue.framework.utils.Util;
import com.ralvitor.plantrescue.plants_rescue.dialogs.DialogCallBack;
import com.ralvitor.plantrescue.plants_rescue.dialogs.GameDialogs;
import com.ralvitor.plantrescue.plants_rescue.dialogs.ReviewDialog;
import com.ralvitor.plantrescue.plants_rescue.level.LevelHandler;
import com.ralvitor.plantrescue.plants_rescue.level.LevelView;
import com.ralvitor.plantrescue.plants_rescue.media.GameSound;
import com.ralvitor.plantrescue.plants_rescue.setting.GameHandler;
import com.ralvitor.plantrescue.plants_rescue.util.AlarmService;
import com.ralvitor.plantrescue.plants_rescue.util.DisplayInfo;

/**
 * The menu and the game's start. It loads the settings, levels, screen, bitmaps and sounds the
 * other screens use, and starts the reminder alarm.
 */
public class PlumberMainActivity extends FragmentActivity implements DialogCallBack
{
	private GameSound	gameSound;
	private GameDialogs	dialogs;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The setting is kept in a local so that its shouldAskForReview can be asked once the
		// layout is set.
		GameHandler setting = GameHandler.getInstance();
		setting.init(this);
		// LevelHandler reads levels.txt only on its first init, and it must be initialised before
		// any screen reads levels or progress.
		LevelHandler.getInstance().init(this);
		DisplayInfo.init(this);
		gameSound = GameSound.getInstance();
		gameSound.loadSound(this);
		dialogs = GameDialogs.getInstance();
		setContentView(R.layout.main_layout);
		startService(new Intent(this, AlarmService.class));
		if (setting.shouldAskForReview())
			new ReviewDialog().show(getSupportFragmentManager(), "");
	}

	/**
	 * Bound to the menu buttons by android:onClick in main_layout.
	 */
	public void onClick(View v)
	{
		gameSound.playClickSound();
		switch (v.getId())
		{
			case R.id.main_btn_puzzle_mode:
				// The boolean extra "mode" is false for puzzle mode here and true for time mode in
				// the next case.
				startActivity(new Intent(this, LevelView.class).putExtra("mode", false));
				break;
			case R.id.main_btn_time_mode:
				startActivity(new Intent(this, LevelView.class).putExtra("mode", true));
				break;
			case R.id.main_btn_theme:
				dialogs.showThemeSelectDialog(this, getSupportFragmentManager(), "");
				break;
			default:
				break;
		}
	}

	@Override
	protected void onResume()
	{
		// Each return to the menu starts the menu music again, and onPause pauses it, so it plays
		// only while this activity is in front.
		gameSound.playBackgroundSound();
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		gameSound.pauseBackgroundSound();
		super.onPause();
	}

	@Override
	public void onBackPressed()
	{
		dialogs.showExitDialog(this, getSupportFragmentManager(), "");
	}

	@Override
	public void onYesBtn()
	{
		finish();
	}

	@Override
	public void onUpgrade()
	{
		// Upgrading and playing without ads both open the same purchase with the same arguments.
		Util.buyPro(this, 11, "com.example.plantrescue");
	}

	@Override
	public void onPlayWithoutAds()
	{
		Util.buyPro(this, 11, "com.example.plantrescue");
	}

	// The dialog closes itself: the other buttons leave nothing to do here.
	@Override
	public void onNextBtn()
	{
	}

	@Override
	public void onRetryBtn()
	{
	}

	@Override
	public void onAllLevelBtn()
	{
	}

	@Override
	public void onResumeBtn()
	{
	}

	@Override
	public void onHomeBtn()
	{
	}

	@Override
	public void onBragBtn()
	{
	}

	@Override
	public void onNoBtn()
	{
	}

	@Override
	public void onDismiss()
	{
	}

	@Override
	public void onOkBtn()
	{
	}
}
