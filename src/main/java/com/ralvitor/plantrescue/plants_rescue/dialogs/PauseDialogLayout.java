/*
 * Builds a full-screen pause overlay: a dimmed backdrop, a centred panel bitmap with a title image
 * near its top, and a row of image buttons along its bottom edge. The constructor loads the
 * bitmaps, creates and lays out the views, starts their entry animations and hides the all-levels
 * button outside puzzle mode. Each button tap goes through onClick, which picks the DialogCallBack
 * method by view id. The bitmaps are recycled when the view is detached from its window.
 */
package com.ralvitor.plantrescue.plants_rescue.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralvitor.plantrescue.R;
import com.ralvitor.plantrescue.framework.impl.GraphicsHelper;
import com.ralvitor.plantrescue.plants_rescue.animation.AnimationUtils;
import com.ralvitor.plantrescue.plants_rescue.gamedata.GameData;
import com.ralvitor.plantrescue.plants_rescue.util.DisplayInfo;
import com.ralvitor.plantrescue.plants_rescue.util.Utils;

public class PauseDialogLayout extends RelativeLayout implements View.OnClickListener{
	
	/**
	 * Receives the button events; only the two-argument constructor sets it.
	 */
	private DialogCallBack liestener;
	private ImageView bgView,textView,allLevelView,resumeView,retryView,homeView;
	private Bitmap bg,text,allLevel,retry,resume,home;
	/**
	 * View ids of the four buttons, matched in onClick; they differ from the panel's id 111, so
	 * the switch never mistakes the panel for a button.
	 */
	private static final int HOME=222,ALL_LEVEL=333,RESUME=444,RETRY=555;
	
	public PauseDialogLayout(Context context) {
		super(context);
	}
	
	public PauseDialogLayout(Context context,DialogCallBack liestener) {
		super(context);
		this.liestener=liestener;
		// Must come first, because every ImageView below is filled from these bitmaps.
		loadImages();
		// Alpha 150 of 255 dims the game behind the dialog to about 59% black.
		this.setBackgroundColor(Color.argb(150,0,0,0));
		bgView=new ImageView(context);
		// The panel needs an id because the title and the button row are positioned relative to
		// it.
		bgView.setId(111);
		bgView.setImageBitmap(bg);
		addView(bgView,Utils.getRelativeLayoutParam(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[][]{{RelativeLayout.CENTER_IN_PARENT}}, 0, 0,0,0));
		
		textView=new ImageView(context);
		textView.setImageBitmap(text);
		// The title aligns its top with the panel's top and is then offset inward by the margin
		// arguments.
		addView(textView,Utils.getRelativeLayoutParam(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[][]{{RelativeLayout.ALIGN_TOP,bgView.getId()},{RelativeLayout.CENTER_HORIZONTAL}}, 0,60,0,0));

		homeView=new ImageView(context);
		homeView.setOnClickListener(this);
		homeView.setId(HOME);
		homeView.setImageBitmap(home);
		
		allLevelView=new ImageView(context);
		allLevelView.setOnClickListener(this);
		allLevelView.setId(ALL_LEVEL);
		allLevelView.setImageBitmap(allLevel);
		
		resumeView=new ImageView(context);
		resumeView.setOnClickListener(this);
		resumeView.setId(RESUME);
		resumeView.setImageBitmap(resume);
		
		retryView=new ImageView(context);
		retryView.setOnClickListener(this);
		retryView.setId(RETRY);
		retryView.setImageBitmap(retry);
		
		LinearLayout btnLayout=new LinearLayout(context);
		// param has no margin, so the home button sits flush at the row's left edge; param1 gives
		// each later button a 30-unit gap, scaled to the screen by GraphicsHelper.
		LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		btnLayout.addView(homeView,param);
		LinearLayout.LayoutParams param1=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param1.leftMargin=(int) GraphicsHelper.getPixelValueX(30);
		btnLayout.addView(allLevelView,param1);
		// One LayoutParams object is shared by three buttons, so changing param1 later changes the
		// spacing of all three.
		btnLayout.addView(resumeView,param1);
		btnLayout.addView(retryView,param1);
		addView(btnLayout,Utils.getRelativeLayoutParam(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[][]{{RelativeLayout.ALIGN_BOTTOM,bgView.getId()},{RelativeLayout.CENTER_HORIZONTAL}}, 0, 0, 0, 60));
	
		startAnim();
		
		// GONE removes the button from the row's measurement, so the other buttons close up
		// instead of leaving a gap.
		if (!GameData.getInstance().isPuzzle)
		allLevelView.setVisibility(GONE);
		
	}
	
	
	
	private void startAnim() {
		
		// The panel gets its own animation call, while all five foreground views share identical
		// scale arguments, so they grow in together.
		bgView.startAnimation(AnimationUtils.getTransformAnimation(0, 500, 0, 0, -700.0f, 1.0f, AnimationUtils.OVERSHOOT_INTERPOLATER));
		textView.startAnimation(AnimationUtils.getScaleAnimation(400, 700, 0.0f, 1.0f, 0.0f, 1.0f, 0.5f, 0.5f, AnimationUtils.BOUNCE_INTERPOLATER));
		homeView.startAnimation(AnimationUtils.getScaleAnimation(400, 700, 0.0f, 1.0f, 0.0f, 1.0f, 0.5f, 0.5f, AnimationUtils.BOUNCE_INTERPOLATER));
		allLevelView.startAnimation(AnimationUtils.getScaleAnimation(400, 700, 0.0f, 1.0f, 0.0f, 1.0f, 0.5f, 0.5f, AnimationUtils.BOUNCE_INTERPOLATER));
		resumeView.startAnimation(AnimationUtils.getScaleAnimation(400, 700, 0.0f, 1.0f, 0.0f, 1.0f, 0.5f, 0.5f, AnimationUtils.BOUNCE_INTERPOLATER));
		retryView.startAnimation(AnimationUtils.getScaleAnimation(400, 700, 0.0f, 1.0f, 0.0f, 1.0f, 0.5f, 0.5f, AnimationUtils.BOUNCE_INTERPOLATER));
		
	}

	private void loadImages() {
		bg=DisplayInfo.getBitmap(R.drawable.popup_back_1, "popup_back_1.png");
		text=DisplayInfo.getBitmap(R.drawable.popup_paused, "popup_paused.png");
		allLevel=DisplayInfo.getBitmap(R.drawable.popup_pause_all_levels, "popup_pause_all_levels.png");
		retry=DisplayInfo.getBitmap(R.drawable.popup_pause_retry, "popup_pause_retry.png");
		home=DisplayInfo.getBitmap(R.drawable.popup_home, "popup_home.png");
		resume=DisplayInfo.getBitmap(R.drawable.popup_pause_resume, "popup_pause_resume.png");
	}
	
	/**
	 * A null bitmap is skipped, so the remaining bitmaps are still recycled.
	 */
	private void disposeBitmap(Bitmap b){
		if(b!=null)b.recycle();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		disposeBitmap(bg);
		disposeBitmap(text);
		disposeBitmap(allLevel);
		disposeBitmap(retry);
		disposeBitmap(resume);
		disposeBitmap(home);
	}

	@Override
	public void onClick(View view) {
		// Any id other than the four button ids falls to default and is ignored.
		switch (view.getId()) {
		case HOME:liestener.onHomeBtn();break;
		case ALL_LEVEL:liestener.onAllLevelBtn();	break;
		case RESUME:liestener.onResumeBtn();break;
		case RETRY:liestener.onRetryBtn();break;
		default:break;
		}
	}

}
