package com.ralvitor.plantrescue.framework;

import java.util.List;

// Interface to singly access the accelerometer, keys, touch, etc...
public interface InputHandler {

    /**
     * pointer picks one finger of a multi-touch, like TouchEvent.pointer.
     */
    public boolean isTouchDown(int pointer);

    public int getTouchX(int pointer);

    public int getTouchY(int pointer);

    public List<TouchEvent> getTouchEvents();

    public float getAccelX();

    public float getAccelY();

    public float getAccelZ();
    
}
