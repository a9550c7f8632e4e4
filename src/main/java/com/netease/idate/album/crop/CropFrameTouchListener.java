/*
 * Moves the crop frame with the finger and keeps it inside the picture bounds that
 * ImageCropActivity.placeFrame stores.
 */
package com.netease.idate.album.crop;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the crop frame, keeping it over the picture.
 */
class CropFrameTouchListener implements View.OnTouchListener {
    final ImageCropActivity activity;
    private float lastX;
    private float lastY;

    CropFrameTouchListener(ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View frame, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because event coordinates are relative to the
                // frame, which moves with every step.
                float x = frame.getX() + event.getRawX() - lastX;
                float y = frame.getY() + event.getRawY() - lastY;
                // Example: picture from 40 to 1040 and a frame 400 wide gives x in the range 40 to
                // 640.
                frame.setX(Math.max(activity.imageLeft, Math.min(x, activity.imageRight - frame.getWidth())));
                frame.setY(Math.max(activity.imageTop, Math.min(y, activity.imageBottom - frame.getHeight())));
                // The last point is updated on each move, so every delta is counted once.
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            // Up, cancel and other actions go unhandled.
            default:
                return false;
        }
    }
}
