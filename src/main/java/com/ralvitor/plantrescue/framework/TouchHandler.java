/*
 * Touch listener base that subclasses fill in with per-pointer down state, positions and the
 * buffered TouchEvent list. It also carries a public gesture detector.
 */
package com.ralvitor.plantrescue.framework;

import android.view.GestureDetector;
import android.view.View;

import java.util.ArrayList;

public abstract class TouchHandler implements View.OnTouchListener {

    public abstract boolean isTouchDown(int pointer);

    public abstract int getTouchX(int pointer);

    public abstract int getTouchY(int pointer);

    public abstract ArrayList<TouchEvent> getTouchEvents();

    public GestureDetector gestureDetector;
    
}
