/*
 * Holds a SimpleDateFormat built from the given pattern. An invalid pattern throws
 * IllegalArgumentException during construction.
 */
package com.netease.android.camera;

import java.text.SimpleDateFormat;

/**
 * Timestamp display formatter.
 */
class TimeStampFormatter {

    private SimpleDateFormat dateFormat;

    public TimeStampFormatter(String stampFormat) {
        dateFormat = new SimpleDateFormat(stampFormat);
    }
}
