/*
 * Drawing contract for the game. Sprites are loaded either from a file name or from an Android
 * resource id, each with a requested pixel format. Lines, circles and paths come in two forms: one
 * takes a packed int colour or no style, the other takes a caller-supplied Paint. getCanvas
 * exposes the underlying Canvas for drawing this interface does not cover.
 */
package com.ralvitor.plantrescue.framework;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.ralvitor.plantrescue.framework.impl.Sprite;

// to access our graphics api
public interface GraphicsHandler {
    
    /**
     * Android bitmap layouts: ARGB8888 is 32 bits with alpha, ARGB4444 is 16 bits with alpha, and
     * RGB565 is 16 bits with no alpha.
     */
    public static enum PixelFormat {
        ARGB8888, 
        ARGB4444, 
        RGB565
    }
    
    public Sprite newSprite(String fileName, PixelFormat format);
        
    public Sprite newSprite(int resourceId, PixelFormat format);
    
    public void clear(int color);
    
    public void drawPixel(int x, int y, int color);
    
    public void drawLine(float x, float y, float x2, float y2, int color);

    public void drawRect(int x, int y, int width, int height, int color);
    
    public void drawCircle(float x, float y, float radius);
    
    public void drawPath(Path path);
    
    public void drawCircle(float x, float y, float radius, Paint paint);
    
    public void drawLine(float x, float y, float x2, float y2, Paint paint);
    
    public void drawPath(Path path, Paint paint);
    
    public void drawSprite(Sprite sprite, int x, int y, Paint paint);

    /**
     * Draws the srcWidth by srcHeight region at srcX, srcY of the sprite at x, y, unscaled.
     */
    public void drawSprite(Sprite sprite, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight, Paint paint);
    
    public Canvas getCanvas();

}
