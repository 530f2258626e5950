package com.sm.example.sudokumaster;

import javax.microedition.lcdui.Graphics;

/**
 * A rectangle of the screen that paints itself and may take pointer events.
 */
public abstract class View {
    public int left;
    public int top;
    public int width;
    public int height;
    /**
     * Views start visible.
     */
    protected boolean visible = true;

    public View(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * True when the point lies inside the view's bounds.
     */
    public boolean hits(int x, int y) {
        // Right and bottom edges are exclusive. A view at left 0 and 10 wide hits x 0 to 9 only.
        return x >= left && x < left + width && y >= top && y < top + height;
    }

    protected abstract void paint(Graphics g);

    /**
     * Returns true when the view consumed the event.
     */
    public abstract boolean handlePointerEvent(int type, int x, int y);
}
