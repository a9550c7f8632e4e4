/*
 * Run 500 ms after setupCardLayouts, this records each card layout's top-left window position into
 * cardPositions, in the same order as cardLayouts.
 */
package com.netease.idate.chat.view.widget;

import android.graphics.Point;
import android.widget.RelativeLayout;

// 记录各卡片在窗口中的位置
class CardPositionTask implements Runnable {

    final LuckyPairCardView view;


    CardPositionTask(LuckyPairCardView view) {
        this.view = view;
    }

    @Override
    public void run() {
        for(int i = 0; i< view.cardLayouts.size(); i++) {
            int[] location = new int[2];
            view.cardLayouts.get(i).getLocationInWindow(location);
            Point point = new Point();
            point.set(location[0], location[1]);
            // Index 4 is cardLayout5, and every translation in LuckyPairCardView is measured from
            // this point.
            if(i == 4) {
                view.centerPoint = point;
            }
            view.cardPositions.add(point);
        }
    }
}
