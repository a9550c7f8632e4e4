/*
 * Finishes the select-mode slide of a row. When the slide ends, it clears the adapter's animateIn
 * flag, then fades the row's checkbox in over 200 ms and makes it visible. Because the flag is
 * cleared, rows bound afterwards show their checkbox at once without sliding. Start and repeat
 * events are ignored.
 */
package com.netease.idate.group.member;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;

import com.netease.date.R;

class SelectAnimationListener implements Animation.AnimationListener {
    final GroupMemberSelectAdapter adapter;
    final CheckBox checkBox;

    SelectAnimationListener(GroupMemberSelectAdapter adapter, CheckBox checkBox) {
        this.adapter = adapter;
        this.checkBox = checkBox;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // do nothing
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        adapter.animateIn = false;
        Animation ani = AnimationUtils.loadAnimation(adapter.context, R.anim.alpha_0_to_1);
        ani.setDuration(200);
        checkBox.startAnimation(ani);
        checkBox.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // do nothing
    }
}
