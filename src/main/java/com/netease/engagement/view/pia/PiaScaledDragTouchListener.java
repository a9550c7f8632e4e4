/*
 * Same drag handling as the unscaled sticker listener, with one difference: on ACTION_UP it stores
 * the view's top-left corner as fractions of the display size, without the half-picture centring.
 * During a move it clamps Y, then asks the canvas to clamp the bubble layout. The returned flag
 * reports whether the gesture moved far enough to count as a drag.
 */
package com.netease.engagement.view.pia;

import android.view.MotionEvent;
import android.view.View;

import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.PiaInfo;

class PiaScaledDragTouchListener implements View.OnTouchListener {
    PiaScaledDragTouchListener(final PiaCanvasView parent, final PiaInfo info) {
        this.panel = parent;
        this.info = info;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Stays false for a tap, so the view's click handling still runs; true after a drag
        // consumes the up event.
        boolean moved = false;
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                this.panel.offsetX = event.getX();
                this.panel.offsetY = event.getY();
                this.panel.lastX = event.getRawX();
                this.panel.lastY = event.getRawY() - this.panel.getStatusBarHeight();
                this.panel.rawX = event.getRawX();
                this.panel.rawY = event.getRawY() - this.panel.getStatusBarHeight();
                this.panel.downX = event.getRawX();
                this.panel.downY = event.getRawY() - this.panel.getStatusBarHeight();
                // maxViewWidth only grows.
                if(((float)v.getWidth()) > this.panel.maxViewWidth) {
                    this.panel.maxViewWidth = ((float)v.getWidth());
                }

                break;
            }
            case MotionEvent.ACTION_UP: {
                // store the released position relative to the canvas
                if(this.panel.isMirrored) {
                	// for logic mirror
                    this.info.x = (((float)v.getLeft()) + this.panel.contentInset - this.panel.extraLeft) / this.panel.displayWidth ;                 
                } else {
                    // Example: left 100, inset 10 and display width 1000 store x as 0.11.
                    this.info.x = (((float)v.getLeft()) + this.panel.contentInset) / this.panel.displayWidth;
                }

                // extraTop is removed so y is measured from the top of the displayed picture.
                this.info.y = (((float)v.getTop()) - this.panel.extraTop + this.panel.contentInset) / this.panel.displayHeight;
                
                // A 5 px move on either axis counts as a drag.
                if(Math.abs(this.panel.downX - this.panel.rawX) >= 5f 
                		|| Math.abs(this.panel.downY - this.panel.rawY) >= 5f) {
                    moved = true;
                }

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                this.panel.rawX = event.getRawX();
                this.panel.rawY = event.getRawY() - this.panel.getStatusBarHeight();
                // Keeps the view's top at or below extraTop and its bottom at most 32 dp past
                // displayHeight plus extraHeight.
                if(this.panel.rawY - this.panel.offsetY - this.panel.extraTop < 0) {
                    // Example: with offsetY 20 and extraTop 100, a finger at 110 is moved to 120,
                    // so the top rests on extraTop.
                    this.panel.rawY = this.panel.offsetY + this.panel.extraTop;
                }
                else if(this.panel.rawY + ((float)v.getHeight()) - this.panel.offsetY > this.panel.displayHeight + this.panel.extraHeight + this.panel.extraTop + DensityUtils.dpToPx(this.panel.context, 32.0F)) {
                    // Puts the bottom exactly on the limit: extraTop plus displayHeight plus
                    // extraHeight plus 32 dp.
                    this.panel.rawY = this.panel.displayHeight - ((float)v.getHeight()) + this.panel.offsetY + this.panel.extraHeight + this.panel.extraTop + DensityUtils.dpToPx(this.panel.context, 32.0F);
                }

                // lastX and lastY still hold the previous position during this call.
                PiaCanvasView.accessClampBubbleLayout(this.panel, v, this.info);               
                this.panel.lastX = this.panel.rawX;
                this.panel.lastY = this.panel.rawY;
                break;
            }
            // A cancelled gesture leaves info unchanged and returns false.
            case MotionEvent.ACTION_CANCEL: {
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
