/*
 * Touch listener that finishes the given activity on a rightward swipe. It records where the
 * finger goes down. On release, it finishes the activity if the horizontal travel beats the
 * vertical travel and the rightward distance exceeds a threshold from the dimension resources.
 */
package com.netease.engagement.view;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.netease.common.log.FileLog;
import com.netease.date.R;

public class SlideBackTouchListener implements View.OnTouchListener {

    private float downX;
    private float downY;
    private float gateDistance;
    private Activity activity;

    public SlideBackTouchListener(Activity activity) {
        this.activity = activity;
        // The pixel threshold is resolved once, at construction.
        gateDistance = activity.getResources().getDimensionPixelSize(R.dimen.slide_gesture_horizion_gate);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                FileLog.error("ACTION_DOWN:", String.valueOf(event.getX()));
                // Returning true for down keeps the rest of the gesture coming to this listener.
                return true;
            case MotionEvent.ACTION_MOVE:
                FileLog.error("ACTION_MOVE:", String.valueOf(event.getX()));
                return true;
            case MotionEvent.ACTION_CANCEL:
                return true;
            case MotionEvent.ACTION_UP: {
                FileLog.error("ACTION_UP:", String.valueOf(event.getX()));
                //X方向的位移值大于Y方向的位移值，防止竖方向滑动和动态事件等冲突
                if (Math.abs((downX - event.getX())) > Math.abs((downY - event.getY()))
                        && (event.getX() - downX > gateDistance)) {
                    // Example: down at (100, 200), up at (400, 260), threshold 150. Since 300 > 60
                    // and 300 > 150, the activity finishes.
                    activity.finish();
                }
                return true;
            }
        }
        return false;
    }

}
