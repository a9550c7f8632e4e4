/*
 * Re-exports layout ids from R.layout under matching field names for code in this package.
 */
package com.netease.share.sticker;

/**
 * Layout resources mapped to R.
 */
public final class LayoutResources {
    /**
     * ViewResources declares fields named custom_sticker_layout and sticker_shop_entrance holding
     * R.id values; the class prefix decides which id is used.
     */
    public static final int custom_sticker_layout = R.layout.custom_sticker_layout;
    // emoji布局
    public static final int emoji_item = R.layout.emoji_item;
    public static final int emoji_layout = R.layout.emoji_layout;
    public static final int emoticon_preivew_layout = R.layout.emoticon_preivew_layout;
    // 贴图输入框菜单布局
    public static final int sticker_add_view = R.layout.sticker_add_view;
    public static final int sticker_picker_view = R.layout.sticker_picker_view;
    public static final int sticker_shop_entrance = R.layout.sticker_shop_entrance;
}
