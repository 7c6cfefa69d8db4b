/*
 * One board tile: a bitmap drawn rotated about its centre by currentAngle, plus four flags for
 * which sides are open to flow. The flags are turned a quarter at a time alongside the angle.
 * Filling with a water color swaps the image according to the tile type. Top source tiles get a
 * repeating eye animation, and destination tiles are stretched downward.
 */
package com.ralvitor.plantrescue.plants_rescue.pipe;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.ralvitor.plantrescue.framework.impl.GraphicsHelper;
import com.ralvitor.plantrescue.framework.impl.Sprite;
import com.ralvitor.plantrescue.plants_rescue.animation.AnimationC;
import com.ralvitor.plantrescue.plants_rescue.animation.AnimationListener;
import com.ralvitor.plantrescue.plants_rescue.util.Assets;

import java.util.Random;

public class Pipe implements AnimationListener {
	private Bitmap pipeEye;
	private Bitmap emptyPipe;
	private Bitmap pipeImg;
	private Bitmap pipeWater;
	private RectF pipeRect;
	private int currentAngle = 0;
	private short pipeId;
	/**
	 * Each side flag means that side is open to flow, as seen after rotation.
	 */
	private boolean pipeTopId; // means watter is flow thow the pipe
	private boolean pipeBottomId;
	private boolean pipeRightId;
	private boolean pipeLeftId;
	private boolean isFill;
	private boolean isTop;
	private AnimationC animation;
	private int pipeColor;
	private static Random random;
	public Paint paint;

	/**
	 * Candidate start delays for the eye animation on source tiles.
	 */
	private static int[] startTime = new int[] { 2000, 3000, 5000, 6000, 4000 };

	public static final short PIPE_EMPTY = 0;
	public static final short PIPE_T_ALBOW = 1;
	public static final short PIPE_CROSS_OVER = 2;
	public static final short PIPE_ALBOW = 3;
	public static final short PIPE_SOCKET = 4;
	public static final short PIPE_DESTINATION = 5;
	public static final short PIPE_CROSS = 6;
	public static final short PIPE_SOURCE = 7;
	public static final short PIPE_DUBLE_BEND = 9;

	public static final boolean PIPE_CLOSE = false;
	public static final boolean PIPE_OPEN = true;
	int j = 0;

	public Pipe(Bitmap pipeImg, char angle, float xPosition,
			float yPosition, float width) {
		random = new Random();
		currentAngle = 0;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG
				| Paint.DITHER_FLAG);
		this.pipeRect = new RectF(xPosition, yPosition, xPosition + width,
				yPosition + width);
		this.pipeImg = pipeImg;
		this.emptyPipe = pipeImg;
		paint.setColor(Color.GRAY);
		// Angle chars '0' to '4' map to 0 to 360 degrees in 90 degree steps; any other char leaves
		// 0.
		switch (angle) {
		case '0':
			currentAngle = 0;
			break;
		case '1':
			currentAngle = 90;
			break;
		case '2':
			currentAngle = 180;
			break;
		case '3':
			currentAngle = 270;
			break;
		case '4':
			currentAngle = 360;
			break;
		}

	}

	/**
	 * Advances any animation once per frame, then draws the body, the eye and the water layers,
	 * all rotated about the tile centre.
	 */
	public void render(Canvas canvas) {
		if (animation != null)
			animation.animate();
		canvas.save();
		canvas.rotate(currentAngle, pipeRect.centerX(), pipeRect.centerY());

		if (!pipeImg.isRecycled())
			canvas.drawBitmap(pipeImg, null, pipeRect, paint);
		if (pipeEye != null && !pipeEye.isRecycled())
			canvas.drawBitmap(pipeEye, null, pipeRect, paint);
		if (pipeWater != null && !pipeWater.isRecycled())
			canvas.drawBitmap(pipeWater, null, pipeRect, paint);
		canvas.restore();
	}

	public void setPipeImg(Bitmap pipeImg) {
		this.pipeImg = pipeImg;
	}

	public void setPipeId(short pipeId) {
		this.pipeId = pipeId;
		// The eye is added only if setTop(true) was called before the source id is set.
		if (pipeId == PIPE_SOURCE && isTop) {
			pipeEye = Assets.source_eyes[0].bitmapFocus;
			animation = new AnimationC(Assets.source_eyes, 1,
					AnimationC.AnimationType.REPEAT, this, startTime[random
							.nextInt(startTime.length - 1)]);
		} else if (pipeId == PIPE_DESTINATION) {
			// Destination tiles grow 130 scaled pixels downward, and each call grows them again.
			pipeRect.set(pipeRect.left, pipeRect.top, pipeRect.right,
					pipeRect.bottom
							+ (int) GraphicsHelper.getPixelValueY(130));
		}
	}

	/**
	 * Takes the unrotated openings and turns them once per 90 degrees of currentAngle; for
	 * example, top-only at angle 90 ends up right-only.
	 */
	public void setId(Boolean left, Boolean top, Boolean right, Boolean bottom) {
		this.pipeLeftId = left;
		this.pipeTopId = top;
		this.pipeRightId = right;
		this.pipeBottomId = bottom;

		for (int i = 0; i < currentAngle; i += 90) {
			roatateId();
		}
	}

	/**
	 * An angle of 360 wraps to 0 before adding 90, so after any turn the angle stays between 90
	 * and 360, and the flags turn once.
	 */
	public void roatate() {
		if (currentAngle == 360) {
			currentAngle = 0;
		}
		currentAngle += 90;
		roatateId();
	}

	/**
	 * Applies currentAngle to the current flags as setId does, turning them again on each call.
	 */
	public void initialRoatate() {
		for (int i = 0; i < currentAngle; i += 90) {
			roatateId();
		}
	}

	/**
	 * A quarter turn clockwise: left moves to top, top to right, right to bottom, bottom to left.
	 */
	protected void roatateId() {
		boolean temp = pipeTopId;
		pipeTopId = pipeLeftId;
		pipeLeftId = pipeBottomId;
		pipeBottomId = pipeRightId;
		pipeRightId = temp;
	}

	public RectF getBound() {
		return pipeRect;
	}

	public short getPipeId() {
		return pipeId;
	}

	public int getCurrentAngle() {
		return currentAngle;
	}

	public boolean getPipeLeftId() {
		return pipeLeftId;
	}

	public boolean getPipeRightId() {
		return pipeRightId;
	}

	public boolean getPipeTopId() {
		return pipeTopId;
	}

	public boolean getPipeBottomId() {
		return pipeBottomId;
	}

	public int getPipeWatterColor() {
		return pipeColor;
	}

	public boolean isFill() {
		return isFill;
	}

	/**
	 * Values above 7 are treated as character codes, so '3' (51) becomes 3; smaller values index
	 * the image arrays directly. Destination, cross-over, empty and double-bend tiles keep their
	 * image.
	 */
	public void fillWatter(int WatterColor) {
		if (WatterColor > 7)
			WatterColor = getIndex(WatterColor);
		pipeColor = WatterColor;
		switch (pipeId) {
		case PIPE_T_ALBOW:
			pipeImg = Assets.t_pipe[WatterColor];
			break;
		case PIPE_SOURCE:
			if (isTop)
				pipeImg = Assets.source_t[WatterColor];
			else
				pipeImg = Assets.source_s[WatterColor];
			break;
		case PIPE_CROSS:
			pipeImg = Assets.cross_pipe[WatterColor];
			break;
		case PIPE_ALBOW:
			pipeImg = Assets.bend_pipe[WatterColor];
			break;
		case PIPE_SOCKET:
			pipeImg = Assets.linear_v[WatterColor];
			break;
		}
	}

	/**
	 * Digits '0' to '5' map to 0 to 5; any other value maps to 6.
	 */
	private int getIndex(int watterColor) {
		switch (watterColor) {
		case '0':
			watterColor = 0;
			break;
		case '1':
			watterColor = 1;
			break;
		case '2':
			watterColor = 2;
			break;
		case '3':
			watterColor = 3;
			break;
		case '4':
			watterColor = 4;
			break;
		case '5':
			watterColor = 5;
			break;
		default:
			watterColor = 6;

		}
		return watterColor;
	}

	/**
	 * Clearing the fill restores the empty image except on destination tiles; setting it only
	 * changes the flag, and the image changes through fillWatter.
	 */
	public void setFillState(boolean isFill) {
		this.isFill = isFill;
		if (isFill == false) {
			if (this.pipeId != PIPE_DESTINATION)
				this.pipeImg = emptyPipe;
		}
	}

	public boolean isTop() {
		return isTop;
	}

	public void setTop(boolean isTop) {
		this.isTop = isTop;
	}

	/**
	 * Animation callback: shows the sprite's current frame as the eye layer.
	 */
	public void changeImage(Object img, View v) {
		pipeEye = ((Sprite) img).bitmapFocus;
	}

	public void onAnimationComplete() {
	}

	public Bitmap getPipeWater() {
		return pipeWater;
	}

	/**
	 * The overlay set here is drawn above the body and the eye in render.
	 */
	public void setPipeWater(Bitmap pipeWater) {
		this.pipeWater = pipeWater;
	}
}
