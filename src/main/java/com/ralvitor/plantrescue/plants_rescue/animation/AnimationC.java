package com.ralvitor.plantrescue.plants_rescue.animation;

import android.view.View;

import com.ralvitor.plantrescue.framework.impl.Sprite;

/**
 * Steps through an array of images, either by frame count or by time delay,
 * and reports each image to an AnimationListener.
 */
public class AnimationC {
	/**
	 * Index of the next step; forward steps equal image indices, later steps mirror back.
	 * Completion sets it so the next step is 0, or length - 1 for NON_REPEAT.
	 */
	private int image_counter = 0;
	private long delayInMillis, startTime, startOffSet;
	private Object[] images;
	private AnimationType type;
	private AnimationListener listener;
	private int frames, currentFrame;
	private boolean isAccToFrame;
	private View view;

	/**
	 * 
	 * 
	 * AnimationType defines how an animation runs,
	 * <p>
	 * REVERSE - FORWARD then BACKWARD when in reverse mode then animation gets
	 * completed when it reaches first image in the array
	 * <p>
	 * NON_REPEAT - FORWARD only and animation stays on the last image
	 * <p>
	 * REPEAT - Repeats The above mentioned process
	 */

	public static enum AnimationType {
		/** REVERSE - FORWARD then BACKWARD, NON_REPEAT - FORWARD only, REPEAT - Repeat the above mentioned */
		REPEAT, NON_REPEAT, REVERSE,
	}

	/**
	 * @param images
	 * 			Array of images 
	 * @param type
	 * 			type of animation AnimationType.REVERSE/AnimationType.NON_REPEAT/AnimationType.REPEAT
	 * @param listener
	 * 		Animation Listener to be notified about different animation states
	 */
	
	private AnimationC(Object[] images, AnimationType type, AnimationListener listener) {
		this.images = images;
		this.type = type;
		this.setAnimationListener(listener);
	}

	
	/**
	 * Use this constructor to create Animation with frame delay as priority over time Delay
	 * @param images
	 * 			Array of images 
	 * @param frames
	 * 			DelayInFrames
	 * @param type
	 * 			type of animation AnimationType.REVERSE/AnimationType.NON_REPEAT/AnimationType.REPEAT
	 * @param listener
	 * 		Animation Listener to be notified about different animation states
	 */
	
	public AnimationC(Object[] images, int frames, AnimationType type, AnimationListener listener) {
		this(images, type, listener);
		this.frames = frames;
		// The first image appears only after frames calls to animate.
		this.isAccToFrame = true;
		currentFrame = 0;
	}

	/**
	 * Use this constructor to create animation with time Delay in millis priority over frame delay 
	 * @param images Array of images 
	 * @param delayInMillis time delay in millis
	 * @param type type of animation AnimationType.REVERSE/AnimationType.NON_REPEAT/AnimationType.REPEAT
	 * @param listener Animation Listener to be notified about different animation states
	 */
	
	public AnimationC(Object[] images, long delayInMillis, AnimationType type, AnimationListener listener) {
		this(images, type, listener);
		this.delayInMillis = delayInMillis;
		this.isAccToFrame = false;
		// Without a start offset, the first image shows on the first animate call.
		startTime = System.currentTimeMillis();
	}

	/**use this constructor to add start delay to the animation
	 * @param images Array of images 
	 * @param delayInMillis time delay in millis
	 * @param type type of animation AnimationType.REVERSE/AnimationType.NON_REPEAT/AnimationType.REPEAT
	 * @param listener Animation Listener to be notified about different animation states
	 * @param startOffset Start delay in millis 
	 */
	public AnimationC(Object[] images, long delayInMillis, AnimationType type, AnimationListener listener,
			long startOffset) {
		this(images, type, listener);
		this.delayInMillis = delayInMillis;
		this.startOffSet = startOffset;
		this.isAccToFrame = false;
		this.startTime=System.currentTimeMillis();
	}

	/** use this constructor to animate view
	 * @param images Array of images 
	 * @param delayInMillis time delay in millis
	 * @param type type of animation AnimationType.REVERSE/AnimationType.NON_REPEAT/AnimationType.REPEAT
	 * @param listener Animation Listener to be notified about different animation states
	 * @param startOffset Start delay in millis 
	 * @param view 
	 * 		Animated View
	 */
	public AnimationC(Object[] images, long delayInMillis, AnimationType type, AnimationListener listener,
			long startOffset, View view) {
		this(images, type, listener);
		this.delayInMillis = delayInMillis;
		this.startOffSet = startOffset;
		this.view = view;
		this.isAccToFrame = false;
		this.startTime=System.currentTimeMillis();
	}

	
	
	/**This method can be used directly or it can also be called using an update method to have more control over animation
	 */
	public void animate() {
		if (isTimeToChange()) {

			// forward pass uses the counter directly, backward pass mirrors it; a single image
			// has no backward pass, so its divisor stays 1
			int imageIndex = images.length - 1 - image_counter % Math.max(1, images.length - 1);
			if (imageIndex == 0) {
				imageIndex = images.length - 1;
			}
			if (image_counter < images.length) {
				imageIndex = image_counter;
			}
			listener.changeImage(images[imageIndex], view);
			// Resets the frame count so frame mode waits another full frames calls.
			currentFrame = 0;
			checkForAnimationOver();
			image_counter++;

		}

	}
	
	
/**this method can be used to change the list of images, this method will change the image_counter  and display resource 0
 * @param images list of sprites
 */
	public void changeImages(Sprite[] images) {

		this.images = images;
		listener.changeImage(images[0], view);
		// Image 0 is shown at once, so the next step continues with image 1; timing state is left
		// unchanged.
		image_counter = 1;
	}
	
	private boolean checkForAnimationOver() {

		// With 4 images, REVERSE ends after step 5 (limit 2*4-3 = 5) and the other types after
		// step 3, the last image.
		if ((image_counter < (images.length * 2) - 3)
				&& (type==AnimationType.REVERSE||(image_counter + 1 < images.length))
				) {
			startTime = System.currentTimeMillis();
			return false;

		} else {
			image_counter = -1;
			listener.onAnimationComplete();
			// NON_REPEAT resumes at step length - 1, so every later change shows the last image
			// again and calls onAnimationComplete again.
			image_counter = type==AnimationType.NON_REPEAT ? images.length - 2 : image_counter;
			return true;
		}
	}

	private boolean isTimeToChange() {

		if (isAccToFrame) {
			currentFrame++;
			return currentFrame >= frames;
		} else {
			// At step 0 the wait is startOffSet from startTime, otherwise delayInMillis; startTime
			// is reset only on changes that do not complete a cycle.
			return image_counter == 0 || image_counter == -1 ? startTime
					+ startOffSet <= System.currentTimeMillis() : startTime
					+ delayInMillis <= System.currentTimeMillis();
		}

	}

	private void setAnimationListener(AnimationListener listener) {
		this.listener = listener;
	}

	/**
	 * Switches to frame based delay and sets the delay in frames
	 * @param frame
	 */
	
	public void setFrameDelay(int frame) {
		this.isAccToFrame = true;
		this.frames = frame;
	}

	/**
	 * Changes delay in Millis
	 * @param delayInMillis
	 */
	public void setTimeDelay(long delayInMillis) {
		this.isAccToFrame = false;
		this.delayInMillis = delayInMillis;
	}

	/**
	 * Sets a new animation type
	 * @param type
	 */
	public void setAnimationType(AnimationType type) {
		this.type = type;
	}

}
