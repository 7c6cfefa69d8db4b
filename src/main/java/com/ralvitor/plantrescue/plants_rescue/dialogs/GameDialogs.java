/*
 * Hosts one game dialog at a time in a full-screen translucent fragment. Each show method stores
 * the caller as the listener, builds the matching layout with this fragment as that layout's
 * callback, and shows it. The layout's button events come back here, most play a click, they are
 * passed on to the stored listener, and most then close the dialog. A single instance from
 * getInstance is reused, and isDismiss stops it from being shown again while it is up. The game's
 * shared pause flag is set on attach and cleared on detach.
 */
package com.ralvitor.plantrescue.plants_rescue.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralvitor.plantrescue.plants_rescue.animation.AnimationUtils;
import com.ralvitor.plantrescue.plants_rescue.gamedata.GameData;
import com.ralvitor.plantrescue.plants_rescue.media.GameSound;

public class GameDialogs extends DialogFragment implements DialogCallBack{

	private DialogCallBack liestener;
	/**
	 * Assigned only in getInstance, so every caller of that method shares one fragment.
	 */
	public static GameDialogs instance;
	/**
	 * The content returned from onCreateView; each show method replaces it before calling show.
	 */
	private ViewGroup layout;
	/**
	 * True while no dialog is up; each show method sets it false after calling show, and dismiss,
	 * onDestroyView and onDetach set it back to true.
	 */
	private boolean isDismiss = true;
	private GameSound gameSound;

	public GameDialogs(){
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The second setStyle call overrides the first, so the dialog uses the normal style with a
		// translucent full-screen theme.
		setStyle(DialogFragment.STYLE_NO_FRAME,android.R.style.Theme_Dialog);
		setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		setCancelable(false);
		gameSound = GameSound.getInstance();
		super.onCreate(savedInstanceState);
	}

	public static GameDialogs getInstance() {

		if (instance == null) {
			instance = new GameDialogs();
		}
		return instance;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Pauses the game while a dialog is attached; onDetach clears the flag.
		GameData.getInstance().isPause = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {

		// Falls back to an empty RelativeLayout when no show method has set the layout.
		return layout != null ? layout : new RelativeLayout(getActivity()) ;
	}

	public void showWinDialog(int rating,String time,DialogCallBack liestener,FragmentManager supportFragmentManager, String tag){
		
		this.liestener = liestener;
		// The listener is cast to Context to build the view, so callers must pass a Context such
		// as an Activity; this fragment becomes the layout's callback so that clicks pass through
		// it first.
		this.layout = new WinDialogLayout((Context)liestener, rating,time,this);
		show(supportFragmentManager, tag);
		// isDismiss is cleared only after show, because show itself checks the flag.
		isDismiss = false;
	}
	
	public void showTimesUpDialog(String bestTime,String time,DialogCallBack liestener,FragmentManager supportFragmentManager, String tag){
		
		this.liestener = liestener;
		this.layout = new TimesUpDialogLayout((Context)liestener, time,bestTime,this);
		show(supportFragmentManager, tag);
		isDismiss = false;
	}
	public void showPauseDialog(DialogCallBack liestener,FragmentManager supportFragmentManager, String tag) {

		this.liestener = liestener;
		this.layout = new PauseDialogLayout((Context)liestener,this);
		show(supportFragmentManager, tag);
		isDismiss = false;
	}
	
	public void showConfirmDialog(DialogCallBack liestener,FragmentManager supportFragmentManager, String tag) {

		this.liestener = liestener;
		this.layout = new confirmDialogLayout((Context)liestener,this);
		show(supportFragmentManager, tag);
		isDismiss = false;
	}
	public void showExitDialog(DialogCallBack liestener,FragmentManager supportFragmentManager, String tag) {

		 this.liestener = liestener;
		 this.layout = new MainExitLayout((Context)liestener,"Do You Want To Exit?", this);
		 // The exit layout gets its entry animation here, before it is shown.
		 layout.startAnimation(AnimationUtils.getTransformAnimation(0, 500, 0, 0, -700, 1, AnimationUtils.OVERSHOOT_INTERPOLATER));
		 show(supportFragmentManager, tag);
		 isDismiss = false;
	}
	public void showColorHelpDialog(DialogCallBack liestener,FragmentManager supportFragmentManager, String tag) {

		 this.liestener = liestener;
		 this.layout = new ColorHelpDialogLayout((Context)liestener,this);
		 show(supportFragmentManager, tag);
		 isDismiss = false;
	}
	
	public void showThemeSelectDialog(Context context,FragmentManager supportFragmentManager, String tag) {

		 // Here the context itself must implement DialogCallBack.
		 this.liestener = (DialogCallBack)context;
		 this.layout = new ThemeSelecetLayout(context,this);
		 show(supportFragmentManager, tag);
		 isDismiss = false;
	}
	
	public void showTimeModeInfoDialog(DialogCallBack liestener,FragmentManager supportFragmentManager, String tag) {

		 this.liestener = liestener;
		 this.layout = new TimeModeLevelInfoLayout((Context)liestener,this);
		 show(supportFragmentManager, tag);
		 isDismiss = false;
	}
	
	public void showContinueDialog(DialogCallBack liestener,FragmentManager supportFragmentManager, String tag) {

		 this.liestener = liestener;
		 this.layout = new continueDialogLayout((Context)liestener,this);
		 show(supportFragmentManager, tag);
		 isDismiss = false;
	}
	
	@Override
	public void show(FragmentManager manager, String tag) {
		
		// Skips a second show while a dialog is already up, because adding a fragment that is
		// already added fails.
		if (isDismiss) {
			super.show(manager, tag);
		}
		
	}
	@Override
	public void onNextBtn() {
		gameSound.playClickSound();
		
		
			liestener.onNextBtn();
		    dismiss();
		
	}
	
	@Override
	public void dismiss() {
		
		this.isDismiss = true;
		super.dismiss();
	}
	
	@Override
	public void onDestroyView() {
		
		this.isDismiss = true;
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		
		this.isDismiss = true;
		super.onDetach();
		// Unpauses the game only once the dialog has fully detached.
		GameData.getInstance().isPause = false;
	}
	@Override
	public void onRetryBtn() {
		
		gameSound.playClickSound();
		 liestener.onRetryBtn();
		 dismiss();
	}
	@Override
	public void onAllLevelBtn() {
		
		gameSound.playClickSound();
		 liestener.onAllLevelBtn();
		 dismiss();
	}
	@Override
	public void onResumeBtn() {
		
		gameSound.playClickSound();
		// Dismisses before passing the event on, as onYesBtn also does, so the dialog is already
		// closing when the listener acts.
		dismiss();
		 liestener.onResumeBtn();
		
	}
	@Override
	public void onHomeBtn() {
		
		gameSound.playClickSound();
		 liestener.onHomeBtn();
		 dismiss();
	}

	@Override
	public void onBragBtn() {
		
		gameSound.playClickSound();
		// Does not dismiss, so the dialog stays open after this button.
		liestener.onBragBtn();
	}

	@Override
	public void onYesBtn() {
		
		dismiss();
		gameSound.playClickSound();
		liestener.onYesBtn();
	}

	@Override
	public void onNoBtn() {
		
		System.out.println("GameDialogs.onNoBtn()");
		gameSound.playClickSound();
		liestener.onNoBtn();
		dismiss();
	}

	@Override
	public void onDismiss() {
		
		gameSound.playClickSound();
		dismiss();
	}

	@Override
	public void onOkBtn() {
		
		gameSound.playClickSound();
		liestener.onOkBtn();
		dismiss();
	}
	@Override
	public void onUpgrade() {
		
		// Plays no click sound, and neither does onPlayWithoutAds.
		liestener.onUpgrade();
		dismiss();
	}

	public View getlayout() {
		return layout;
	}
	
	@Override
	public void onPlayWithoutAds() {
		
		liestener.onPlayWithoutAds();
		dismiss();
	}
}
