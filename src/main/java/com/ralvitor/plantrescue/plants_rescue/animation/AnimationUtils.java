/*
 * Builds preconfigured android.view.animation objects for views: pulses, fades, spins, drops from
 * off screen, sways and squash-and-stretch loops. Each public static getter constructs new
 * animations, sets duration, start offset, repeat and fill, and returns the result for the caller
 * to start on a view; none of them starts anything itself. Several getters take an int
 * interpolator id, which the private setinterPolater turns into an Interpolator. Screen height and
 * pixel conversion come from GraphicsHelper. The three static fields are overwritten by whichever
 * getter ran last and are only read inside that same call.
 */
package com.ralvitor.plantrescue.plants_rescue.animation;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.ralvitor.plantrescue.framework.impl.GraphicsHelper;

public class AnimationUtils {

    /**
     * Ids accepted by the interpolater parameters and passed on to setinterPolater.
     * DEFAULT_INTERPOLATER (555), like any unlisted int, matches no case there, so the animation
     * keeps the interpolator it already had.
     */
    public static final int BOUNCE_INTERPOLATER = 111;
    public static final int LINEAR_INTERPOLATER = 222;
    public static final int OVERSHOOT_INTERPOLATER = 333;
    public static final int ACCELERATE_INTERPOLATER = 444;
    public static final int DEFAULT_INTERPOLATER = 555;


    /**
     * Scratch slots reused by the getters. Each call stores a freshly built instance here before
     * configuring and returning it, so two callers never share an object through these fields.
     */
    private static ScaleAnimation scaleAnimation;
    private static AlphaAnimation alphaAnimation;
    private static TranslateAnimation translateAnimation;

    /**
     * Endless breathing pulse around the view's centre: scale 0.9 to 1.01 over 600 ms, then back,
     * because REVERSE alternates direction. The overshoot interpolator pushes each swing slightly
     * past its target.
     */
    public static Animation getScaleAnimation() {
        scaleAnimation = new ScaleAnimation(0.9f,1.01f,0.9f,1.01f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        scaleAnimation.setDuration(600);
        scaleAnimation.setFillBefore(true);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        return scaleAnimation;
    }

    /**
     * Fades from 30% to full opacity after a 200 ms delay. Repeat count 5 means six 800 ms passes
     * in all, alternating up and down, so the last pass ends at 0.3.
     */
    public static Animation getAlphaAnimation() {
        alphaAnimation = new AlphaAnimation(0.3f,1f);
        alphaAnimation.setDuration(800);
        alphaAnimation.setStartOffset(200);
        alphaAnimation.setFillBefore(false);
        alphaAnimation.setRepeatCount(5);
        alphaAnimation.setRepeatMode(AlphaAnimation.REVERSE);
        return alphaAnimation;
    }

    /**
     * One full turn every 5 s about the centre. The linear interpolator keeps the speed even, so
     * successive turns join without easing at the seam.
     */
    public static Animation getCircularRotateAnimation() {
        RotateAnimation circularRotate = new RotateAnimation(0,360,
                RotateAnimation.RELATIVE_TO_SELF,0.5f,RotateAnimation.RELATIVE_TO_SELF,0.5f);
        circularRotate.setDuration(5000);
        circularRotate.setRepeatCount(Animation.INFINITE);
        circularRotate.setInterpolator(new LinearInterpolator());
        circularRotate.setStartOffset(-50);
        return circularRotate;
    }

    /**
     * Rotates from upside down to upright about the bottom centre (pivot y = 1 is the bottom
     * edge), so the view appears to swing up onto its base and overshoot a little.
     */
    public static Animation getStandRotateAnimation() {
        RotateAnimation standRotate = new RotateAnimation(-180,0,
                RotateAnimation.RELATIVE_TO_SELF,0.5f,RotateAnimation.RELATIVE_TO_SELF,1f);
        standRotate.setDuration(1000);
        standRotate.setFillBefore(false);
        standRotate.setInterpolator(new OvershootInterpolator());
        return standRotate;
    }

    /**
     * Generic rotation. The pivots are fractions of the view's own size (0.5, 0.5 is the centre).
     * repeateMode takes Animation.RESTART or Animation.REVERSE, and interpolater takes one of the
     * ids above.
     */
    public static Animation getRotateAnimation(int startOffset,int duration,float fromDegrees, float toDegrees,float pivoteX,float pivoteY,
                                               int interpolater,int repeateCount,int repeateMode) {
        RotateAnimation rotateAnim = new RotateAnimation(fromDegrees,toDegrees,
                RotateAnimation.RELATIVE_TO_SELF,pivoteX,RotateAnimation.RELATIVE_TO_SELF,pivoteY);

        rotateAnim.setStartOffset(startOffset);
        rotateAnim.setDuration(duration);
        rotateAnim.setRepeatCount(repeateCount);
        rotateAnim.setRepeatMode(repeateMode);
        rotateAnim.setFillBefore(false);
        setinterPolater(rotateAnim,interpolater);
        return rotateAnim;
    }

    /**
     * Three-stage bottle drop composed in one set. The false argument lets each child keep its own
     * interpolator. At startOffset the view snaps to a 90° tilt about its right edge, falls from
     * one screen height above, then rotates -90° to end upright. With startOffset 500, for
     * example: tilt at 500 ms, fall from 500 to 1500 ms, righting from 1500 to 3500 ms.
     */
    public static Animation getBottleAnimation(int startOffset) {
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(true);
        animationSet.setFillBefore(true);
        RotateAnimation rotateAnim = new RotateAnimation(0,90,
                RotateAnimation.RELATIVE_TO_SELF,1.0f,RotateAnimation.RELATIVE_TO_SELF,0.6f);
        // Zero duration makes the tilt instant, and fillAfter holds the 90° so the later -90° turn
        // cancels it back to 0°.
        rotateAnim.setDuration(0);
        rotateAnim.setStartOffset(startOffset);
        rotateAnim.setFillAfter(true);
        animationSet.addAnimation(rotateAnim);
        // Float arguments to TranslateAnimation are absolute pixels, so a negative screen height
        // starts the view exactly one screen above its resting place.
        translateAnimation = new TranslateAnimation(0.0f,0.0f,-GraphicsHelper.getScreenHeight(),0.0f);
        translateAnimation.setDuration(1000);
        translateAnimation.setStartOffset(startOffset);
        translateAnimation.setInterpolator(new BounceInterpolator());


        RotateAnimation  rotateAnim1 = new RotateAnimation(0,-90,
                RotateAnimation.RELATIVE_TO_SELF,1.0f,RotateAnimation.RELATIVE_TO_SELF,0.6f);
        rotateAnim1.setDuration(2000);
        // Starts after the 1000 ms fall, so the bottle only rights itself once it has landed.
        rotateAnim1.setStartOffset(startOffset+1000);
        rotateAnim1.setInterpolator(new BounceInterpolator());

        animationSet.addAnimation(rotateAnim1);
        animationSet.addAnimation(translateAnimation);
        return animationSet;

    }

    /**
     * Single 600 ms fade-in from 10% opacity, with no repeat.
     */
    public static Animation getAlphaAnimation(int startOffset) {
        alphaAnimation = new AlphaAnimation(0.1f,1f);
        alphaAnimation.setDuration(600);
        alphaAnimation.setStartOffset(startOffset);
        alphaAnimation.setFillBefore(false);
        return alphaAnimation;
    }

    /**
     * Pops the view in from zero size at its centre with a bounce. The custom listener's
     * onAnimationComplete runs when the scale ends, and it must not be null because it is called
     * without a check.
     */
    public static ScaleAnimation getScaleAnimation(int duration,final AnimationListener listener) {
        scaleAnimation = new ScaleAnimation(0.0f,1.0f,0.0f,1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);

        scaleAnimation.setInterpolator(new BounceInterpolator());
        scaleAnimation.setDuration(duration);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                listener.onAnimationComplete();

            }
        });
        return scaleAnimation;
    }

    /**
     * Drops the view 350 px from above with a bounce. Its fade-in starts 200 ms later, so the view
     * is already moving when it becomes visible.
     */
    public static AnimationSet getTransformAnimation(int startOffset) {
        translateAnimation = new TranslateAnimation(0.0f,0.0f,-350f,0.0f);
        translateAnimation.setDuration(1000);
        translateAnimation.setStartOffset(startOffset);
        translateAnimation.setInterpolator(new BounceInterpolator());
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(translateAnimation);

        alphaAnimation = new AlphaAnimation(0.0f,1f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setStartOffset(startOffset+200);
        alphaAnimation.setFillBefore(false);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }

    /**
     * Endless 6 px sideways sway, from 3 px right to 3 px left and back, 700 ms each way.
     */
    public static Animation getDrunkAnimation(int startOffset) {
        translateAnimation = new TranslateAnimation(3.0f,-3.0f, 0.0f, 0.0f);
        translateAnimation.setDuration(700);
        translateAnimation.setStartOffset(startOffset);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        return translateAnimation;
    }

    /**
     * Endless blink between half and full opacity, 700 ms per direction.
     */
    public static Animation getBlinkAnimation(int startOffset) {
        alphaAnimation = new AlphaAnimation(0.5f,1f);
        alphaAnimation.setDuration(700);
        alphaAnimation.setStartOffset(startOffset);
        alphaAnimation.setFillBefore(false);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        return alphaAnimation;
    }

    /**
     * Slides in from one screen height above and overshoots past the resting place before
     * settling. The translate is wrapped in a set, so the return type is an AnimationSet.
     */
    public static Animation getTransformAnimationTopToBottom(int startOffset,int animDuration) {
        translateAnimation = new TranslateAnimation(0.0f,0.0f,-GraphicsHelper.getScreenHeight(),0.0f);
        translateAnimation.setDuration(animDuration);
        translateAnimation.setStartOffset(startOffset);
        translateAnimation.setFillBefore(true);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(translateAnimation);
        return animationSet;
    }

    /**
     * Mirror of the top-to-bottom slide: it starts one screen height below the resting place.
     */
    public static Animation getTransformAnimationBottomToTop(int startOffset, int animationDuration) {
        translateAnimation = new TranslateAnimation(0.0f,0.0f,GraphicsHelper.getScreenHeight(),0.0f);
        translateAnimation.setDuration(animationDuration);
        translateAnimation.setStartOffset(startOffset);
        translateAnimation.setFillBefore(true);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(translateAnimation);
        return animationSet;
    }

    /**
     * Plain one-second slide down from one screen above, with no set and no interpolator set here.
     */
    public static Animation getTransformAnimationTopToBottom(int startOffset) {
        translateAnimation = new TranslateAnimation(0.0f,0.0f,-GraphicsHelper.getScreenHeight(),0.0f);
        translateAnimation.setDuration(1000);
        translateAnimation.setStartOffset(startOffset);
        translateAnimation.setFillBefore(true);
        return translateAnimation;
    }

    /**
     * One repeat in REVERSE mode: the view slides down for 1000 ms, then back up for 1000 ms, so
     * the last frame is off screen above.
     */
    public static Animation getTransformAnimationTopToBottom1(int startOffset) {
        translateAnimation = new TranslateAnimation(0.0f,0.0f,-GraphicsHelper.getScreenHeight(),0.0f);
        translateAnimation.setDuration(1000);
        translateAnimation.setStartOffset(startOffset);
        translateAnimation.setFillBefore(true);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        translateAnimation.setRepeatCount(1);
        return translateAnimation;
    }

    /**
     * Moves between two positions that GraphicsHelper converts to pixels, while a quick 100 ms
     * fade-in hides the first frame's jump. The interpolator is applied to the translate only, and
     * the set's start offset delays both children together.
     */
    public static Animation getTransformAnimation(int startOffset,int animDuration,float fromXValue, float toXValue,float fromYValue,float toYValue,
                                                  int interpolater) {
        translateAnimation = new TranslateAnimation(GraphicsHelper.getPixelValueX(fromXValue),
                GraphicsHelper.getPixelValueX(toXValue), GraphicsHelper.getPixelValueY(fromYValue), GraphicsHelper.getPixelValueY(toYValue));
        translateAnimation.setDuration(animDuration);
        translateAnimation.setFillBefore(true);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(translateAnimation);
        alphaAnimation = new AlphaAnimation(0.0f,1f);
        alphaAnimation.setDuration(100);
        alphaAnimation.setFillBefore(false);
        animationSet.addAnimation(alphaAnimation);

        setinterPolater(translateAnimation, interpolater);

        animationSet.setStartOffset(startOffset);
        return animationSet;
    }

    /**
     * Same translate as the previous getter, without the fade. The offset is set on the translate
     * itself because there is no set.
     */
    public static Animation getTransformAnimationWithoutAlpha(int startOffset,int animDuration,float fromXValue, float toXValue,
                                                  float fromYValue,float toYValue,int interpolater) {

        translateAnimation = new TranslateAnimation(GraphicsHelper.getPixelValueX(fromXValue),
                GraphicsHelper.getPixelValueX(toXValue), GraphicsHelper.getPixelValueY(fromYValue), GraphicsHelper.getPixelValueY(toYValue));
        translateAnimation.setDuration(animDuration);
        translateAnimation.setStartOffset(startOffset);
        translateAnimation.setFillBefore(true);
        setinterPolater(translateAnimation, interpolater);
        return translateAnimation;
    }

    /**
     * Endless back-and-forth drift between the two converted positions. Each leg takes
     * animDuration because REVERSE alternates direction.
     */
    public static Animation getCloudAnimation(int startOffset,int animDuration,float fromXValue, float toXValue,
                                                              float fromYValue,float toYValue,int interpolater) {
        translateAnimation = new TranslateAnimation(GraphicsHelper.getPixelValueX(fromXValue),
                GraphicsHelper.getPixelValueX(toXValue), GraphicsHelper.getPixelValueY(fromYValue), GraphicsHelper.getPixelValueY(toYValue));
        translateAnimation.setDuration(animDuration);
        translateAnimation.setStartOffset(startOffset);
        translateAnimation.setFillBefore(true);
        setinterPolater(translateAnimation, interpolater);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        return translateAnimation;
    }


    /**
     * Scales between the given factors about a pivot given as fractions of the view's size. A 100
     * ms fade-in runs alongside, and the set's offset delays both.
     */
    public static Animation getScaleAnimation(int startOffset,int animDuration,float fromX, float toX, float fromY,
                                          float toY,float pivoteXvalue,float pivoteYvalue,int interpolater) {
        scaleAnimation = new ScaleAnimation(fromX,toX,fromY,toY,
                                            Animation.RELATIVE_TO_SELF, pivoteXvalue, Animation.RELATIVE_TO_SELF,
                                            pivoteYvalue);
        scaleAnimation.setDuration(animDuration);
        scaleAnimation.setFillBefore(true);
        setinterPolater(scaleAnimation, interpolater);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        alphaAnimation = new AlphaAnimation(0.0f,1f);
        alphaAnimation.setDuration(100);
        alphaAnimation.setFillBefore(false);
        animationSet.addAnimation(alphaAnimation);

        animationSet.setStartOffset(startOffset);
        return animationSet;
    }


    /**
     * Maps an id to a new interpolator instance. Ids that match no case leave the animation
     * unchanged.
     */
    private static void setinterPolater(Animation animation,int interpolater) {
        switch (interpolater) {
            case BOUNCE_INTERPOLATER:
                animation.setInterpolator(new BounceInterpolator());
                break;
            case LINEAR_INTERPOLATER:
                animation.setInterpolator(new LinearInterpolator());
                break;
            case OVERSHOOT_INTERPOLATER:
                animation.setInterpolator(new OvershootInterpolator());
                break;
            case ACCELERATE_INTERPOLATER:
                animation.setInterpolator(new AccelerateInterpolator());
                break;
        }
    }

    /**
     * Pendulum swing from -5° to 5° about the top centre (pivot y = 0), 1400 ms each way, forever.
     */
    public static Animation getRotateAnimation() {
        RotateAnimation rotate = new RotateAnimation(-5,5,RotateAnimation.RELATIVE_TO_SELF,0.5f,
                RotateAnimation.RELATIVE_TO_SELF,0.0f);
        rotate.setDuration(1400);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setRepeatMode(Animation.REVERSE);
        rotate.setInterpolator(new LinearInterpolator());
        return rotate;
    }

    /**
     * Squash-and-stretch loop: width goes from 95% to 100% while height goes from 100% to 95%, so
     * one axis shrinks as the other grows, then REVERSE swaps them back every 700 ms.
     */
    public static Animation getJellyAnimation() {
        scaleAnimation = new ScaleAnimation(0.95f,1.0f,1.0f,0.95f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        scaleAnimation.setDuration(700);
        scaleAnimation.setFillBefore(true);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        setinterPolater(scaleAnimation, LINEAR_INTERPOLATER);
        return scaleAnimation;
    }

    /**
     * Same jelly loop, with a caller-chosen pivot. The listener and the start delay are attached
     * to the wrapping set rather than to the scale.
     */
    public static Animation getJellyAnimation(float pivoteX,float pivoteY,final Animation.AnimationListener listener,long startDelay) {
        scaleAnimation = new ScaleAnimation(0.95f,1.0f,1.0f,0.95f,
                Animation.RELATIVE_TO_SELF, pivoteX, Animation.RELATIVE_TO_SELF,
                pivoteY);
        scaleAnimation.setDuration(700);
        scaleAnimation.setFillBefore(true);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        // The set does not share its interpolator, so the scale child takes it.
        setinterPolater(scaleAnimation, LINEAR_INTERPOLATER);
        animationSet.setAnimationListener(listener);
        animationSet.setStartOffset(startDelay);
        return animationSet;

    }

    /**
     * Jelly loop about the centre, plus a 100 ms fade-in. The set's start offset delays both
     * children.
     */
    public static Animation getJellyAnimation(int startOffset) {
        scaleAnimation = new ScaleAnimation(0.95f,1.0f,1.0f,0.95f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        scaleAnimation.setDuration(700);
        scaleAnimation.setFillBefore(true);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        setinterPolater(scaleAnimation, LINEAR_INTERPOLATER);

        alphaAnimation = new AlphaAnimation(0.0f,1f);
        alphaAnimation.setDuration(100);
        alphaAnimation.setFillBefore(false);
        animationSet.addAnimation(alphaAnimation);

        animationSet.setStartOffset(startOffset);
        return animationSet;
    }

}
