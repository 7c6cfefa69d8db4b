package com.ralvitor.plantrescue.plants_rescue.timer;

//listener interface for game timer
public interface TimerCallBack {
	/**
	 * May be called on the timer's background thread, not the UI thread.
	 */
	void onTimeFinish();

}
