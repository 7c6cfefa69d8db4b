package com.ralvitor.plantrescue.framework.impl;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.GestureDetector;
import android.view.View;

import com.ralvitor.plantrescue.framework.InputHandler;
import com.ralvitor.plantrescue.framework.TouchEvent;
import com.ralvitor.plantrescue.framework.TouchHandler;

import java.util.ArrayList;

/**
 * Touches of one view and the accelerometer, read by the screens.
 * <p/>
 *
 */
public class Input implements InputHandler, SensorEventListener {

    /**
     * Set as the view's OnTouchListener. ScreenHandler reads its gestureDetector.
     */
    public TouchHandler touchHandler;

    /**
     * Last accelerometer values. They stay 0 on a device without accelerometer.
     */
    private volatile float accelX, accelY, accelZ;

    /**
     * @param context      Context giving the sensor service
     * @param view         View whose touches are read
     * @param scaleX       factor applied to touch x
     * @param scaleY       factor applied to touch y
     * @param isMultiTouch true reports every pointer, false the first only
     */
    public Input(Context context, View view, float scaleX, float scaleY, boolean isMultiTouch) {
        touchHandler = new Touch(view, isMultiTouch, scaleX, scaleY);

        // The listener is never unregistered. It lives as long as the context.
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensorManager == null ? null
                : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * The detector gets every motion event of the view from now on. null removes it.
     *
     * @param gestureDetector gestureDetector
     */
    public void setGestureDetector(GestureDetector gestureDetector) {
        synchronized (touchHandler) {
            touchHandler.gestureDetector = gestureDetector;
        }
    }

    @Override
    public boolean isTouchDown(int pointer) {
        return touchHandler.isTouchDown(pointer);
    }

    @Override
    public int getTouchX(int pointer) {
        return touchHandler.getTouchX(pointer);
    }

    @Override
    public int getTouchY(int pointer) {
        return touchHandler.getTouchY(pointer);
    }

    @Override
    public ArrayList<TouchEvent> getTouchEvents() {
        return touchHandler.getTouchEvents();
    }

    @Override
    public float getAccelX() {
        return accelX;
    }

    @Override
    public float getAccelY() {
        return accelY;
    }

    @Override
    public float getAccelZ() {
        return accelZ;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        accelX = event.values[0];
        accelY = event.values[1];
        accelZ = event.values[2];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

}
