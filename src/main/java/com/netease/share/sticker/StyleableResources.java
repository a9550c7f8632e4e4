/*
 * Re-exports the EmoticonPickerView styleable from R: the array lists the view's attributes, and
 * each int is that attribute's index into the array, as Android styleables define.
 */
package com.netease.share.sticker;

/**
 * Styleable resources mapped to R.
 */
public final class StyleableResources {
    public static final int[] EmoticonPickerView = R.styleable.EmoticonPickerView;
    public static final int EmoticonPickerView_emoji_only = R.styleable.EmoticonPickerView_emoji_only;
    public static final int EmoticonPickerView_remeber_position = R.styleable.EmoticonPickerView_remeber_position;
    public static final int EmoticonPickerView_top_divider = R.styleable.EmoticonPickerView_top_divider;
}
