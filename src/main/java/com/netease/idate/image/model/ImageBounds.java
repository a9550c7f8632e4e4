package com.netease.idate.image.model;

import android.graphics.Rect;

import com.netease.idate.common.util.PhoneUtils;

import java.io.Serializable;

public class ImageBounds implements Serializable {

    public int left;

    public int top;

    public int width;

    public int height;

    /**
     * A null rect falls back to a zero-size rect at the center of the screen. A 1080x1920 display
     * gives left 540, top 960, width 0 and height 0.
     */
    public ImageBounds(Rect rect) {
        Rect bounds = rect;
        if (bounds == null) {
            bounds = createDefaultRect();
        }
        left = bounds.left;
        top = bounds.top;
        width = bounds.width();
        height = bounds.height();
    }

    /**
     * if rect is absent, use rect from center of screen to center of screen.
     *
     * @return default rect.
     */
    private Rect createDefaultRect() {
        Rect rect = PhoneUtils.getDisplayRect();
        int x = rect.width() / 2;
        int y = rect.height() / 2;
        return new Rect(x, y, x, y);
    }
}
