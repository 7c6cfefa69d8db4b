/*
 * Base Android activity that hosts the game. onCreate sets up a fullscreen, keep-screen-on window,
 * builds the renderer view, graphics and audio, and picks the current screen. Resume, pause, back,
 * finish and destroy events are forwarded to that screen. The screen is held in a static field, so
 * it survives activity recreation. Subclasses supply getStartScreen, and setScreen swaps screens
 * by destroying the old one before resuming the new one.
 */
package com.ralvitor.plantrescue.framework.impl;

import android.annotation.TargetApi;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ralvitor.plantrescue.R;
import com.ralvitor.plantrescue.framework.AudioHandler;
import com.ralvitor.plantrescue.framework.GameHandler;
import com.ralvitor.plantrescue.framework.utils.Logger;
import com.ralvitor.plantrescue.framework.utils.Util;

public abstract class GameActivity extends android.support.v4.app.FragmentActivity implements GameHandler {

	/**
	 * Static fields outlive any one activity. onCreate makes the renderer, graphics and audio anew
	 * for each activity, and reuses the screen when recreated.
	 */
	static RendererView renderer;
	
	protected static Graphics graphics;
	
	protected static Input input;

	protected static Audio audio;
	
	protected static ScreenHandler screenHandler;
	
	protected static GestureDetector gestureDetector;

	/**
	 * Set to this in onCreate.
	 */
	protected GameActivity gameActivity;

	public static int layoutId = 0x00011111;
	
	@Override
	@TargetApi(14)
	protected void onCreate(android.os.Bundle bundle) {
		super.onCreate(bundle);
		 Util.initilizeDeviceSettings();
		// The theme is set before setContentView below, because it has to be in place before
		// content is added.
		setTheme(android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        new GraphicsHelper(this);
		this.getApplication().setTheme(R.style.AppBaseTheme);
		android.view.WindowManager.LayoutParams attrs = getWindow()
				.getAttributes();
		// The flags are OR'd into the current ones so existing window flags stay; setAttributes
		// below applies them.
		attrs.flags |= android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		attrs.flags |= android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(attrs);
		// Each activity gets its own renderer, graphics and audio, so none keeps an older activity.
		renderer = new RendererView(this);
		graphics = new Graphics(this);
		audio = new Audio(this);
		gameActivity = this;
		setContentView(renderer);
		// First launch asks the subclass for a start screen; later ones re-point the kept screen
		// and its touches here.
		if (screenHandler == null) {
			screenHandler = getStartScreen();
		} else {
			screenHandler.gameActivity = this;
			screenHandler.context = this;
			renderer.setOnTouchListener(input.touchHandler);
		}
		// Every activity gives its renderer the same fixed view id.
		renderer.setId(layoutId);

		initilizeChartBoost();
		
	}

	private void initilizeChartBoost() {
		if(!Util.isAndroid || ! Util.isAVD){
			
		} else {

			
		}
	}

	@Override
	protected void onStart() {
		Logger.info("Game Activity : on start Called");
		if(!Util.isAndroid || !Util.isAVD){
			
		} else {

		}
		super.onStart();
	}

	@Override
	protected void onResume() {
		// super runs first, then the renderer's resume, and the screen resumes last.
		super.onResume();
		Logger.info("Game Activity : on resume Called");
		renderer.resume();
		screenHandler.onResume();
	}

	@Override
	protected void onPause() {
		Logger.info("Game Activity : on pause Called");
		// This reverses onResume: the screen pauses first, then the render thread, and
		// super.onPause runs last.
		screenHandler.onPause();
		renderer.pauseThreadFromActivity();
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		Logger.info("Game Activity : on back Pressed Called");
		if(!Util.isAndroid || !Util.isAVD){
			
		} else {

		}
		// super.onBackPressed is never called, so the default back action of finishing the
		// activity does not happen; the screen alone handles back.
		screenHandler.onBackPressed();

	}

	/**
	 * Final so subclasses cannot bypass it: the screen's onFinish always runs before the activity
	 * finishes.
	 */
	@Override
	public final void finish() {
		Logger.info("Game Activity : finish Called");
		screenHandler.onFinish();
		super.finish();
	}

	@Override
	protected void onStop() {
		Logger.info("Game Activity : on Stop Called");
		if(!Util.isAndroid || !Util.isAVD){
			
		} else {

		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Logger.info("Game Activity : on destroy Called");
		if(!Util.isAndroid || !Util.isAVD){
			
		} else {

		}
		// Screen teardown runs before the activity's own onDestroy.
		screenHandler.onDestroy();
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches reaching the activity go to the static gesture detector when one is set,
		// otherwise to the default handling.
		return gestureDetector == null ? super.onTouchEvent(event)
				: gestureDetector.onTouchEvent(event);
	}

	@Override
	public Graphics getGraphics() {
		return graphics;
	}

	@Override
	public AudioHandler getAudio() {
		return audio;
	}

	@Override
	public final void setScreen(ScreenHandler screenHandler) {
		// Rejects null. The old screen loses its gesture detector and is destroyed. The new screen
		// is resumed before it is stored, so getCurrentScreen still returns the old screen during
		// the new screen's onResume.
		if (screenHandler == null)
			throw new IllegalArgumentException("Screen must not be null");
		if (GameActivity.screenHandler != null) {
			GameActivity.screenHandler.setGestureDetector(null);
			GameActivity.screenHandler.onDestroy();
		}
		screenHandler.onResume();
		GameActivity.screenHandler = screenHandler;
	}

	@Override
	public Input getInput() {
		return input;
	}

	@Override
	public ScreenHandler getCurrentScreen() {
		return screenHandler;
	}

	public void setFilterBitmapFlag(boolean flag) {
		renderer.setFilterBitmapFlag(flag);
	}
	
	/**
	 * Uses the renderer's screen-side pause, while onPause uses the activity-side one;
	 * renderer.resume undoes both.
	 */
	@Override
	public final void pauseRenderThread(){
		renderer.pauseThreadFromScreen();
	}
	
	@Override
	public final void resumeRenderThread(){
		renderer.resume();
	}
}
