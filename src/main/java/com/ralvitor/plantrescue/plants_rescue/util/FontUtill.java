/*
 * Loads a Typeface from the app's assets, creating a new one on each call.
 */
package com.ralvitor.plantrescue.plants_rescue.util;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtill {
	public static Typeface getFont(Context c, String assetPath) {
		return Typeface.createFromAsset(c.getAssets(), assetPath);
};
	
}
