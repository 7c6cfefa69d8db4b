/*
 * Mutable record of one touch: its kind (down, up or dragged), pointer index and pixel position.
 * The fields are public and set directly.
 */
package com.ralvitor.plantrescue.framework;

// Data type class to handle touch
public class TouchEvent {

    public static final int TOUCH_DOWN = 0;

    public static final int TOUCH_UP = 1;

    public static final int TOUCH_DRAGGED = 2;

    public int type;

    public int x, y;

    public int pointer;

    @Override
    public String toString() {
        // The type label is followed by the pointer with no separator. For example, TOUCH_UP for
        // pointer 1 at (10, 20) gives "Touch Up1,10,20". An unknown type adds no label.
        StringBuilder builder = new StringBuilder();
        switch (type) {
        case TouchEvent.TOUCH_DOWN:
            builder.append("Touch Down");
            break;
        case TouchEvent.TOUCH_UP:
            builder.append("Touch Up");
            break;
        case TouchEvent.TOUCH_DRAGGED:
            builder.append("Touch Dragged");
            break;
        }
        builder.append(pointer);
        builder.append(",");
        builder.append(x);
        builder.append(",");
        builder.append(y);
        return builder.toString();
    }

}
