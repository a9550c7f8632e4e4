/*
 * Converts density-independent pixels to pixels. Both methods give the same result through
 * DensityUtils.dip2px.
 */
package com.netease.util;

import android.content.Context;

import com.netease.service.helper.DensityUtils;

/**
 * Pixel sizes.
 */
public class DisplayUtils {

    public static int dipToPx(Context context, float dp) {
        return DensityUtils.dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dip2px(context, dp);
    }
}
