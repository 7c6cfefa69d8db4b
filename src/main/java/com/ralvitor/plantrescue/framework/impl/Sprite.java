/*
 * Holds one image with a focused and a non-focused bitmap, plus the RectF that places it on
 * screen. pressed() and notPressed() swap which bitmap is current. ScreenHandler calls them on
 * touch down and up for sprites registered with setSpriteAsButton. The position methods move the
 * rect, and only setLeftTop scales its input by the GraphicsHelper factors.
 */
package com.ralvitor.plantrescue.framework.impl;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.ralvitor.plantrescue.framework.GraphicsHandler;
import com.ralvitor.plantrescue.framework.SpriteHandler;

public class Sprite implements SpriteHandler {
    public RectF rect;
    public float bitmapWidth;
    public float bitmapHeight;
    public Bitmap bitmapFocus;
    public Bitmap bitmapNonFocus;
    protected Bitmap bitmap;
    protected GraphicsHandler.PixelFormat format;
    private float left, top;


    protected Sprite(Bitmap bitmap, GraphicsHandler.PixelFormat format, RectF rect) {
        // Both states share one bitmap here, so setSpriteAsButton rejects this sprite and it never
        // reacts to touch.
        this(bitmap, bitmap, format, rect);
    }

    protected Sprite(Bitmap bitmapFocus, Bitmap bitmapNonFocus,
                     GraphicsHandler.PixelFormat format, RectF rect) {
        // The sprite starts unpressed, and the reported width and height come from the non-focused
        // bitmap.
        this.bitmapNonFocus = bitmap = bitmapNonFocus;
        this.bitmapFocus = bitmapFocus;
        this.format = format;
        this.rect = rect;
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
    }

    public void setRect(RectF rectF) {
        rect = rectF;
    }

    public RectF getRect() {
        return rect;
    }

    @Override
    public float getWidth() {
        return bitmapWidth;
    }

    @Override
    public float getHeight() {
        return bitmapHeight;
    }

    @Override
    public GraphicsHandler.PixelFormat getFormat() {
        return format;
    }

    @Override
    public void dispose() {
        // Only the bitmap current at this moment is recycled, which is the focused one while
        // pressed.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public void draw(Graphics graphics) {
        graphics.drawSprite(this);

    }

    public void resetRectFromCenter(float centerX, float centerY) {
        //calculate new left, top, right, bottom of rect
        float halfHeight = bitmapHeight / 2f;
        float halfWidth = bitmapWidth / 2f;
        rect.left = centerX - halfWidth;
        rect.right = centerX + halfWidth;
        rect.top = centerY - halfHeight;
        rect.bottom = centerY + halfHeight;
    }

    /**
     * @param left Left
     * @param top  top
     */
    public void setLeftTop(float left, float top) {
        // Right and bottom are shifted rather than reset, so the size is kept only if the rect
        // started at left 0 and top 0; with scaleFactorX 1.5, left 10 becomes 15.
        left *= GraphicsHelper.scaleFactorX;
        this.left = left;

        top *= GraphicsHelper.scaleFactorY;
        this.top = top;

        rect.left = left;
        rect.right += left;
        rect.top = top;
        rect.bottom += top;
    }

    /**
     * This method resets left
     *
     * @param left Left
     */
    public void resetLeft(float left) {
        this.left = left;
        // Keeps the current width, and the new left is not scaled.
        float width = rect.right - rect.left;
        rect.right = width + left;
        rect.left = left;
    }

    /**
     * This method resets top
     *
     * @param top top
     */
    public void resetTop(float top) {
        this.top = top;
        float height = rect.bottom - rect.top;
        rect.bottom = height + top;
        rect.top = top;
    }

    protected void pressed() {
        bitmap = bitmapFocus;
    }

    protected void notPressed() {
        bitmap = bitmapNonFocus;

    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }
}
