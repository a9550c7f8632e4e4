package com.netease.engagement.view.imageviews;

/**
 * Told by AwardEditText when the soft keyboard comes up for it or goes away.
 */
public interface EditTextCallback {
    void onKeyboardStateChanged(boolean shown);
}
