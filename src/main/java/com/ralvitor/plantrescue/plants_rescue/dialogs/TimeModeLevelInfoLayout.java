/*
 * Shows a timed-mode information overlay: a dimmed backdrop with a centred vertical panel holding
 * a fixed rules message and an OK image. The constructor loads the two bitmaps, builds the panel
 * and starts the entry animations. Tapping OK calls onOkBtn on the DialogCallBack, and the bitmaps
 * are recycled when the view is detached.
 */
package com.ralvitor.plantrescue.plants_rescue.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvitor.plantrescue.R;
import com.ralvitor.plantrescue.framework.impl.GraphicsHelper;
import com.ralvitor.plantrescue.plants_rescue.animation.AnimationUtils;
import com.ralvitor.plantrescue.plants_rescue.util.DisplayInfo;
import com.ralvitor.plantrescue.plants_rescue.util.Utils;

public class TimeModeLevelInfoLayout extends RelativeLayout implements
		View.OnClickListener {

	private DialogCallBack liestener;
	private ImageView yesView;
	private TextView textView;
	private Bitmap bg,ok;
	private static final int YES = 111;
	private LinearLayout layout;

	public TimeModeLevelInfoLayout(Context context) {
		super(context);
	}

	public TimeModeLevelInfoLayout(Context context,
			DialogCallBack liestener) {
		super(context);
		this.liestener = liestener;
		loadImages();
		this.setBackgroundColor(Color.argb(150, 0, 0, 0));
		// A vertical LinearLayout stacks the message above the OK button and grows in height to
		// fit both.
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundDrawable(new BitmapDrawable(bg));
		layout.setGravity(Gravity.CENTER);
		layout.setPadding((int)GraphicsHelper.getPixelValueX(20), (int)GraphicsHelper.getPixelValueY(20), (int)GraphicsHelper.getPixelValueX(20), (int)GraphicsHelper.getPixelValueY(20));
		// Width is fixed to the background bitmap's pixel width, so long text wraps inside it,
		// while the height wraps the content and the bitmap is stretched to match.
		addView(layout, Utils.getRelativeLayoutParam(bg.getWidth(), LayoutParams.WRAP_CONTENT, new int[][]{{CENTER_IN_PARENT}}, 0, 0, 0, 0));
		Typeface face=Typeface.createFromAsset(context.getAssets(), "DREAMOFM.TTF");
		textView=new TextView(context);
		// All four paddings use the horizontal scale, so the top and bottom padding follow the
		// screen width, not its height.
		textView.setPadding((int)GraphicsHelper.getPixelValueX(30), (int)GraphicsHelper.getPixelValueX(30), (int)GraphicsHelper.getPixelValueX(30), (int)GraphicsHelper.getPixelValueX(30));
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.BLACK);
		textView.setTypeface(face);
		textView.setTextSize(GraphicsHelper.getTextSize(40));
		textView.setText("You have 1 minute to complete this. On successful completion of each level, 20 sec time bonus will be added to your stopwatch.");
		layout.addView(textView);
		yesView = new ImageView(context);
		yesView.setOnClickListener(this);
		yesView.setId(YES);
		yesView.setImageBitmap(ok);
		// No top padding here, because the text view's bottom padding already separates the button
		// from the message.
		yesView.setPadding((int)GraphicsHelper.getPixelValueX(30), 0, (int)GraphicsHelper.getPixelValueX(30), (int)GraphicsHelper.getPixelValueX(30));
		layout.addView(yesView);
		startAnim();
	}

	private void startAnim() {

		// The whole panel moves with one animation, while the text and the button also get an
		// identical scale animation of their own.
		layout.startAnimation(AnimationUtils.getTransformAnimation(0, 500,
				0, 0, -700.0f, 1.0f, AnimationUtils.OVERSHOOT_INTERPOLATER));
		
		textView.startAnimation(AnimationUtils.getScaleAnimation(400,
				700, 0.0f, 1.0f, 0.0f, 1.0f, 0.5f, 0.5f, AnimationUtils.BOUNCE_INTERPOLATER));
		yesView.startAnimation(AnimationUtils.getScaleAnimation(400,
				700, 0.0f, 1.0f, 0.0f, 1.0f, 0.5f, 0.5f, AnimationUtils.BOUNCE_INTERPOLATER));
	}

	private void loadImages() {
		bg = DisplayInfo.getBitmap(R.drawable.popup_back_1,"popup_back_1.png");
		ok = DisplayInfo.getBitmap(R.drawable.ok,"ok.png");
	}

	/**
	 * A null bitmap is skipped.
	 */
	private void disposeBitmap(Bitmap b) {
		if (b != null)
			b.recycle();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		disposeBitmap(bg);
		disposeBitmap(ok);
	}

	@Override
	public void onClick(View view) {
		// Only YES is handled; any other id is ignored.
		switch (view.getId()) {
		case YES:
			liestener.onOkBtn();
			break;
		default:
			break;
		}
	}
}
