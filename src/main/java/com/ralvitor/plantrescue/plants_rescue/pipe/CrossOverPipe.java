/*
 * A cross-over tile with two independent channels, horizontal and vertical, each with its own
 * image, fill flag and water color. The base tile gets a null image, so this class draws itself:
 * both channel layers go into the same bounds without the base rotation.
 */
package com.ralvitor.plantrescue.plants_rescue.pipe;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ralvitor.plantrescue.plants_rescue.util.Assets;

public class CrossOverPipe extends Pipe {
	private boolean isHorizontalFill; // means watter is flow thow the
										// hoeizontal
										// pipe
	private boolean isVerticalFill;// means watter is flow thow the verticle
									// pipe
	private Bitmap pipeImg_h;
	private Bitmap pipeImg_v;
	private Bitmap empty_h;
	private Bitmap empty_v;
	private int horizontalColor;
	private int verticleColor;

	public CrossOverPipe(Bitmap horizontalImg, Bitmap verticalImg, char angle,
			float xPosition, float yPosition, float width) {
		// Both channels start showing their empty images, which are kept so setFill can restore
		// them.
		super(null, angle, xPosition, yPosition, width);
		this.empty_h = horizontalImg;
		this.pipeImg_h = horizontalImg;
		this.empty_v = verticalImg;
		this.pipeImg_v = verticalImg;
	}

	public boolean isVerticalFill() {
		return isVerticalFill;
	}

	public boolean isHorizontalFill() {
		return isHorizontalFill;
	}

	/**
	 * Colours one channel and records its color but leaves its fill flag alone; setFill sets that
	 * flag separately.
	 */
	public void fillWatter(int WatterColor, boolean isVerticle) {
		if (isVerticle) {
			pipeImg_v = Assets.linear_v[WatterColor];
			verticleColor = WatterColor;
		} else {
			pipeImg_h = Assets.linear_h[WatterColor];
			horizontalColor = WatterColor;
		}
	}

	public void setFill(boolean isFill, boolean isVerticle) {
		// False clears both channels and restores both empty images at once; true marks only the
		// named channel.
		if (isFill == false) {
			isHorizontalFill = false;
			isVerticalFill = false;
			pipeImg_h = empty_h;
			pipeImg_v = empty_v;
		} else {
			if (isVerticle) {
				isVerticalFill = isFill;
			} else {
				isHorizontalFill = isFill;
			}
		}

	}

	public int getPipeWatterColor(boolean isVerticle) {

		return isVerticle ? verticleColor : horizontalColor;
	}

	public void render(Canvas canvas) {
		canvas.save();

		// Draws only when both layer bitmaps are still alive; the vertical layer is drawn over the
		// horizontal one.
		if (getBound() != null && !pipeImg_h.isRecycled()
				&& !pipeImg_v.isRecycled()) {
			canvas.drawBitmap(pipeImg_h, null, getBound(), paint);
			canvas.drawBitmap(pipeImg_v, null, getBound(), paint);
		}

		canvas.restore();
	}
}
