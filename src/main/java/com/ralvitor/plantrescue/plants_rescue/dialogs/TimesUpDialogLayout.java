/*
 * Shows a dimmed overlay with the current score and the best score over stacked panel images, plus
 * two clickable image buttons that report to a DialogCallBack. The four-argument constructor loads
 * the bitmaps, builds the ImageViews and TextViews, and places them with RelativeLayout rules
 * keyed by the integer ids. It then starts each view's animation. Clicks pass through onClick to
 * the callback, and every bitmap is recycled once the layout is detached from its window.
 */
package com.ralvitor.plantrescue.plants_rescue.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvitor.plantrescue.R;
import com.ralvitor.plantrescue.framework.impl.GraphicsHelper;
import com.ralvitor.plantrescue.plants_rescue.animation.AnimationUtils;
import com.ralvitor.plantrescue.plants_rescue.util.DisplayInfo;
import com.ralvitor.plantrescue.plants_rescue.util.Utils;

public class TimesUpDialogLayout extends RelativeLayout implements View.OnClickListener{

	/**
	 * Fixed view ids: RelativeLayout rules such as BELOW find siblings by these values, and
	 * onClick switches on HOME and RETRY, so each value must stay distinct.
	 */
	private static final int BOTTOM = 333;
	private static final int MIDDLE = 222;
	private static final int HEADER = 111;
	private static final int HOME = 444;
	private static final int RETRY = 555 ;
	private static final int BESTSCORE = 666;
	private static final int SCORE = 777;
	/**
	 * Filled by loadImages and recycled in onDetachedFromWindow; the ImageViews below display
	 * these bitmaps directly, and the two label bitmaps also size the score TextViews.
	 */
	private Bitmap bg1;
	private Bitmap bg2;
	private Bitmap home;
	private Bitmap retry;
	private Bitmap textBestScore;
	private Bitmap textScore;
	private Bitmap textTitle;
	private ImageView topView;
	private ImageView middleView;
	private ImageView bottomView;
	private ImageView headingView;
	private ImageView homeBtn;
	private ImageView retryBtn;
	private ImageView bestScoreView;
	private ImageView scoreView;
	/**
	 * Receives home and retry clicks; only the four-argument constructor sets it, so onClick needs
	 * a non-null callback passed there.
	 */
	private DialogCallBack liestener;
	private TextView bestScoretext;
	private TextView scoretext;

	/**
	 * Builds an empty layout: nothing is loaded or added, so the bitmap fields stay null, which
	 * disposeBitmap tolerates on detach.
	 */
	public TimesUpDialogLayout(Context context) {
		super(context);
	}
	/**
	 * Order matters: loadImages must run first because every ImageView and both TextView sizes
	 * read its bitmaps, and startAnim must run last because it animates views created here,
	 * including the two TextViews.
	 */
	public TimesUpDialogLayout(Context context,String currentScore,String bestScore,DialogCallBack liestener) {
		super(context);
		this.liestener = liestener;
		loadImages();
		// Alpha 150 of 255 on black dims whatever lies behind the dialog while leaving it partly
		// visible.
		setBackgroundColor(Color.argb(150, 0, 0, 0));
		topView = new ImageView(context);
		topView.setId(HEADER);
		topView.setImageBitmap(bg1);
		headingView = new ImageView(context);
		headingView.setImageBitmap(textTitle);
		bestScoreView = new ImageView(context);
		bestScoreView.setId(BESTSCORE);
		bestScoreView.setImageBitmap(textBestScore);
		scoreView = new ImageView(context);
		scoreView.setId(SCORE);
		scoreView.setImageBitmap(textScore);
		middleView = new ImageView(context);
		middleView.setId(MIDDLE);
		middleView.setImageBitmap(bg2);
		bottomView = new ImageView(context);
		bottomView.setId(BOTTOM);
		bottomView.setImageBitmap(bg2);
		// RelativeLayout resolves BELOW by id, so bottomView can be added before the middleView it
		// hangs under; add order still sets paint order, and later children draw on top.
		addView(bottomView,Utils.getRelativeLayoutParam(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,new int[][]{{CENTER_HORIZONTAL},{BELOW,MIDDLE}},0, 0,0,0));
		addView(middleView,Utils.getRelativeLayoutParam(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,new int[][]{{CENTER_HORIZONTAL},{BELOW,HEADER}},0, 0,0,0));
		// topView is added after both panels so the header paints over them, and headingView comes
		// after it so the title shows on the header.
		addView(topView,Utils.getRelativeLayoutParam(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,new int[][]{{CENTER_HORIZONTAL}},0, 0,0,0));
		addView(headingView,Utils.getRelativeLayoutParam(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,new int[][]{{CENTER_HORIZONTAL}},0, 230,0,0));
		addView(bestScoreView,Utils.getRelativeLayoutParam(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,new int[][]{{BELOW,HEADER}},200,170,0,0));
		addView(scoreView,Utils.getRelativeLayoutParam(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,new int[][]{{ALIGN_PARENT_RIGHT},{BELOW,HEADER}},0, 190,200,0));
		retryBtn = new ImageView(context);
		retryBtn.setOnClickListener(this);
		retryBtn.setId(RETRY);
		retryBtn.setImageBitmap(retry);
		addView(retryBtn,Utils.getRelativeLayoutParam(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,new int[][]{{BELOW,MIDDLE}},250,170,0,0));
		homeBtn = new ImageView(context);
		homeBtn.setId(HOME);
		homeBtn.setOnClickListener(this);
		homeBtn.setImageBitmap(home);
		addView(homeBtn,Utils.getRelativeLayoutParam(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,new int[][]{{ALIGN_PARENT_RIGHT},{BELOW,MIDDLE}},0, 170,250,0));
		// One asset typeface is shared by both score TextViews; createFromAsset throws if the
		// asset cannot be found.
		Typeface typeface = Typeface.createFromAsset(context.getAssets(), "aa.ttf");
		bestScoretext = new TextView(context);
		bestScoretext.setTypeface(typeface);
		bestScoretext.setTextColor(Color.BLACK);
		bestScoretext.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		bestScoretext.setText(bestScore);
		bestScoretext.setTextSize(GraphicsHelper.getTextSize(40));
		// The best-score text box takes the width and height of the best-score label bitmap and
		// sits below that label, so the number is centred under it.
		addView(bestScoretext,Utils.getRelativeLayoutParam(textBestScore.getWidth(), textBestScore.getHeight(), new int[][]{{BELOW,BESTSCORE}},200,5,0,0));
		scoretext = new TextView(context);
		scoretext.setTypeface(typeface);
		scoretext.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		scoretext.setText(currentScore);
		scoretext.setTextColor(Color.BLACK);
		scoretext.setTextSize(GraphicsHelper.getTextSize(40));
		// Also placed below the best-score label's id, but aligned to the parent's right edge so
		// it lines up with the score column.
		addView(scoretext,Utils.getRelativeLayoutParam(textScore.getWidth(), textBestScore.getHeight(), new int[][]{{BELOW,BESTSCORE},{ALIGN_PARENT_RIGHT}},0,0, 200,0));
		startAnim();
	}
	/**
	 * Each bitmap is fetched from DisplayInfo by resource id and file name; every bitmap the
	 * constructor reads is assigned here.
	 */
	private void loadImages() {
		bg1 = DisplayInfo.getBitmap(R.drawable.pop_up_header, "pop_up_header.png");
		bg2 = DisplayInfo.getBitmap(R.drawable.popup_content_holder, "popup_content_holder.png");
		home = DisplayInfo.getBitmap(R.drawable.popup_home, "popup_home.png");
		retry = DisplayInfo.getBitmap(R.drawable.popup_pause_retry, "popup_pause_retry.png");
		textBestScore = DisplayInfo.getBitmap(R.drawable.popup_best_score, "popup_best_score.png");
		textTitle = DisplayInfo.getBitmap(R.drawable.popup_times_up, "popup_times_up.png");
		textScore = DisplayInfo.getBitmap(R.drawable.popup_score, "popup_score.png");
	}
	/**
	 * The null check lets detach run safely after the one-argument constructor, which leaves every
	 * bitmap unset.
	 */
	private void disposeBitmap(Bitmap bitmap){
		if(bitmap !=null)
			bitmap.recycle();
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		disposeBitmap(bg1);
		disposeBitmap(bg2);
		disposeBitmap(home);
		disposeBitmap(retry);
		disposeBitmap(textBestScore);
		disposeBitmap(textScore);
		disposeBitmap(textTitle);
	}
	/**
	 * Every view gets a bounce-interpolated animation. The first argument rises by group: 0 for
	 * the header, 500 for the title, 700 and 1400 for the two panels, 1000 for the labels, 1500
	 * for the buttons and 2000 for the score text.
	 */
	private void startAnim(){
		topView.startAnimation(AnimationUtils.getTransformAnimation(0, 1000, 0, 0, -400, 1f, AnimationUtils.BOUNCE_INTERPOLATER));
		middleView.startAnimation(AnimationUtils.getTransformAnimation(700, 1000, 0, 0, -200, 1f, AnimationUtils.BOUNCE_INTERPOLATER));
		bottomView.startAnimation(AnimationUtils.getTransformAnimation(1400, 1000, 0, 0, -200, 1f, AnimationUtils.BOUNCE_INTERPOLATER));

		headingView.startAnimation(AnimationUtils.getScaleAnimation(500, 1000, 0, 1f, 0, 1f, 0.5f, 0.5f, AnimationUtils.BOUNCE_INTERPOLATER));
		bestScoreView.startAnimation(AnimationUtils.getScaleAnimation(1000, 1000, 0, 1f, 0, 1f, 0.5f, 0.5f, AnimationUtils.BOUNCE_INTERPOLATER));
		scoreView.startAnimation(AnimationUtils.getScaleAnimation(1000, 1000, 0, 1f, 0, 1f, 0.5f, 0.5f, AnimationUtils.BOUNCE_INTERPOLATER));

		scoretext.startAnimation(AnimationUtils.getScaleAnimation(2000, 1000, 5, 1f, 5, 1f, 0.5f, 0.5f, AnimationUtils.BOUNCE_INTERPOLATER));
		bestScoretext.startAnimation(AnimationUtils.getScaleAnimation(2000, 1000, 5, 1f, 5, 1f, 0.5f, 0.5f, AnimationUtils.BOUNCE_INTERPOLATER));

		homeBtn.startAnimation(AnimationUtils.getScaleAnimation(1500, 1000, 0, 1f, 0, 1f, 0.5f, 0.5f, AnimationUtils.BOUNCE_INTERPOLATER));
		retryBtn.startAnimation(AnimationUtils.getScaleAnimation(1500, 1000, 0, 1f, 0, 1f, 0.5f, 0.5f, AnimationUtils.BOUNCE_INTERPOLATER));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case HOME:
			liestener.onHomeBtn();
			break;
		case RETRY:
			liestener.onRetryBtn();
			break;
		}
	}
}
