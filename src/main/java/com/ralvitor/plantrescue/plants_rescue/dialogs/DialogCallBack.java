/*
 * Button events that dialog layouts report; GameDialogs implements it and passes most on to the
 * opening screen.
 */
package com.ralvitor.plantrescue.plants_rescue.dialogs;

public interface DialogCallBack {

	void onNextBtn();
	void onRetryBtn();
	void onAllLevelBtn();
	void onResumeBtn();
	void onHomeBtn();
	void onBragBtn();
	void onYesBtn();
	void onNoBtn();
	void onDismiss();
	void onOkBtn();
	void onUpgrade();
	void onPlayWithoutAds();

	
}
