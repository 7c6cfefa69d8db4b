/*
 * Builds RelativeLayout params and ImageViews in code, and runs margins through the same
 * GraphicsHelper mapping used by ResizeView.
 */
package com.ralvitor.plantrescue.plants_rescue.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralvitor.plantrescue.framework.impl.GraphicsHelper;

public class Utils {

	/**
	 * Each rules entry with one value becomes addRule(verb), and one with two becomes
	 * addRule(verb, anchorId). For example, {{CENTER_HORIZONTAL},{BELOW, id}} adds both rules.
	 * Null entries and entries of any other length are skipped.
	 */
	public static RelativeLayout.LayoutParams getRelativeLayoutParam(int width, int height, int[][] rules, int left, int top, int right, int bottom)
	{
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width, height);
		if(rules!=null)
			for(int i=0;i<rules.length;i++)
			{
				if(rules[i]!=null)
				{
					if (rules[i].length == 1) {
						param.addRule(rules[i][0]);
					}
					if (rules[i].length == 2) {
						param.addRule(rules[i][0], rules[i][1]);
					}
				}
			}
		
		// A zero margin is skipped and keeps the default of 0, so only nonzero values are mapped
		// and rounded.
		if (top != 0) {
			param.topMargin =(Math.round(GraphicsHelper.getPixelValueY(top)));
		}
		if (left != 0) {
			param.leftMargin = (Math.round(GraphicsHelper.getPixelValueX(left)));
		}
		if (right != 0) {
			param.rightMargin = (Math.round(GraphicsHelper.getPixelValueX(right)));
		}
		if (bottom != 0) {
			param.bottomMargin = (Math.round(GraphicsHelper.getPixelValueY(bottom)));
		}
		return param;
	}
	
	/**
	 * A null bitmap or listener is skipped, which leaves the view without an image or click
	 * handler.
	 */
	public static ImageView getView(Context contxt, int id, Bitmap focusBitmap, View.OnClickListener listener){
		ImageView view = new ImageView(contxt);
		
		view.setId(id);
			if(focusBitmap!=null)
				view.setImageBitmap(focusBitmap);
		
			if(listener!=null)
				view.setOnClickListener(listener);
			
		return view;
	}
}
