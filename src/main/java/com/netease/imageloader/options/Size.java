/*
 * Holds a width and height, read through two getters; nothing here assigns them.
 */
package com.netease.imageloader.options;

public class Size {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
