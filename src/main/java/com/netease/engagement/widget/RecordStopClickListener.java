/*
 * Click handler for the stop control of RecordingViewDoubleClick. Under one whole second it only
 * shows a toast from a string resource and recording goes on; otherwise it stops recording and
 * calls the listener's onStop.
 */
package com.netease.engagement.widget;

import android.view.View;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.common.EngagementApp;

class RecordStopClickListener implements View.OnClickListener {
    final RecordingViewDoubleClick doubleClickView;

    RecordStopClickListener(RecordingViewDoubleClick view) {
        doubleClickView = view;
    }

    @Override
    public void onClick(View view) {
        // Integer division: 999 ms gives 0 and is rejected, while 1000 ms gives 1 and is accepted.
        if ((doubleClickView.duration / 1000) < 1) {
            ToastUtil
                .showToast(doubleClickView.context,
                    EngagementApp
                        .getInstance()
                        .getResources()
                        .getString(
                            R.string.string_abs_115468767));
        } else {
            doubleClickView.stopRecording();
            if (doubleClickView.eventListener != null) {
                doubleClickView.eventListener.onStop();
            }
        }
    }
}
