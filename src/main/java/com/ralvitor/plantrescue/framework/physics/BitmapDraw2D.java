package com.ralvitor.plantrescue.framework.physics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.ralvitor.plantrescue.framework.impl.Graphics;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.Fixture;

/**
 * Subclasses supply drawWorld; setCanvas must run before any draw call, since every draw goes to
 * the current canvas.
 */
public abstract class BitmapDraw2D {

	private Vec2 screen=new Vec2();
	protected Canvas canvas;
	private Paint paint=new Paint(Paint.FILTER_BITMAP_FLAG);
	protected Graphics g;
	
	protected ViewPort viewPort;
	/**
	 * Shared across draws; modifyMatrix resets it, so it holds only the most recent transform.
	 */
	private Matrix matrix=new Matrix();

	protected void drawPolygon(Bitmap bitmap, float angle, Vec2 pos,
			float rx, float ry) {
		drawPolygon(bitmap,angle,pos,rx, ry, null);
	}

	private void drawPolygon(Bitmap bitmap, float angle, Vec2 pos, float rx,
			float ry, Paint paint) {
		// A null paint falls back to the shared bitmap-filtering paint.
		if(paint==null){
			paint=this.paint;
		}
		// The bitmap's pivot (rx, ry) lands on the body's screen position.
		viewPort.getWorldToScreenToOut(pos,screen);
		modifyMatrix(screen.x-rx,screen.y-ry,angle,rx,ry);
		drawBitmap(bitmap,matrix,paint);		
	}
	
	public abstract void drawWorld(Body b);

	
	public void drawCircle(Body b, Fixture f) {
		// The fixture's user data must be a UserData made with a Bitmap, or the cast fails or a
		// null bitmap is drawn.
		UserData data=(UserData)f.m_userData;
		// Pivot is the bitmap centre, e.g. a 64x32 bitmap rotates about (32,16), and it lands on
		// the body's screen position.
		viewPort.getWorldToScreenToOut(b.getPosition(),screen);
		modifyMatrix(screen.x-data.bitmapWidth/2,screen.y-data.bitmapHeight/2,b.getAngle(),data.bitmapWidth/2,data.bitmapHeight/2);
		canvas.drawBitmap(data.bitmap, matrix, paint);
		
	}
	
	public void drawPolygonInCenter(Body b, Fixture f) {
		UserData userData=(UserData)f.m_userData;
		drawPolygon(userData.bitmap, b.getAngle(), b.getPosition(), userData.bitmapWidth/2, userData.bitmapHeight/2);		
	}

	public void gameOver() {
		
	}
	
	public void levelCleared(){
		
	}
	
	
	public void drawBitmap(Bitmap bitmap,int x,int y,Paint paint){
		canvas.drawBitmap(bitmap, x,y, paint);
	}
	
	public void drawBitmap(Bitmap bitmap, int x, int y) {
		canvas.drawBitmap(bitmap,x,y,null);		
	}
	
	public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
		canvas.drawBitmap(bitmap,matrix,paint);
	}
	
	public void drawBitmap(Bitmap bitmap, Matrix matrix) {
		canvas.drawBitmap(bitmap, matrix,null);
	}
	
	// Translates to (x, y), then rotates by -angle (a body angle in radians) around the pivot (rx, ry)
	private void modifyMatrix(float x, float y,float angle,float rx,float ry){
		matrix.reset();
		// Pre-ops compose as translate times rotate, so points are rotated about the pivot first,
		// then translated.
		matrix.preTranslate(x,y);
		matrix.preRotate((float) Math.toDegrees(-angle),rx,ry);
	}
	

	
	public void setCanvas(Canvas canvas) {
		this.canvas = canvas;
	}
}
