package com.netease.date;

/**
 * The attribute sets that the app's custom views read (declared in res/values/attrs_ui.xml).
 */
public final class ViewStyleables {
    public static final int[] CustomActionBarView = R.styleable.CustomActionBarView;
    public static final int[] PagerIndicator = R.styleable.PagerIndicator;
    public static final int[] GiftKeyboardView = R.styleable.GiftKeyboardView;
    public static final int[] EmotEditStyle = R.styleable.EmotEditStyle;
    public static final int[] MoreTextStyle = R.styleable.MoreTextStyle;
}
