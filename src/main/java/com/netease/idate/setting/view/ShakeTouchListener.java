/*
 * Detects a press of at least 6 seconds on the feedback row and then sends a white-right check,
 * whose reply ShakeCallback handles. The press start time and duration are kept in the host's
 * pressDuration field.
 */
package com.netease.idate.setting.view;

import android.view.MotionEvent;
import android.view.View;

import com.netease.idate.api.IdateApi;

class ShakeTouchListener implements View.OnTouchListener {
    ShakeTouchListener(SettingFragment host) {
        this.host = host;
    }

    final SettingFragment host;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action ==  MotionEvent.ACTION_DOWN) {
            // Down stores the current time, which the up branch then turns into the elapsed time.
            host.pressDuration = System.currentTimeMillis();
        } else if (action == MotionEvent.ACTION_UP) {
            // For example, a down at 1000 ms and an up at 7500 ms give 6500, which is at least
            // 6000 and sends the request.
            host.pressDuration = (System.currentTimeMillis() - host.pressDuration);
            // 按住至少 6 秒后松开
            if (host.pressDuration >= 6000L) {
                IdateApi.getInstance().checkWhiteRight(new ShakeCallback(this, host));
            }
        }
        // Returning false leaves the event unconsumed, so the row's click listener still opens
        // feedback.
        return false;
    }
}
