/*
 * Drives a roughly once-a-second game clock on a java.util.Timer thread and posts each formatted
 * "mm:ss" value to a TextView. It counts up by default, or down after setReverseCounter. A single
 * shared instance is used through getTimer, and stopTimer replaces it with a fresh one. The tick
 * task and increeseTime lock the same object, so added time and a tick never interleave.
 */
package com.ralvitor.plantrescue.plants_rescue.timer;

import android.widget.TextView;

import com.ralvitor.plantrescue.plants_rescue.GameWorld;
import com.ralvitor.plantrescue.plants_rescue.media.GameSound;

import java.util.Timer;
import java.util.TimerTask;

public class GameTimer {

	private Timer timer;
	private volatile int count;
	private TextView view;
	private TimerTask task;
	private String time;
	private volatile boolean isPaused;
	private boolean isReverseMode;
	private int initialCount;

	private TimerCallBack liestener;


	public void addGameTimerCallBackLiestener(TimerCallBack liestener) {
		this.liestener = liestener;
	}

	private static GameTimer gameTimer;

	public static GameTimer getTimer() {
		if (gameTimer == null)
			gameTimer = new GameTimer();
		return gameTimer;
	}

	private GameTimer() {
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();

	}

	/**
	 * The tick task keeps running but returns at once, so count stays fixed until resumeTimer.
	 */
	public void pauseTimer() {
		isPaused = true;
	}

	public void resumeTimer() {
		isPaused = false;
		if (count == 0)
			liestener.onTimeFinish();
	}

	public void resetTimer() {
		isPaused = false;
		count = initialCount;
		// A cancelled java.util.Timer cannot schedule again, so a new one is made before
		// restarting.
		timer.cancel();
		timer = new Timer();
		startTimer();
	}

	/**
	 * setTimeOnView must be called first, since each tick posts to the view, and in reverse mode a
	 * listener must also be set; ticks start at once and repeat every 999 ms.
	 */
	public void startTimer() {
		task = new TimerTask() {

			@Override
			public void run() {
				synchronized (GameTimer.this) {
					if (isPaused)
						return;
					if (!isReverseMode) {
						setTime(count++);
						setTimeOnTextView();
					} else {
						if (count == 0) {
							timer.cancel();
							timer = new Timer();
							liestener.onTimeFinish();
						}
						setTime(count--);
						setTimeOnTextView();

					}
				}
			}
		};
		timer.schedule(task, 0, 999);
	}

	public void stopTimer() {
		setTimeOnTextView();
		timer.cancel();
		resetGameTimer();
	}

	public void setTimeOnView(TextView view) {
		this.view = view;
	}

	public void resetGameTimer() {
		gameTimer = null;
		gameTimer = new GameTimer();
	}

	public void setReverseCounter(int sec) {
		this.initialCount = sec;
		this.count = sec;
		this.isReverseMode = true;
	}

	public int getTimeCount() {
		return count;
	}

	/**
	 * Formats count as two-digit minutes and seconds, so 125 gives 2 and 5, shown as "02:05";
	 * outside puzzle mode, any count below 5 also plays a warning sound.
	 */
	public String setTime(int count) {
		if (!GameWorld.isPuzzle) {
			if (count < 5) {
				GameSound.getInstance().playTimeWarningSound();
			}
		}
		// minutes
		int temp = count / 60;
		if (temp < 10)
			time = "0" + temp + ":";
		else
			time = temp + ":";
		// seconds
		temp = count % 60;
		if (temp < 10)
			time = time + "0" + temp;
		else
			time = time + temp;
		return time;
	}

	private void setTimeOnTextView() {
		// post runs the update on the UI thread, since the tick runs on the timer thread.
		view.post(new Runnable() {
			public void run() {
				view.setText(time);
			}
		});
	}

	/**
	 * Holds the same lock as the tick, so the added seconds are not lost to a tick's count++ or
	 * count--.
	 */
	public synchronized void increeseTime(int inc) {
		count += inc;
	}

}
