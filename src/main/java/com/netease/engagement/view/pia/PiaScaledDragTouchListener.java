package com.netease.engagement.view.pia;

import android.view.MotionEvent;
import android.view.View;

import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.PiaInfo;

/**
 * Drags a bubble view; unlike stickers, the stored position is its top-left corner, with no
 * half-picture offset.
 */
class PiaScaledDragTouchListener implements View.OnTouchListener {
    PiaScaledDragTouchListener(final PiaCanvasView parent, final PiaInfo info) {
        this.panel = parent;
        this.info = info;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean moved = false;
        switch(event.getAction()) {
            // Raw Y drops the status bar height; the down point is kept to tell a drag from a tap.
            case 0: {
                this.panel.touchDownX = event.getX();
                this.panel.touchDownY = event.getY();
                this.panel.prevRawX = event.getRawX();
                this.panel.prevRawY = event.getRawY() - this.panel.getStatusBarHeight();
                this.panel.rawX = event.getRawX();
                this.panel.rawY = event.getRawY() - this.panel.getStatusBarHeight();
                this.panel.downRawX = event.getRawX();
                this.panel.downRawY = event.getRawY() - this.panel.getStatusBarHeight();
                if(((float)v.getWidth()) > this.panel.maxViewWidth) {
                    this.panel.maxViewWidth = ((float)v.getWidth());
                }

                break;
            }
            case 1: {
                // store the released position relative to the canvas
                if(this.panel.isMirrored) {
                	// for logic mirror
                    this.info.x = (((float)v.getLeft()) + this.panel.offsetX - this.panel.mirroredOffsetX) / this.panel.displayWidth ;                 
                } else {
                    // Left 100, offsetX 0 and displayWidth 1000 give x 0.1.
                    this.info.x = (((float)v.getLeft()) + this.panel.offsetX) / this.panel.displayWidth;
                }

                this.info.y = (((float)v.getTop()) - this.panel.minOffsetY + this.panel.offsetX) / this.panel.displayHeight;
                
                // Movement of 5 px or more counts as a drag; returning true consumes the up, so no
                // click fires.
                if(Math.abs(this.panel.downRawX - this.panel.rawX) >= 5f 
                		|| Math.abs(this.panel.downRawY - this.panel.rawY) >= 5f) {
                    moved = true;
                }

                break;
            }
            case 2: {
                this.panel.rawX = event.getRawX();
                this.panel.rawY = event.getRawY() - this.panel.getStatusBarHeight();
                // Keeps the view's top at or below minOffsetY and its bottom at most 32 dp past
                // displayHeight plus extraHeight.
                if(this.panel.rawY - this.panel.touchDownY - this.panel.minOffsetY < 0) {
                    this.panel.rawY = this.panel.touchDownY + this.panel.minOffsetY;
                }
                else if(this.panel.rawY + ((float)v.getHeight()) - this.panel.touchDownY > this.panel.displayHeight + this.panel.extraHeight + this.panel.minOffsetY + DensityUtils.dpToPx(this.panel.context, 32.0F)) {
                    this.panel.rawY = this.panel.displayHeight - ((float)v.getHeight()) + this.panel.touchDownY + this.panel.extraHeight + this.panel.minOffsetY + DensityUtils.dpToPx(this.panel.context, 32.0F);
                }

                // prevRawX and prevRawY still hold the previous position during this call.
                this.panel.clampBubbleLayout(v, this.info);               
                this.panel.prevRawX = this.panel.rawX;
                this.panel.prevRawY = this.panel.rawY;
                break;
            }
            case 3: {
                break;
            }
            default: {
                break;
            }
        }


        return moved;
    }

    final PiaCanvasView panel;
    final PiaInfo info;
}
