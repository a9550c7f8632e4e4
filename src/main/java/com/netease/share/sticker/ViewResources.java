/*
 * Re-exports view ids from R.id under the same names, so code in this package can look up views
 * through these fields.
 */
package com.netease.share.sticker;

/**
 * View id resources mapped to R.
 */
public final class ViewResources {
    /**
     * Shares its name with LayoutResources.custom_sticker_layout but holds an R.id, not an
     * R.layout, so passing one where the other is expected finds the wrong resource.
     */
    public static final int custom_sticker_layout = R.id.custom_sticker_layout;
    public static final int custom_sticker_emptyview = R.id.custom_sticker_emptyview;
    public static final int custom_sticker_btn_add = R.id.custom_sticker_btn_add;
    public static final int custom_sticker_gridview = R.id.custom_sticker_gridview;
    /**
     * Also named in LayoutResources, again as a layout rather than a view id.
     */
    public static final int sticker_shop_entrance = R.id.sticker_shop_entrance;
    public static final int new_sticker_indicator = R.id.new_sticker_indicator;
    public static final int sticker_shop_btn = R.id.sticker_shop_btn;
    public static final int sticker_thumb_image = R.id.sticker_thumb_image;
    public static final int sticker_desc_label = R.id.sticker_desc_label;

    // emoji keyboard view id
    public static final int keyboard_custom_sticker_view_type_key = R.id.keyboard_custom_sticker_view_type_key;
    public static final int keyboard_custom_sticker_item_add = R.id.keyboard_custom_sticker_item_add;

    /**
     * Field names keep the mixed case of their R.id entries, since each field is named after the
     * id it copies.
     */
    public static final int emojiLayout = R.id.emojiLayout;
    public static final int imgEmoji = R.id.imgEmoji;
    public static final int menu_settings = R.id.menu_settings;

    /**
     * The emoticon picker ids cover the view pager, its indicator, the tab scroll view and
     * container, and the dividers.
     */
    public static final int emoticon_picker_viewpager = R.id.emoticon_picker_viewpager;
    public static final int top_divider_line = R.id.top_divider_line;
    public static final int emoticon_scroll_divider = R.id.emoticon_scroll_divider;
    public static final int emoticon_viewpager_indicator = R.id.emoticon_viewpager_indicator;
    public static final int emoticon_tabs_scrollview = R.id.emoticon_tabs_scrollview;
    public static final int emoticon_tabs_container = R.id.emoticon_tabs_container;
    public static final int send_layout = R.id.send_layout;
    public static final int send_button = R.id.send_button;
    public static final int emoticon_bg_layout = R.id.emoticon_bg_layout;
    public static final int sticker_base_iamge_view = R.id.sticker_base_iamge_view;
    public static final int sticker_preview_progressbar = R.id.sticker_preview_progressbar;
}
