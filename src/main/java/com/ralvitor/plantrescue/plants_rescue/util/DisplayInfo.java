/*
 * Holds the screen size and one shared Graphics object as static state, so other classes can load
 * sprites and bitmaps without passing a Context around. init must run first: until then graphics
 * is null and every getter here throws NullPointerException, while width and height read as 0.
 */
package com.ralvitor.plantrescue.plants_rescue.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.ralvitor.plantrescue.framework.impl.Graphics;
import com.ralvitor.plantrescue.framework.impl.GraphicsHelper;
import com.ralvitor.plantrescue.framework.impl.Sprite;

public class DisplayInfo {
	private static float width;
	private static float height;
	/**
	 * Public so other classes, such as ResizeView, can call graphics.newSprite directly.
	 */
	public static Graphics graphics;
	
	public static float getHeight() {
		return height;
	}

	public static float getWidth() {
		return width;
	}

		/**
		 * Width and height are raw pixel counts from the current DisplayMetrics, read once, so a
		 * later change in display size is not picked up.
		 */
		public static void init(Context context){
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		graphics = new Graphics( context);
		// The GraphicsHelper instance is not kept; callers in these files use only its static
		// methods.
		new GraphicsHelper(context);
		width= dm.widthPixels;
		height = dm.heightPixels;
					
	}
	
	
	/**
	 * Builds a new Sprite on every call and returns only its bitmapFocus.
	 */
	public static Bitmap getBitmap(int drawableId) {
		return graphics.newSprite(drawableId).bitmapFocus;
	}
	
	
	public static Sprite getSprite(int drawableId) {
		return graphics.newSprite(drawableId);
	}
	
	
	public static Bitmap getBitmap(int drawableId, String imagePath) {
		return graphics.newSprite( imagePath, drawableId).bitmapFocus;
	}
	
	
	public static Sprite getSprite(int drawableId, String imagePath) {
		return graphics.newSprite( imagePath, drawableId);
	}
	
	public static Sprite getSpriteBackGround(int drawableId, String imagePath) {
		return graphics.newBackgroundSprite( imagePath, drawableId);
	}
	
	public static Bitmap getBitmapBackGround(int drawableId, String imagePath) {
		return graphics.newBackgroundSprite( imagePath, drawableId).bitmapFocus;
	}
	
	
	
}
