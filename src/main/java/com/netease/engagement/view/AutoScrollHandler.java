/*
 * Handler that drives auto-scrolling. A message with what 0 advances the pager one page, then
 * passes pager.interval to scheduleNext; other messages are ignored.
 */
package com.netease.engagement.view;

import android.os.Handler;
import android.os.Message;

/**
 * 
 * 自动滚动的控制器
 *
 */
class AutoScrollHandler extends Handler {
    final AutoScrollViewPager pager;

    AutoScrollHandler(AutoScrollViewPager vp) {
        this.pager = vp;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0: // '\0'
                pager.scrollToNext();
                AutoScrollViewPager.scheduleNext(pager, pager.interval);
                break;

            default:
                break;
        }
    }
}
