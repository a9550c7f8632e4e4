/*
 * Re-exports drawable ids from the generated R class as fields of this package, each field copying
 * one R.drawable value under the same name. Code in the sticker module can then refer to drawables
 * through this class alone. A renamed or removed drawable stops this class from compiling until
 * its R reference is updated here.
 */
package com.netease.share.sticker;

/**
 * Drawable资源定义
 */
public final class DrawableResources {
    // 底部emoji 开关图标
    public static final int emoji_ck_bg = R.drawable.mailapp_emoji_ck_bg;
    public static final int emoticon_bg_center = R.drawable.emoticon_bg_center;
    public static final int emoticon_bg_left = R.drawable.emoticon_bg_left;
    public static final int emoticon_bg_right = R.drawable.emoticon_bg_right;
    // more pannel emoji 背景图
    public static final int bg_emoji_selector = R.drawable.bg_emoji_selector;
    // more pannel emoji 图标
    public static final int emoji_icon = R.drawable.emoji_icon;
    public static final int emoji_icon_inactive = R.drawable.emoji_icon_inactive;
    // 表情输入框，删除按钮
    public static final int emoji_del = R.drawable.emoji_del;
    // Emoticon indicator下的亮点和灰点
    public static final int icon_pager_indicator_black = R.drawable.icon_pager_indicator_black;
    public static final int icon_pager_indicator_black_highlight = R.drawable.icon_pager_indicator_black_highlight;
    public static final int icon_pager_indicator_white = R.drawable.icon_pager_indicator_white;
    public static final int icon_pager_indicator_white_highlight = R.drawable.icon_pager_indicator_white_highlight;
    // 商店的背景
    public static final int btn_s2_hollow = R.drawable.btn_s2_hollow;
    public static final int btn_s1_hollow = R.drawable.btn_s1_hollow;
    /**
     * Entries ending in _fire pair with a plain entry of the same base name, here btn_s1_hollow
     * and bg_cb1; nothing in this class chooses between them.
     */
    public static final int btn_s1_hollow_fire = R.drawable.btn_s1_hollow_fire;
    public static final int bg_cb1 = R.drawable.bg_cb1;
    public static final int bg_cb1_fire = R.drawable.bg_cb1_fire;
    /**
     * The green button set lists the normal, pressed and disabled drawables next to the selector.
     */
    public static final int g_green_btn_normal = R.drawable.g_green_btn_normal;
    public static final int g_green_btn_pressed = R.drawable.g_green_btn_pressed;
    public static final int g_green_btn_disbabled = R.drawable.g_green_btn_disbabled;
    public static final int g_green_btn_selector = R.drawable.g_green_btn_selector;

    public static final int gif3 = R.drawable.gif3;
    public static final int ic_sticker_shop_entrace = R.drawable.ic_sticker_shop_entrace;

    public static final int v2_btn_chat_emoji_delete = R.drawable.v2_btn_chat_emoji_delete;
    public static final int v2_btn_chat_expression_store = R.drawable.v2_btn_chat_expression_store;

    /**
     * These share suffixes with c1, c2, cline, cbg1, cbg2 and ctrans in ColorResources; the match
     * is by name only, as nothing in either class ties a drawable to a color.
     */
    public static final int drw_c1 = R.drawable.drw_c1;
    public static final int drw_c2 = R.drawable.drw_c2;
    public static final int drw_cline = R.drawable.drw_cline;
    public static final int drw_cbg1 = R.drawable.drw_cbg1;
    public static final int drw_cbg2 = R.drawable.drw_cbg2;
    public static final int drw_ctrans = R.drawable.drw_ctrans;
    public static final int drw_disable = R.drawable.drw_disable;

    // adjust photo window
    public static final int drw_black60 = R.drawable.drw_black60;
    public static final int drw_black50 = R.drawable.drw_black50;
    public static final int drw_black30 = R.drawable.drw_black30;
    public static final int icon_photo_loaded_fail = R.drawable.icon_photo_loaded_fail;

    public static final int drw_item_prs = R.drawable.drw_item_prs;

    public static final int contact_new_btn = R.drawable.contact_new_btn;
    /**
     * The custom avatars button has a plain and a _checked form, with the add icon declared
     * between them.
     */
    public static final int v2_btn_chat_customavatars = R.drawable.v2_btn_chat_customavatars;
    public static final int v2_icon_platform_add_48 = R.drawable.v2_icon_platform_add_48;
    public static final int v2_btn_chat_customavatars_checked = R.drawable.v2_btn_chat_customavatars_checked;

    /**
     * A selected and unselected pair, following the same two-state pattern as the indicator
     * drawables above.
     */
    public static final int moon_page_selected = R.drawable.moon_page_selected;
    public static final int moon_page_unselected = R.drawable.moon_page_unselected;

    // 点击效果
    public static final int sticker_button_background_normal_layer_list = R.drawable.sticker_button_background_normal_layer_list;
    /**
     * The layer lists come in normal and pressed forms, each with a _fire variant, giving four
     * combinations.
     */
    public static final int sticker_button_background_normal_layer_list_fire = R.drawable.sticker_button_background_normal_layer_list_fire;
    public static final int sticker_button_background_pressed_layer_list = R.drawable.sticker_button_background_pressed_layer_list;
    public static final int sticker_button_background_pressed_layer_list_fire = R.drawable.sticker_button_background_pressed_layer_list_fire;
}
