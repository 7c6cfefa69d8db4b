/*
 * Maps between JBox2D world coordinates and screen pixels through an oriented-box viewport
 * transform with Y flipped. Constructors read the screen size from GraphicsHelper, set the extents
 * to half of it, and place the camera at the origin with a scale factor; the public fields x, y
 * and scaleFactor mirror the camera so callers can read them. Conversion helpers either write into
 * a caller's vector or allocate and return a new one.
 */
package com.ralvitor.plantrescue.framework.physics;

import android.content.Context;

import com.ralvitor.plantrescue.framework.impl.GraphicsHelper;

import org.jbox2d.common.OBBViewportTransform;
import org.jbox2d.common.Vec2;

public class ViewPort extends OBBViewportTransform {
	
	public float x, y;
	public float screenWidth, screenHeight;
	public float scaleFactor=100.0f;
	public ViewPort obj;
	
	
	public ViewPort(Context context) {
		x = 0.0f;
		y = 0.0f;
		setYFlip(true);
		// Half the screen in pixels, e.g. 1080x1920 gives extents 540 and 960, which puts the
		// camera centre at the screen's middle.
		setExtents(GraphicsHelper.getScreenWidth()>>1, GraphicsHelper.getScreenHeight()>>1);
		setCamera(0.0f, 0.0f,scaleFactor);
		setScreenProperties();
	}
	public ViewPort(Context context, float scaleFactor) {
		this.scaleFactor=scaleFactor;
		x = 0.0f;
		y = 0.0f;
		setYFlip(true);
		setExtents(GraphicsHelper.getScreenWidth()>>1, GraphicsHelper.getScreenHeight()>>1);
		setCamera(0.0f, 0.0f,scaleFactor);
		setScreenProperties();
	}
	
	/**
	 * camX and camY replace the half-screen extents set by the delegated constructor.
	 */
	public ViewPort(Context context, float scaleFactor, float camX,float camY) {
		this(context,scaleFactor);
		setExtents(camX, camY);
	}
	
	public ViewPort(Context context, float scaleFactor, float camX) {
		this(context,scaleFactor);
		setExtents(camX, GraphicsHelper.getScreenHeight()>>1);
	}
	
	private void setScreenProperties() {
		screenHeight = GraphicsHelper.getScreenHeight();
		screenWidth = GraphicsHelper.getScreenWidth();
	}

	@Override
	public void setCenter(float x, float y) {
		super.setCenter(x, y);
		this.x = x;
		this.y = y;
	}
	
	public final void changeScaleFactor(float nScalefactor){
		setCamera(x,y,nScalefactor);
		scaleFactor=nScalefactor;
	}

	/**
	 * Camera changes go through here so the mirrored fields stay in step with the transform.
	 */
	@Override
	public final void setCamera(float x, float y, float scale) {
		super.setCamera(x, y, scale);
		this.x = x;
		this.y = y;
		this.scaleFactor = scale;
	}

	public final void getScreenVectorToWorldToOut(Vec2 argScreen, Vec2 argWorld) {
		getScreenVectorToWorld(argScreen, argWorld);
	}

	public final void getWorldVectorToScreenOut(Vec2 argWorld, Vec2 argScreen) {
		getWorldVectorToScreen(argWorld, argScreen);
	}

	public final void getWorldToScreenToOut(Vec2 argWorld, Vec2 argScreen) {
		getWorldToScreen(argWorld, argScreen);
	}
	
	/**
	 * Allocates a new Vec2 per call; the ToOut variants avoid that by filling the caller's vector.
	 */
	public final Vec2 getWorldToScreen(Vec2 argWorld){
		Vec2 argScreen=new Vec2();
		super.getWorldToScreen(argWorld, argScreen);
		return argScreen;
	}
	
	public final Vec2 getWorldToScreen(float x,float y){
		return getWorldToScreen(new Vec2(x,y));
	}
	
	public final Vec2 getScreenToWorld(Vec2 argScreen){
		Vec2 argWorld=new Vec2();
		getScreenToWorld(argScreen, argWorld);
		return argWorld;
	}
	
	public final Vec2 getScreenToWorld(float x,float y){
		return getScreenToWorld(new Vec2(x,y));
	}

	public final void getScreenToWorldToOut(Vec2 argScreen, Vec2 argWorld) {
		getScreenToWorld(argScreen, argWorld);
	}
	
	/**
	 * Plain multiply, e.g. scale 100 turns 0.5 world units into 50 pixels; it ignores the Y flip
	 * and camera offset.
	 */
	public final float scaleWorldToScreen(final float worldValue){
		return scaleFactor*worldValue;
	}
	
	public final float scaleScreenToWorld(final float screenValue){
		return screenValue/scaleFactor;
	}
	
	/**
	 * Changes only the field, so scaleWorldToScreen and scaleScreenToWorld use the new value while
	 * the transform keeps the old scale until setCamera or changeScaleFactor runs.
	 */
	public void setScalefactor(int scalefactor) {
		this.scaleFactor=scalefactor;
	}
}
