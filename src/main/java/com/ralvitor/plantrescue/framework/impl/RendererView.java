package com.ralvitor.plantrescue.framework.impl;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ralvitor.plantrescue.framework.physics.GameController;
import com.ralvitor.plantrescue.framework.utils.Logger;

/**
 * This class is used as Renderer for Canvas based Game.It extends SurfaceView
 * and implements Runnable for making offline rendering engine.
 * <p/>
 *
 */
public class RendererView extends SurfaceView implements Runnable {

    /**
     * Thread used to run in background for updating UI.
     */
    protected Thread renderThread;

    /**
     * Game State
     */
    private volatile boolean isRunning;

    /**
     * The text paint is only coloured and sized in the RendererView(GameActivity) constructor.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /**
     * SurfaceHolder
     */
    protected SurfaceHolder holder;

    /**
     * Used to calculate frame rate.
     */
    private float frameRate;

    /**
     * Used to draw frames
     */
    private volatile Canvas canvas;

    private Rect dstRect;

    protected GameActivity activity;

    /**
     * Processing time when thread sleep
     */
    private long sleepTime;

    /**
     * Used to calculate Frame Rate
     */
    private long beforeTime, updatedTime;

    /**
     * This constructor is used to inflate this view through xml.
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public RendererView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = (GameActivity) context;
        holder = getHolder();
    }

    /**
     * Instantiate RendererView.This constructor is called when this view is
     * add to RootViewGroup programmatically.
     *
     * @param activity GameActivity
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public RendererView(GameActivity activity) {
        super(activity);
        paint.setColor(Color.RED);
        paint.setTextSize(20);

        this.activity = activity;

        holder = getHolder();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Clearing dstRect makes the next frame re-read the canvas clip bounds after rotation.
        dstRect = null;
    }

    /**
     * Instance of this class is used as a parameter of this thread.This is used
     * for making Offline rendering.
     */
    @Override
    public void run() {
        beforeTime = updatedTime = System.nanoTime();
        System.out.println("Thread " + isRunning);
        while (isRunning) {
            calculateFPS();
            updateUI();
            try {
                calculateSleepTime();
                if (sleepTime > 0) {
                    Thread.sleep(sleepTime);

                }
            } catch (InterruptedException ex) {
                // interruption just ends this frame's sleep
            }
            // The next sleep is measured from here, after this frame's sleep has ended.
            beforeTime = System.nanoTime();
        }

    }

    public final void updateUI() {
        if (holder.getSurface().isValid()) {
            // The locked canvas is published to GameActivity.graphics before the screen draws.
            // Each frame runs draw, then update, then handleTouch.
            canvas = holder.lockCanvas();
            GameActivity.graphics.canvas = canvas;
            activity.getCurrentScreen().draw();
            activity.getCurrentScreen().update();
            activity.getCurrentScreen().handleTouch();

            synchronized (this) {
                if (dstRect == null) {
                    dstRect = new Rect();
                    canvas.getClipBounds(dstRect);
                }
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * This method calculates sleep time for thread.
     */
    private void calculateSleepTime() {
        long diff = System.nanoTime() - beforeTime;
        // Example: targetFrameRate 60 gives a budget of 16,666,666 ns. A 10 ms frame then sleeps 6
        // ms. An overrun goes negative and the sleep is skipped. A targetFrameRate of 0 throws
        // ArithmeticException.
        sleepTime = (1000000000 / GameController.targetFrameRate - diff) / 1000000L;
    }

    /**
     * This method calculates frame rate.
     */
    private void calculateFPS() {
        // This is the previous frame's full duration, sleep included. The average gives new
        // samples weight 0.1: a 20 ms frame is 50 fps, moving an average of 0 to 5. The first
        // frame has an elapsed time of 0 and is skipped.
        long elapsed = beforeTime - updatedTime;
        if (elapsed > 0) {
            float instantRate = elapsed * 1.0f / 1000000000L;
            frameRate = (.9f * frameRate + .1f * (1 / instantRate));
        }
        updatedTime = System.nanoTime();
    }

    /**
     * Resume thread. It is called in onResume method of activity.
     */
    public void resume() {
        // Each call starts a new thread. The flag is set first so the loop does not exit at once.
        isRunning = true;
        renderThread = new Thread(this);
        renderThread.start();
        System.out.println("RendererView.resume()");
    }

    /**
     * This only clears the flag and does not wait. The loop ends after the current frame.
     */
    protected void pauseThreadFromScreen() {
        isRunning = false;

    }

    /**
     * Pause Thread and render loop.Called in onPause method of activity.
     */
    protected void pauseThreadFromActivity() {
        // Joins until the thread has ended, retrying after interrupts, so no frame is drawing when
        // this returns. resume must have run first.
        isRunning = false;
        while (true) {
            try {
                renderThread.join();
                break;
            } catch (InterruptedException ex) {
                Logger.debug(ex.getMessage());
            }
        }
    }

    protected void setFilterBitmapFlag(boolean filter) {
        bitmapPaint.setFilterBitmap(filter);
    }

}
