/*
 * Static helpers for the game: random numbers from one shared Random, bitmap recycling, conversion
 * between pixels and world units by a pixels-per-meter factor, square bounds around a point, and
 * packing colour components into an ARGB int.
 */
package com.ralvitor.plantrescue.framework.utils;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.util.Random;

import org.jbox2d.common.Color3f;

public final class GameUtil {

	private static Random random = new Random();
	public static final int MAX_COLOR = 0xff;

	public static int getRandom(int limit) {
		return random.nextInt(limit);
	}

	/**
	 * When the draw falls below min, min is added to it. With min 0.3, a draw of 0.1 gives 0.4,
	 * while a draw of 0.5 stays 0.5.
	 */
	public static float getRandomFloat(float min) {
		float num = random.nextFloat();
		if (num < min) {
			num = num + min;
		}
		return num;

	}

	/**
	 * The result lies in min to max.
	 */
	public static float getRandomFloat(float min, float max) {
		return min + random.nextFloat() * (max - min);

	}

	public static void disposeBitmap(Bitmap bm) {
		if (bm != null) {
			bm.recycle();
		}
	}

	public static float scalePixelToWorld(float ipixel, int pixelsPerMeter) {
		return ipixel / pixelsPerMeter;
	}

	public static float scaleWorldtoPixcel(float value, int pixelsPerMeter) {

		return value * pixelsPerMeter;
	}

	public static RectF getRect(float x, float y, float iradius) {

		return new RectF(x - iradius, y - iradius, x + iradius, y + iradius);

	}

	public static int colorCalc(Color3f iColor) {
		return colorCalc(iColor.x, iColor.y, iColor.z, MAX_COLOR);
	}

	public static int colorCalc(float x, float y, float z, float alpha) {
		int calcRi = (int) (x * MAX_COLOR);
		int calcGi = (int) (y * MAX_COLOR);
		int calcBi = (int) (z * MAX_COLOR);
		// Each channel is scaled from 0..1 to 0..255 and truncated, so (1, 0.5, 0) gives alpha
		// 150, red 255, green 127 and blue 0.
		return (150 << 24) | (calcRi << 16) | (calcGi << 8) | (calcBi);

	}

}
