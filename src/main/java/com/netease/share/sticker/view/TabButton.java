/*
 * Draws a tab that swaps its background and image between a released look and a pushed look. Every
 * setter and setPush stores its value and then calls refresh, so they may be called in any order
 * and the view matches the latest values after each call.
 */
package com.netease.share.sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A tab of the emoticon picker: one image and background while released, another pair while
 * pushed (the selected tab).
 */
public class TabButton extends ImageView {

    private int normalBkResId;
    private int pressedBkResId;
    private int normalImageId;
    private int pushedImageId;
    private Bitmap normalImage;
    private Bitmap pushedImage;
    private boolean pushed;

    public TabButton(Context context) {
        super(context);
    }

    public void setNormalBkResId(int resId) {
        normalBkResId = resId;
        refresh();
    }

    public void setPressedBkResId(int resId) {
        pressedBkResId = resId;
        refresh();
    }

    public void setNormalImageId(int resId) {
        normalImageId = resId;
        refresh();
    }

    public void setPushedImageId(int resId) {
        pushedImageId = resId;
        refresh();
    }

    public void setNormalImage(Bitmap bitmap) {
        normalImage = bitmap;
        refresh();
    }

    public void setPushedImage(Bitmap bitmap) {
        pushedImage = bitmap;
        refresh();
    }

    public boolean isPushed() {
        return pushed;
    }

    public void setPush(boolean push) {
        pushed = push;
        refresh();
    }

    private void refresh() {
        // A zero id skips the call, so the view keeps whatever background it had before.
        int bk = pushed ? pressedBkResId : normalBkResId;
        if (bk != 0) {
            setBackgroundResource(bk);
        }
        // Any bitmap wins over any resource id, and an unset pushed image of either kind falls
        // back to the normal one. For example, a pushed tab with only normalImage and
        // pushedImageId set shows normalImage.
        Bitmap image = pushed && pushedImage != null ? pushedImage : normalImage;
        int imageId = pushed && pushedImageId != 0 ? pushedImageId : normalImageId;
        if (image != null) {
            setImageBitmap(image);
        } else if (imageId != 0) {
            setImageResource(imageId);
        }
    }
}
