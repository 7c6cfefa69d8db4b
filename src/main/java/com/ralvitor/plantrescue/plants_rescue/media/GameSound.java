/*
 * Holds one shared set of background music tracks and sound effects, reached through getInstance.
 * loadSound must run before any play or pause call, because every clip field stays null until
 * then. Each play method first checks the game sound setting, while the pause methods do not check
 * it. The menu track and the gameplay track are kept exclusive: starting one pauses the other if
 * it is playing.
 */
package com.ralvitor.plantrescue.plants_rescue.media;

import android.app.Activity;
import android.content.Context;

import com.ralvitor.plantrescue.framework.impl.Audio;
import com.ralvitor.plantrescue.framework.impl.Music;
import com.ralvitor.plantrescue.framework.impl.Sound;
import com.ralvitor.plantrescue.plants_rescue.setting.GameHandler;

import java.util.Random;

public class GameSound {

	private Music bg;
	private Music bgGamePlay;
	private Sound click;
	private Sound[] chatting;
	private Sound rona;
	private Sound timeWarning;
	private Sound waterFlow;
	private Random rnd;

	private GameHandler gameHandler;
	public static GameSound instance;

	private GameSound() {
		gameHandler = GameHandler.getInstance();
		rnd = new Random();
	}

	public static GameSound getInstance() {
		if (instance == null) {
			instance = new GameSound();
		}
		return instance;
	}

	/**
	 * The context must be an Activity because of the cast; each call loads fresh clips and
	 * replaces the ones loaded before.
	 */
	public void loadSound(Context context) {
		Audio audioManeger = new Audio((Activity) context);
		bg = audioManeger.newMusic("sounds/bg.mp3");
		bgGamePlay = audioManeger.newMusic("sounds/bggameplay.mp3");
		click = audioManeger.newSound("sounds/click.ogg");
		chatting = new Sound[3];
		chatting[0] = audioManeger.newSound("sounds/chat12.mp3");
		chatting[1] = audioManeger.newSound("sounds/chat34.mp3");
		chatting[2] = audioManeger.newSound("sounds/chat67.mp3");
		rona = audioManeger.newSound("sounds/crying.mp3");
		waterFlow = audioManeger.newSound("sounds/water_flow.mp3");
		timeWarning = audioManeger.newSound("sounds/time_warning.ogg");
	}

	public void playBackgroundSound() {
		if (gameHandler.isGameSoundOn()) {
			// Pausing gameplay music first keeps only one looping track audible.
			if (bgGamePlay.isPlaying()) {
				bgGamePlay.pause();
			}
			bg.setLooping(true);
			bg.play();
		}
	}

	public void pauseBackgroundSound() {
		if (bg.isPlaying()) {
			bg.pause();
		}
	}

	public void playGamePlayBackgroundSound() {
		if (gameHandler.isGameSoundOn()) {
			if (bg.isPlaying()) {
				bg.pause();
			}
			bgGamePlay.setLooping(true);
			bgGamePlay.play();
		}
	}

	public void pauseGamePlayBackgroundSound() {
		if (bgGamePlay.isPlaying()) {
			bgGamePlay.pause();
		}
	}

	public void playClickSound() {
		if (gameHandler.isGameSoundOn()) {
			click.play(5);
		}
	}

	public void playChattingSound() {
		if (gameHandler.isGameSoundOn()) {
			// nextInt(3) yields 0, 1 or 2, so one of the three chat clips is picked at random.
			chatting[rnd.nextInt(3)].play(2);
		}
	}

	public void playRonaSound() {
		if (gameHandler.isGameSoundOn()) {
			rona.play(5);
		}
	}

	public void playWaterFlowSound() {
		if (gameHandler.isGameSoundOn()) {
			waterFlow.play(5);
		}
	}

	public void playTimeWarningSound() {
		if (gameHandler.isGameSoundOn()) {
			timeWarning.play(5);
		}
	}
}
