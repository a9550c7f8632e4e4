package com.netease.idate.profile.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The chat and gift bar at the foot of a user's page; the page slides it with its scroll.
 */
public class UserBottomLinearLayout extends LinearLayout {

    public UserBottomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
