package com.ralvitor.plantrescue.plants_rescue.util;

import android.graphics.Paint;

import java.util.Vector;

public class textUtill {
	public static int ALIGN_LEFT = 1;
	public static int ALIGN_RIGHT = 2;
	public static int ALIGN_CENTER = 3;

	/**
	 * Splits the text into lines that fit maxTextWidth. Each line is padded with spaces for the
	 * alignment across maxCanvasWidth.
	 */
	public static Vector<String> getAlignedText(String longString,
			int textAlignment, float textSize, float maxTextWidth,
			float maxCanvasWidth) {
		Vector<String> alignedText = new Vector<String>();
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		// The trailing space lets the last word end on a space like the others, so the step-back
		// loop stops on it.
		longString = longString + " ";
		float[] measuredWidth = new float[1];

		int consumedChar = 0;
		while (consumedChar < longString.length()) {

			// Counts how many chars from consumedChar fit in maxTextWidth at this text size.
			int noOfCharsToConsider = paint.breakText(longString,
					consumedChar, longString.length(), true, maxTextWidth,
					measuredWidth);

			// step back so the line ends on a space
			int fittingChars = noOfCharsToConsider;
			int lastChar = consumedChar + noOfCharsToConsider - 1;
			while (longString.charAt(lastChar) != ' ') {
				noOfCharsToConsider--;
				lastChar = consumedChar + noOfCharsToConsider - 1;
				if (noOfCharsToConsider == 0) {
					// no space fits: a word wider than the line is cut at the width
					noOfCharsToConsider = fittingChars;
					break;
				}
			}

			// Each line keeps its trailing space (a cut word has none), and the next line starts
			// right after it.
			String temp = longString.substring(consumedChar, consumedChar
					+ noOfCharsToConsider);
			alignedText.add(align(temp, textAlignment, paint,
					maxCanvasWidth));

			consumedChar += noOfCharsToConsider;

		}

		return alignedText;
	}

	/**
	 * Pads with leading spaces until the padding measures at least the free width: half of it for
	 * centre, all of it for right. Left returns the string unchanged, and an unknown alignment
	 * returns null.
	 */
	private static String align(String str, int alignment, Paint paint,
			float maxCanvasWidth) {

		String temp = "";
		float blankSpace = maxCanvasWidth - paint.measureText(str);

		if (alignment == ALIGN_CENTER) {
			while (paint.measureText(temp) < blankSpace / 2) {
				temp += " ";
			}
			str = temp + str;
		} else if (alignment == ALIGN_RIGHT) {
			while (paint.measureText(temp) < blankSpace) {
				temp += " ";
			}
			str = temp + str;
		} else if (alignment == ALIGN_LEFT) {
		} else {
			str = null;
		}

		return str;
	}

}
