package com.ralvitor.plantrescue.plants_rescue.animation;

import android.view.View;

/**when you create an animation object you must provide this listener object that makes a callBack to user on animation state being changes&completed
 * 
 *
 */
public interface AnimationListener
{
	/**
	 * Gets one images element and the view, null unless given to the constructor.
	 */
	public void changeImage(Object resource, View view);
	public void onAnimationComplete();
}
