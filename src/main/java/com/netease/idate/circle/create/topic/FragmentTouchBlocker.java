/*
 * Consumes every touch that reaches the view it is set on by returning true, so each touch is
 * treated as handled there.
 */
package com.netease.idate.circle.create.topic;

import android.view.MotionEvent;
import android.view.View;

class FragmentTouchBlocker implements View.OnTouchListener {

    final TopicSelectFragment fragment;

    FragmentTouchBlocker(TopicSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
