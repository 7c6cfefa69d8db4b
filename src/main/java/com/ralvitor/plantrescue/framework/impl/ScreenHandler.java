package com.ralvitor.plantrescue.framework.impl;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;

import com.ralvitor.plantrescue.framework.GameHandler;
import com.ralvitor.plantrescue.framework.TouchEvent;
import com.ralvitor.plantrescue.framework.utils.Logger;

import java.util.ArrayList;

/**
 * This class controls all changes in screen.
 * <p/>
 *
 */
public abstract class ScreenHandler {

    protected GameActivity gameActivity;
    protected final GameHandler gameHandler;

    private ArrayList<Sprite> buttonSprites;

    protected Context context;
    protected boolean shouldResizeUI, isMultiTouch;


    public ScreenHandler(GameActivity gameActivity) {
        this(gameActivity, false);
    }


    /**
     * Each new screen replaces the shared GameActivity.input with a fresh Input at scale 1.
     * GameActivity.renderer must already be set.
     */
    public ScreenHandler(GameActivity gameActivity, boolean isMultiTouch) {
        this.buttonSprites = new ArrayList<Sprite>();

        this.gameHandler = gameActivity;
        this.gameActivity = gameActivity;
        this.context = gameActivity;
        this.isMultiTouch = isMultiTouch;

        GameActivity.input = new Input(gameActivity, GameActivity.renderer, 1f, 1f, isMultiTouch);

    }

    protected abstract void draw();

    protected abstract void update();


    /**
     * This method calls {@link com.ralvitor.plantrescue.framework.impl.ScreenHandler#draw()}
     */
    public void drawView() {
        draw();
    }


    /**
     * This method handles all touch events on screen
     */
    protected final void handleTouch() {

        ArrayList<TouchEvent> touchEvents = gameActivity.getInput().getTouchEvents();

        int len = touchEvents.size();

        for (int i = 0; i < len; i++) {
            TouchEvent touchEvent = touchEvents.get(i);
            Sprite sprite;
            int length;
            switch (touchEvent.type) {
                case TouchEvent.TOUCH_DOWN:

                    length = buttonSprites.size();

                    // Every registered sprite under the point is pressed, not only the topmost
                    // one.
                    for (int j = 0; j < length; j++) {

                        sprite = buttonSprites.get(j);

                        if (isInBounds(touchEvent, sprite)) {
                            sprite.pressed();
                        }
                    }

                    break;
                // Only sprites under the lift point are reset. A finger lifted outside a pressed
                // sprite leaves it showing bitmapFocus.
                case TouchEvent.TOUCH_UP:

                    length = buttonSprites.size();

                    for (int j = 0; j < length; j++) {

                        sprite = buttonSprites.get(j);

                        if (isInBounds(touchEvent, sprite)) {
                            sprite.notPressed();

                        }
                    }

                    break;
            }
            // onTouch runs only while no gesture detector is set. After setGestureListener,
            // subclasses stop receiving touches here.
            if (GameActivity.input.touchHandler.gestureDetector == null)
                onTouch(touchEvent);
        }
    }

    /**
     * This method provides functionality to handle touch events on screen
     *
     * @param touchEvent Current touchEvents
     */
    protected void onTouch(TouchEvent touchEvent) {

    }

    /**
     * This method checks touch event should be handled by particular sprite.
     *
     * @param touchEvent TouchEvent
     * @param x          x
     * @param y          y
     * @param width      width
     * @param height     height
     * @return true if sprite is touch-able
     */
    protected final boolean isInBounds(TouchEvent touchEvent, int x, int y, int width, int height) {
        // The bounds are strict and trimmed by 1. With x = 10 and width = 20, only touches
        // strictly between 10 and 29 count.
        return touchEvent.x > x && touchEvent.x < x + width - 1 &&
                touchEvent.y > y && touchEvent.y < y + height - 1;
    }

    protected final boolean isInBounds(TouchEvent touchEvent, Rect rect) {
        return touchEvent.x > rect.left && touchEvent.x < rect.right - 1 &&
                touchEvent.y > rect.top && touchEvent.y < rect.bottom - 1;
    }

    protected final boolean isInBounds(TouchEvent touchEvent, RectF rect) {
        return touchEvent.x > rect.left && touchEvent.x < rect.right - 1 &&
                touchEvent.y > rect.top && touchEvent.y < rect.bottom - 1;
    }

    /**
     * This method checks for sprite touch.
     *
     * @param touchEvent
     * @param sprite
     * @return true,if sprite is touched.
     */
    protected final boolean isInBounds(TouchEvent touchEvent, Sprite sprite) {
        return isInBounds(touchEvent, sprite.rect);
    }

    /**
     * In this method image should be set from initial focused image, to change
     * image on the basis of touch.
     *
     * @param sprite Sprite
     */
    public void setSpriteAsButton(Sprite sprite) {
        // Sprites built with one bitmap have identical states and are not registered, so touches
        // never change them.
        if (sprite.bitmapFocus != sprite.bitmapNonFocus) {
            buttonSprites.add(sprite);
        }
    }


    /**
     * Called when the activity will start interacting with the user.
     * this method provides functionality for device orientation change or
     * pause screen will appear.
     */
    protected void onResume() {

    }

    /**
     * Called when the system is about to start resuming a previous game.
     * this method provides functionality for device orientation change or
     * pause screen will appear.
     */
    protected void onPause() {

    }


    /**
     * called only after activity finish() call.
     */
    protected void onFinish() {

    }

    /**
     * This method is called when activity destroyed.
     */
    protected void onDestroy() {

    }

    /**
     * Called when the system is on back pressed.
     */
    protected void onBackPressed() {
        Logger.info("Screen Handler : on back Pressed Called");
        // By default, back ends the activity. Override to keep the game open.
        gameActivity.finish();
    }

    /**
     * This method sets the gesture detector on the input.
     *
     * @param gestureDetector gestureDetector
     */
    void setGestureDetector(GestureDetector gestureDetector) {
        GameActivity.input.setGestureDetector(gestureDetector);
    }


    public void setGestureListener(final GestureDetector.OnGestureListener gestureListener) {
        gameActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // GestureDetector is built on the UI thread because it creates a Handler, which
                // needs that thread's Looper.
                GameActivity.input.setGestureDetector(new GestureDetector(gestureListener));
                System.out.println("run");
            }
        });
    }

}
