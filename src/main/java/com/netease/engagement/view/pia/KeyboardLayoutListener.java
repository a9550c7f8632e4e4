/*
 * One-shot global layout listener that records the soft keyboard height as the gap between the
 * local screen height and the bottom of the visible window frame. It then unregisters itself
 * through the helper that matches the API level.
 */
package com.netease.engagement.view.pia;

import android.graphics.Rect;
import android.os.Build;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    KeyboardLayoutListener(PiaCanvasView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        this.owner.tagContainer.getWindowVisibleDisplayFrame(rect);
        // A gap of 1 px or less counts as no keyboard and leaves keyboardHeight unchanged; screen
        // 1920 with frame bottom 1100 gives 820.
        if(this.owner.getLocalScreenHight() - rect.bottom > 1) {
            this.owner.keyboardHeight = this.owner.getLocalScreenHight() - rect.bottom;
        }

        // Both branches unregister, so the measurement runs only on the first layout pass.
        if(Integer.valueOf(Build.VERSION.SDK).intValue() < 16) {
            PiaCanvasView.accessRemoveLayoutListener(this.owner, this.owner.tagContainer.getViewTreeObserver(), this);
			return;
        }
        else {
	        PiaCanvasView.accessRemoveLayoutListenerApi16(this.owner, this.owner.tagContainer.getViewTreeObserver(), this);
	        return;
        }
    }

    final PiaCanvasView owner;
}
