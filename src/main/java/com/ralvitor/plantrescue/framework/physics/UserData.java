/*
 * Payload attached to a fixture's user data: an id plus a bitmap, a sprite or an int. BitmapDraw2D
 * casts fixture user data to this type and reads bitmap, bitmapWidth and bitmapHeight.
 */
package com.ralvitor.plantrescue.framework.physics;

import android.graphics.Bitmap;

import com.ralvitor.plantrescue.framework.impl.Sprite;

public class UserData {
	
	public UserData(Sprite sprite,int id){
		this.sprite=sprite;
		this.id=id;
		this.bitmapHeight=sprite.getHeight();
		this.bitmapWidth=sprite.getWidth();
	}
	
	public UserData(Bitmap bitmap,int id){
		this.bitmap=bitmap;
		this.id=id;
		this.bitmapHeight=bitmap.getHeight();
		this.bitmapWidth=bitmap.getWidth();
	}
	
	/**
	 * Bitmap sizes stay 0 and bitmap stays null here.
	 */
	public UserData(int value,int id){
		this.id=id;
		this.data=value;
	}
	
	public UserData(int id){
		this.id=id;
	}
	
	public UserData(){
	
	}
	
	public float bitmapHeight,bitmapWidth;
	public Bitmap bitmap;
	public Sprite sprite;
	public int data;
	public int id;
	
}
