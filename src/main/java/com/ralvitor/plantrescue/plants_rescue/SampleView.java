/*
 * Draws a fixed two-segment quadratic curve in black and a white dashed copy over it, so the black
 * shows only through the gaps. Because onDraw requests another draw each time and shifts the dash
 * phase by 4 per frame, the gaps move along the curve continuously.
 */
package com.ralvitor.plantrescue.plants_rescue;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.view.View;

public class SampleView extends View {
	private Paint mPaint;
	private Paint followingPaint;
	private Path mPath = new Path();
	private PathEffect mEffect;
	private float mPhase;

	private PathMeasure pm;
	private float pmLen;

	public SampleView(Context context) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(10);

		followingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		followingPaint.setStyle(Paint.Style.STROKE);
		followingPaint.setStrokeWidth(8);

		mPath.moveTo(0, 500);
		mPath.quadTo(100, 100, 300, 600);
		mPath.quadTo(700, 600, 0, 200);

		// The curve's length is measured once and added to each frame's dash phase.
		pm = new PathMeasure(mPath, false);
		pmLen = pm.getLength();

	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.WHITE);

		// The pattern is 20 on and 20 off; lowering mPhase by 4 each frame slides it along the
		// path.
		mEffect = new DashPathEffect(new float[] {20, 20}, mPhase + pmLen);
		mPhase -= 4;
		invalidate();

		followingPaint.setPathEffect(mEffect);

		mPaint.setColor(Color.BLACK);
		followingPaint.setColor(Color.WHITE);
		canvas.drawPath(mPath, mPaint);
		canvas.drawPath(mPath, followingPaint);
	}
}
