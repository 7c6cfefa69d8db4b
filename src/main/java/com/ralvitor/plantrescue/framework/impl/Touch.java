package com.ralvitor.plantrescue.framework.impl;

import android.view.MotionEvent;
import android.view.View;

import com.ralvitor.plantrescue.framework.TouchEvent;
import com.ralvitor.plantrescue.framework.TouchHandler;

import java.util.ArrayList;

/**
 * TouchHandler of a view. It turns the view's motion events into TouchEvents.
 * <p/>
 * The UI thread writes the events and the render thread reads them, so every member that
 * touches the shared state is synchronized.
 */
public class Touch extends TouchHandler {

    /**
     * Pointer ids from this on are ignored.
     */
    private static final int MAX_POINTERS = 10;

    private boolean[] isTouched = new boolean[MAX_POINTERS];
    private int[] touchX = new int[MAX_POINTERS];
    private int[] touchY = new int[MAX_POINTERS];

    /**
     * Events since the last getTouchEvents, filled on the UI thread.
     */
    private ArrayList<TouchEvent> touchEventsBuffer = new ArrayList<TouchEvent>();

    /**
     * The list handed to the render thread. It is refilled by each getTouchEvents call.
     */
    private ArrayList<TouchEvent> touchEvents = new ArrayList<TouchEvent>();

    private float scaleX, scaleY;

    private boolean isMultiTouch;

    /**
     * @param view         View whose touches are read. This handler becomes its OnTouchListener.
     * @param isMultiTouch false reports pointer 0 only, true every pointer
     * @param scaleX       factor applied to x
     * @param scaleY       factor applied to y
     */
    public Touch(View view, boolean isMultiTouch, float scaleX, float scaleY) {
        this.isMultiTouch = isMultiTouch;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        synchronized (this) {
            // The gesture detector sees every event, and the events are still recorded for the
            // sprite buttons.
            if (gestureDetector != null) {
                gestureDetector.onTouchEvent(event);
            }
            int action = event.getActionMasked();
            int actionIndex = event.getActionIndex();
            int pointerCount = event.getPointerCount();
            for (int i = 0; i < pointerCount; i++) {
                int pointer = event.getPointerId(i);
                // Single touch follows pointer 0, the first finger of each gesture.
                if (pointer >= MAX_POINTERS || (!isMultiTouch && pointer != 0)) {
                    continue;
                }
                int type;
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // only the finger that went down is reported
                        if (i != actionIndex) {
                            continue;
                        }
                        type = TouchEvent.TOUCH_DOWN;
                        isTouched[pointer] = true;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        if (i != actionIndex) {
                            continue;
                        }
                        type = TouchEvent.TOUCH_UP;
                        isTouched[pointer] = false;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // a cancel lifts every finger
                        type = TouchEvent.TOUCH_UP;
                        isTouched[pointer] = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        type = TouchEvent.TOUCH_DRAGGED;
                        break;
                    default:
                        continue;
                }
                TouchEvent touchEvent = new TouchEvent();
                touchEvent.type = type;
                touchEvent.pointer = pointer;
                touchEvent.x = touchX[pointer] = (int) (event.getX(i) * scaleX);
                touchEvent.y = touchY[pointer] = (int) (event.getY(i) * scaleY);
                touchEventsBuffer.add(touchEvent);
            }
            // true keeps the rest of the gesture coming to this view
            return true;
        }
    }

    @Override
    public synchronized boolean isTouchDown(int pointer) {
        return pointer >= 0 && pointer < MAX_POINTERS && isTouched[pointer];
    }

    /**
     * Last x of the pointer, kept after it is lifted. 0 for an unknown pointer.
     */
    @Override
    public synchronized int getTouchX(int pointer) {
        return pointer >= 0 && pointer < MAX_POINTERS ? touchX[pointer] : 0;
    }

    @Override
    public synchronized int getTouchY(int pointer) {
        return pointer >= 0 && pointer < MAX_POINTERS ? touchY[pointer] : 0;
    }

    /**
     * The events since the last call, oldest first. The list returned is reused by the next call.
     */
    @Override
    public synchronized ArrayList<TouchEvent> getTouchEvents() {
        touchEvents.clear();
        touchEvents.addAll(touchEventsBuffer);
        touchEventsBuffer.clear();
        return touchEvents;
    }

}
