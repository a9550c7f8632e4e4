/*
 * Drives the second stage of the broadcast banner animation. When the header's drop-in animation
 * starts, it reveals the text. When that animation ends, it starts a linear leftward scroll of the
 * text whose distance and duration grow with the text width plus the screen width.
 */
package com.netease.idate.common.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

class BoardcastAnimationListener implements Animation.AnimationListener{
    final BoardcastView owner;
    final int type;
    final float distance;
    BoardcastAnimationListener(BoardcastView owner, int type, float distance)
    {
        this.owner = owner;
        this.type = type;
        this.distance = distance;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.contentText.setVisibility(View.VISIBLE);

        if(this.type == 1)

            owner.headTip.setVisibility(View.VISIBLE);

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        float moveDistanceTotal = distance + owner.width;

        int speed = 55;
        // Duration is 5.5 ms per pixel of travel; for a 500 px text on a 1080 px screen that is
        // 1580 px and 8690 ms.
        int duration = (int)(moveDistanceTotal * (speed / (double) 10));

        TranslateAnimation laterAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, -moveDistanceTotal,
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);
        laterAnimation.setDuration(duration);
        laterAnimation.setInterpolator(new LinearInterpolator());
        laterAnimation.setAnimationListener(new SearchCollapseListener(this));

        owner.contentText.startAnimation(laterAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
