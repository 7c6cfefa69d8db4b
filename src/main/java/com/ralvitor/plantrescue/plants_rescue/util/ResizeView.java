/*
 * Sizes and skins views from sprite images or fixed layout numbers. Each method loads a Sprite
 * through DisplayInfo.graphics, so DisplayInfo.init must have run. It then writes the sprite's
 * size or the mapped numbers into the view's existing LayoutParams, sets a background or image,
 * and calls postInvalidate. Every method casts getLayoutParams to one fixed type (RelativeLayout,
 * LinearLayout or AbsListView), so the view must already sit in that kind of parent, or the cast
 * throws ClassCastException.
 */
package com.ralvitor.plantrescue.plants_rescue.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvitor.plantrescue.framework.GraphicsHandler;
import com.ralvitor.plantrescue.framework.impl.GraphicsHelper;
import com.ralvitor.plantrescue.framework.impl.Sprite;

public class ResizeView {

	/**
	 * ImageView and ImageButton get the bitmap as their image, and a LinearLayout gets the
	 * sprite's size. Any other view is only invalidated.
	 */
	public static void resizeBitmap(View view, int drawableId){
		Sprite sprite = DisplayInfo.graphics.newSprite(drawableId);
		if(view instanceof ImageView)
			((ImageView)view).setImageBitmap(sprite.bitmapFocus);
		else if(view instanceof ImageButton)
			((ImageButton)view).setImageBitmap(sprite.bitmapFocus);
		else if(view instanceof LinearLayout)
			{
			LinearLayout.LayoutParams param =  (LinearLayout.LayoutParams)view.getLayoutParams();
			// Sprite sizes are floats and are cut to whole pixels here, so 99.7 becomes 99.
			param.height = (int)sprite.getHeight();
			param.width = (int)sprite.getWidth();
			 
			}
		view.postInvalidate();
		}
	
	/**
	 * Unlike the drawableId-only overload, this one has no LinearLayout branch, so only image
	 * views change.
	 */
	public static void resizeBitmap(View view, String path, int drawableId){
		Sprite sprite = DisplayInfo.graphics.newSprite(path, drawableId);
		if(view instanceof ImageView)
			((ImageView)view).setImageBitmap(sprite.bitmapFocus);
		else if(view instanceof ImageButton)
			((ImageButton)view).setImageBitmap(sprite.bitmapFocus);
		view.postInvalidate();
		}
	
	/**
	 * Sets the grid cell to the image's size but never smaller than getPixelValueX(150) by
	 * getPixelValueY(130), then uses the image as the cell background.
	 */
	public static void resizeBitmapGrid(View view,  Bitmap img){

		AbsListView.LayoutParams param = (AbsListView.LayoutParams)view.getLayoutParams();
		param.width = (int)(img.getWidth()<GraphicsHelper.getPixelValueX(150)?GraphicsHelper.getPixelValueX(150):img.getWidth());
		param.height = (int)(img.getHeight()<GraphicsHelper.getPixelValueY(130)?GraphicsHelper.getPixelValueY(130):img.getHeight());
		view.setBackgroundDrawable(new BitmapDrawable(img));
		view.postInvalidate();
		}
	
	public static void resizeBitmapGrid(View view, String path, int drawableId){
		Sprite sprite = DisplayInfo.graphics.newSprite(path, drawableId);
		AbsListView.LayoutParams param = (AbsListView.LayoutParams)view.getLayoutParams();
		param.width = (int)(sprite.bitmapWidth<GraphicsHelper.getPixelValueX(150)?GraphicsHelper.getPixelValueX(150):sprite.getWidth());
		param.height = (int)(sprite.bitmapHeight<GraphicsHelper.getPixelValueY(130)?GraphicsHelper.getPixelValueY(130):sprite.getHeight());
		view.setBackgroundDrawable(new BitmapDrawable(sprite.bitmapFocus));
		view.postInvalidate();
		}
	
	
	/**
	 * Margins are given in the same numbers as the other methods and are mapped through
	 * GraphicsHelper, then rounded to whole pixels.
	 */
	public static void resizeLayoutParam(View view, int left, int top, int right, int bottom){

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
				.getLayoutParams();
		layoutParams.leftMargin = Math.round(GraphicsHelper.getPixelValue(left));
		layoutParams.topMargin = Math.round(GraphicsHelper.getPixelValueY(top));
		layoutParams.rightMargin = Math.round(GraphicsHelper.getPixelValueX(right));
		layoutParams.bottomMargin = Math.round(GraphicsHelper.getPixelValueY(bottom));

		view.postInvalidate();
	}
	
	/**
	 * The view must be a TextView or subclass, or the cast throws ClassCastException.
	 */
	public static void resizeTextSize(View view, int size){
		((TextView)view).setTextSize(GraphicsHelper.getTextSize(size));
		view.postInvalidate();
	}
	

	/**
	 * The width is halved with integer division, mapped, rounded, then doubled, so the result is
	 * always even. For example, width 101 becomes 50 before mapping, which drops the odd unit.
	 */
	public static void resizeHeightWidth(View view, int width, int height){
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)view.getLayoutParams();
		layoutParams.width= Math.round(GraphicsHelper.getPixelValueX(width/2))*2;
		layoutParams.height= Math.round(GraphicsHelper.getPixelValueY(height/2))*2;
		 view.postInvalidate();
	
	} 
	
	/**
	 * Same halving and doubling as resizeHeightWidth, but for a view inside a LinearLayout.
	 */
	public static void resizeHeightWidthLinear(View view, int width, int height){
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		layoutParams.width= Math.round(GraphicsHelper.getPixelValueX(width/2))*2;
		// WRAP_CONTENT: keep the height as it is
		if(height!=LinearLayout.LayoutParams.WRAP_CONTENT)
		layoutParams.height= Math.round(GraphicsHelper.getPixelValueY(height/2))*2;
		// Prints the final size to standard output on each call.
		System.out.println("ResizeView.resizeHeightWidth() width"+layoutParams.width+" height "+layoutParams.height);	 
		view.postInvalidate();
	}
	
	public static void resizeLayoutParamLinear(View view, int left, int top, int right, int bottom){
	
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		layoutParams.leftMargin = Math.round(GraphicsHelper.getPixelValueX(left));
		layoutParams.topMargin =  Math.round(GraphicsHelper.getPixelValueY(top));
		layoutParams.rightMargin = Math.round(GraphicsHelper.getPixelValueX(right));
		layoutParams.bottomMargin = Math.round(GraphicsHelper.getPixelValueY(bottom));
		 view.postInvalidate();
		}
	
	
	/**
	 * Makes the view exactly the sprite's size and uses its bitmap as the background.
	 */
	public static void resizeLayoutLinear(View view, int drawableId){
		
		Sprite sprite = DisplayInfo.graphics.newSprite(drawableId);
		
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		layoutParams.width = (int) sprite.getWidth();
		layoutParams.height = (int) sprite.getHeight();
			view.setBackgroundDrawable(new BitmapDrawable(sprite.bitmapFocus));
			
		view.postInvalidate();
		
	}
	
	
	public static void resizeLayoutLinear(View view, String path, int drawableId){
		
		Sprite sprite = DisplayInfo.graphics.newSprite(path, drawableId);
		
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		layoutParams.width = (int) sprite.getWidth();
		layoutParams.height = (int) sprite.getHeight();
			view.setBackgroundDrawable(new BitmapDrawable(sprite.bitmapFocus));
			
		view.postInvalidate();
		
	}

	public static void resizeLayout(View view, String path, int drawableId){
		Sprite sprite = DisplayInfo.graphics.newSprite(path, drawableId);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
		layoutParams.width = (int) sprite.getWidth();
		layoutParams.height = (int) sprite.getHeight();
		view.setBackgroundDrawable(new BitmapDrawable(sprite.bitmapFocus));
		view.postInvalidate();
		}
	
	public static void resizeLayout(View view, int drawableId){
		Sprite sprite = DisplayInfo.graphics.newSprite(drawableId);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
		layoutParams.width = (int) sprite.getWidth();
		layoutParams.height = (int) sprite.getHeight();
		view.setBackgroundDrawable(new BitmapDrawable(sprite.bitmapFocus));
		view.postInvalidate();
		}
	
	/**
	 * Changes only the height, and leaves the width and background as they were.
	 */
	public static void resizeLayoutHeight(View view, int drawableId){
		Sprite sprite = DisplayInfo.graphics.newSprite(drawableId);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
		layoutParams.height = (int) sprite.getHeight();
		view.postInvalidate();
		}
	
	public static void setLayoutBackGround(View view, int drawableId){
		Sprite sprite = DisplayInfo.graphics.newSprite(drawableId);
		view.setBackgroundDrawable(new BitmapDrawable(sprite.bitmapFocus));
		view.postInvalidate();
		}
	
	/**
	 * Passes drawableId first, with an explicit ARGB8888 format, unlike the other path overloads,
	 * which take the path first.
	 */
	public static void setLayoutBackGround(View view, String path, int drawableId){
	Sprite sprite = DisplayInfo.graphics.newSprite(drawableId, path, GraphicsHandler.PixelFormat.ARGB8888);
	
	view.setBackgroundDrawable(new BitmapDrawable(sprite.bitmapFocus));
	view.postInvalidate();
	}
	
	/**
	 * Returns the sprite's bitmap width, raised to at least getPixelValueX(100) when smaller.
	 */
	public static float getImageWidth(int id){

		float width = DisplayInfo.graphics.newSprite(id).bitmapWidth;
		if(width < GraphicsHelper.getPixelValueX(100))
			width = GraphicsHelper.getPixelValueX(100);
		return width;
	
	}
	
	public static float getImageWidth(int id, String path){

		float width = DisplayInfo.graphics.newSprite(path, id).bitmapWidth;
		if(width < GraphicsHelper.getPixelValueX(100))
			width = GraphicsHelper.getPixelValueX(100);
		return width;
	
	}
	
	/**
	 * Returns the sprite's bitmap height, raised to at least getPixelValueY(120) when smaller.
	 */
	public static float getImageHeight(int id){

		float height = DisplayInfo.graphics.newSprite(id).bitmapHeight;
		if(height < GraphicsHelper.getPixelValueY(120))
			height = GraphicsHelper.getPixelValueY(120);
		return height;
	
	}
	public static void resizeLayoutWidthLinear(View view, int drawableId){
		
		Sprite sprite = DisplayInfo.graphics.newSprite(drawableId);
		
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		layoutParams.width = (int) sprite.getWidth();
			
		view.postInvalidate();
		
	}
	
	public static void resizeLayoutWidthLinear(View view, String path, int drawableId){
		
		Sprite sprite = DisplayInfo.graphics.newSprite(path, drawableId);
		
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		layoutParams.width = (int) sprite.getWidth();
			
		view.postInvalidate();
		
	}
	
}
