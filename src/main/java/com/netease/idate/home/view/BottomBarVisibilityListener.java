/*
 * Toggles the apply activity's send button from index-change callbacks: index -3 hides it and -2
 * shows it, and every other index leaves it as it is.
 */
package com.netease.idate.home.view;

import android.view.View;

import com.netease.engagement.view.OnIndexChangeListener;

class BottomBarVisibilityListener implements OnIndexChangeListener {

    final ActivityApplyForTheBestCP activity;

    BottomBarVisibilityListener(ActivityApplyForTheBestCP activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexChanged(int index) {
        switch(index) {
            case -3:
                if (activity.sendButton.getVisibility() == View.VISIBLE) {
                    // INVISIBLE rather than GONE, so the button keeps its layout space and nothing
                    // around it shifts.
                    activity.sendButton.setVisibility(View.INVISIBLE);
                }
                break;
            case -2:
                if (activity.sendButton.getVisibility() != View.VISIBLE) {
                    activity.sendButton.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
