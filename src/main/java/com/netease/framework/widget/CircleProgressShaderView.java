package com.netease.framework.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.engagement.widget.CircleProgress;

/**
 * The round play progress of a video (0 to 100) with its play/stop icon, under the name the video
 * screens use; the drawing is CircleProgress's.
 */
public class CircleProgressShaderView extends CircleProgress {

    public CircleProgressShaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
