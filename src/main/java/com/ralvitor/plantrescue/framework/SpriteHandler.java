package com.ralvitor.plantrescue.framework;

// Interface for image related implementations
public interface SpriteHandler {
    
    /**
     * Sizes are floats even though drawSprite takes int coordinates.
     */
    public float getWidth();

    public float getHeight();

    public GraphicsHandler.PixelFormat getFormat();

    public void dispose();

}
