/*
 * Defines color ids as named int constants so callers can refer to a color by field rather than by
 * number. Unlike the Drawable, Layout, Styleable and View resource classes beside it, every value
 * here is a numeric literal and is not read from R, so none of them follows a regenerated R. Each
 * is a compile-time constant, so Java copies the value into calling classes, which must be
 * recompiled after a value changes.
 */
package com.netease.share.sticker;

/**
 * Color resource ids.
 */
public final class ColorResources {

    /**
     * Declaration order does not follow numeric order; for example black30, black50, black60 and
     * black80 hold 2131492877, 2131492879, 2131492880 and 2131492882.
     */
    public static final int black80 = 2131492882;
    public static final int txt_color_btn_b2_hollow_selector = 2131493017;

    public static final int black50 = 2131492879;

    public static final int chat_fire_bg = 2131492913;
    public static final int txt_color_btn_b1_hollow_selector = 2131493016;
    public static final int black30 = 2131492877;
    public static final int white30 = 2131493002;
    /**
     * The btn_b1 entries, together with btn_b1_bg declared further down, cover the consecutive
     * values 2131492891 to 2131492897 with no gaps.
     */
    public static final int btn_b1_hollow_txt = 2131492897;
    public static final int btn_b1_hollow_strk = 2131492896;
    public static final int btn_b1_hollow_prs = 2131492895;
    public static final int btn_b1_hollow_dsb = 2131492894;
    public static final int btn_b1_bg_dsb = 2131492892;
    public static final int btn_b1_bg_prs = 2131492893;
    public static final int ct6 = 2131492938;
    public static final int cline = 2131492917;
    public static final int ct5 = 2131492937;
    public static final int ct2 = 2131492934;
    public static final int ct1 = 2131492933;
    public static final int ct7 = 2131492939;
    public static final int cbg2 = 2131492910;
    public static final int cbg1 = 2131492909;
    public static final int chat_back = 2131492912;
    public static final int chat_fire_progress = 2131492914;
    /**
     * Likewise the btn_b2 entries with btn_b2_bg cover 2131492898 to 2131492904, directly after
     * the btn_b1 range.
     */
    public static final int btn_b2_hollow_txt = 2131492904;
    public static final int btn_b2_hollow_strk = 2131492903;
    public static final int btn_b2_hollow_prs = 2131492902;
    public static final int btn_b2_hollow_dsb = 2131492901;
    public static final int btn_b2_bg_dsb = 2131492899;
    public static final int btn_b2_bg_prs = 2131492900;
    public static final int btn_b1_bg = 2131492891;
    public static final int black60 = 2131492880;
    public static final int ct4 = 2131492936;
    public static final int ct3 = 2131492935;
    public static final int c2 = 2131492908;
    public static final int c1 = 2131492906;
    public static final int btn_b2_bg = 2131492898;

    public static final int list_msg_item_fire_style_progress = 2131492956;
    public static final int white20 = 2131493001;
    public static final int prechoice_action_color = 2131492971;
    public static final int c1_10_alpha = 2131492907;
    public static final int emoji_keyboard_bg = 2131492943;
    public static final int ctrans = 2131492940;

    public static final int photo_loaded_fail_theme_white = 2131492966;
    public static final int pia_list_allow = 2131492967;
    public static final int photo_loaded_fail_theme_black = 2131492965;
    public static final int hint_color = 2131492947;
}
