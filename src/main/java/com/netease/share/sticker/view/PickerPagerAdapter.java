/*
 * Builds each pager page from its absolute position. Emoji positions get a 7-column grid of
 * EmojiAdapter, and custom positions get the custom layout with an add button shown when the
 * registry is empty. Later positions get a 4-column grid for the package resolveGroup selects.
 * Custom and package pages also replace the controller's currentPageHelper.
 */
package com.netease.share.sticker.view;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.netease.share.sticker.ColorResources;
import com.netease.share.sticker.DrawableResources;
import com.netease.share.sticker.LayoutResources;
import com.netease.share.sticker.ViewResources;
import com.netease.share.sticker.model.CustomStickerRegistry;
import com.netease.share.sticker.model.Sticker;
import com.netease.share.sticker.util.DisplayInfo;

class PickerPagerAdapter extends PagerAdapter {
    final EmoticonPagerController picker;

    PickerPagerAdapter(EmoticonPagerController view) {
        this.picker = view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // The pager always has at least one page, even before setGroupCount is called.
        return picker.groupCount == 0 ? 1 : picker.groupCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        // Called for its side effects: the branches below read the pageOffset and selectedPackage
        // it writes. Neighbouring pages are built too, so this overwrites the values
        // PageChangeListener last set.
        picker.resolveGroup(position);

        if (position < picker.emojiPageCount) {
            GridView grid = new GridView(picker.context);
            view = grid;

            grid.setOnItemClickListener(picker.emojiItemListener);
            // Emoji pages come first, so position is the emoji page index, and each page starts 20
            // emoji further on.
            grid.setAdapter(new EmojiAdapter(picker.context, position * 20, picker.fireTheme));
            grid.setNumColumns(7);
            grid.setPadding(DisplayInfo.dpToPx(12f), DisplayInfo.dpToPx(4f),
                    DisplayInfo.dpToPx(12f), 0);

            grid.setGravity(android.view.Gravity.CENTER);
            grid.setSelector(ColorResources.ctrans);
        } else if (position < picker.emojiPageCount + CustomStickerRegistry.getPageCount()) {
            view = picker.inflater.inflate(LayoutResources.custom_sticker_layout, null);
            View emptyView = view.findViewById(ViewResources.custom_sticker_emptyview);
            TextView addButton = (TextView) emptyView
                    .findViewById(ViewResources.custom_sticker_btn_add);
            addButton.setOnClickListener(picker.addClickListener);

            GridView customStickerGridView = (GridView) view
                    .findViewById(ViewResources.custom_sticker_gridview);
            // Splits the width left over by four 60dp cells into 5 equal gaps (two edges and three
            // between). Example: 1080 px wide at 3x density gives (1080 - 720) / 5 = 72 px.
            int padding = (DisplayInfo.getScreenWidth() - DisplayInfo.dpToPx(60f) * 4) / 5;
            customStickerGridView.setHorizontalSpacing(padding);
            customStickerGridView.setPadding(padding, 0, padding, 0);
            customStickerGridView.setOnItemClickListener(picker.customItemListener);
            customStickerGridView.setAdapter(new CustomStickerAdapter(picker.context, picker.pageOffset * 8, picker.fireTheme));
            customStickerGridView.setSelector(ColorResources.ctrans);
            // An empty registry shows only the themed add button, and otherwise only the grid.
            if (!CustomStickerRegistry.isEmpty()) {
                emptyView.setVisibility(View.GONE);
                customStickerGridView.setVisibility(View.VISIBLE);
            } else {
                if (picker.fireTheme) {
                    addButton.setTextColor(Color.WHITE);
                    addButton.setBackgroundResource(DrawableResources.btn_s1_hollow_fire);
                } else {
                    addButton.setTextColor(picker.context.getResources().getColor(ColorResources.txt_color_btn_b1_hollow_selector));
                    addButton.setBackgroundResource(DrawableResources.btn_s1_hollow);
                }
                emptyView.setVisibility(View.VISIBLE);
                customStickerGridView.setVisibility(View.GONE);
            }

            picker.currentPageHelper = new GridPreviewController(picker.context, customStickerGridView,
                    picker.viewPager, Sticker.CUSTOM, picker.pageOffset * 8);
        } else {
            // selectedPackage is the category resolveGroup just picked for this position.
            StickerPageAdapter categoryAdapter = new StickerPageAdapter(picker.context, picker.selectedPackage, picker.pageOffset * 8, picker.fireTheme);
            PackageItemClickListener itemClickListener = new PackageItemClickListener(picker, picker.selectedPackage);
            Log.d(EmoticonPagerController.TAG, " update perPagePosition :" + picker.pageOffset);

            GridView grid = new GridView(picker.context);
            view = grid;

            int padding = (DisplayInfo.getScreenWidth() - DisplayInfo.dpToPx(60f) * 4) / 5;
            grid.setHorizontalSpacing(padding);
            grid.setPadding(padding, 0, padding, 0);

            grid.setOnItemClickListener(itemClickListener);
            grid.setAdapter(categoryAdapter);
            grid.setNumColumns(4);

            grid.setGravity(android.view.Gravity.CENTER);
            grid.setSelector(ColorResources.ctrans);

            picker.currentPageHelper = new GridPreviewController(picker.context, grid, picker.viewPager, picker.selectedPackage, picker.pageOffset * 8);
        }
        if (picker.fireTheme) {
            view.setBackgroundColor(picker.context.getResources().getColor(ColorResources.chat_fire_bg));

        } else {
            view.setBackgroundColor(picker.context.getResources().getColor(ColorResources.emoji_keyboard_bg));
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as changed, so notifyDataSetChanged destroys and rebuilds all pages,
        // which picks up theme and count changes.
        return POSITION_NONE;
    }


}
