/*
 * Drives a ViewPager whose pages form one flat sequence: the emoji pages, then the custom-sticker
 * pages, then the pages of each sticker category in the order StickerManager lists them.
 * resolveGroup maps an absolute page to its group and writes pageOffset, pageSize and
 * selectedPackage. PickerPagerAdapter reads these right after to build that page, and
 * PageChangeListener reads them to update currentPage, the tab and the indicator dots. The click
 * listeners combine currentPage with the tapped cell to raise events on the
 * EmoticonPickerListener. setGroupCount supplies the total page count, and setters that change
 * content call notifyDataSetChanged, which rebuilds every page.
 */
package com.netease.share.sticker.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.share.sticker.DrawableResources;
import com.netease.share.sticker.model.CustomStickerRegistry;
import com.netease.share.sticker.model.EmoticonManager;
import com.netease.share.sticker.model.Sticker;
import com.netease.share.sticker.model.StickerManager;
import com.netease.share.sticker.util.DisplayInfo;

import java.util.List;

public class EmoticonPagerController {
    static final String TAG = EmoticonPagerController.class.getName();
    /**
     * Total number of pager pages, which PickerPagerAdapter returns as its count (at least 1).
     */
    int groupCount;
    /**
     * Page count of the group holding the last resolved page, as written by resolveGroup and
     * setPageSize.
     */
    int pageSize;
    /**
     * Page index within the current group, written by PageChangeListener; EmojiItemClickListener
     * sets it to the absolute pager item instead.
     */
    int currentPage;

    Context context;
    LayoutInflater inflater;
    /**
     * Preview controller of the custom or package page built most recently; building an emoji page
     * does not replace it.
     */
    GridPreviewController currentPageHelper;
    EmoticonPickerListener listener;
    Sticker selectedPackage;
    int currentGroup;
    private LinearLayout indicatorContainer;
    ViewPager viewPager;

    private OnTabSelectedListener tabSelectListener;

    private int tabIndex = 0;

    boolean fireTheme;

    /**
     * Number of emoji pages at 20 emoji each. Example: 45 emoji give 3 pages.
     */
    int emojiPageCount;

    /**
     * Page index within its group, written by resolveGroup as a side effect and read right after
     * by its callers.
     */
    int pageOffset;

    private LinearLayout.LayoutParams dotParams = null;
    private LinearLayout.LayoutParams selectedDotParams = null;

    View.OnClickListener addClickListener = new AddClickListener(this);
    public AdapterView.OnItemClickListener customItemListener = new CustomStickerItemClickListener(this);
    public AdapterView.OnItemClickListener emojiItemListener = new EmojiItemClickListener(this);
    private PickerPagerAdapter pagerAdapter = new PickerPagerAdapter(this);;

    public EmoticonPagerController(Context context, EmoticonPickerListener listener, ViewPager viewPager, LinearLayout indicatorContainer) {
        // Only the application context is kept, so pages and adapters are built with it.
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.indicatorContainer = indicatorContainer;
        this.viewPager = viewPager;
        this.inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

        int size = DisplayInfo.dpToPx(4f);
        int sizeSelected = DisplayInfo.dpToPx(6f);
        int padding = DisplayInfo.dpToPx(7f);
        this.dotParams = new LinearLayout.LayoutParams(size, size);
        this.dotParams.setMargins(padding, 0, padding, 0);
        this.selectedDotParams = new LinearLayout.LayoutParams(sizeSelected, sizeSelected);
        this.selectedDotParams.setMargins(padding, 0, padding, 0);

        // emojiPageCount and the custom registry are set before the adapter is attached, because
        // instantiateItem reads both.
        this.viewPager.setOnPageChangeListener(new PageChangeListener(this));
        emojiPageCount = (int) Math.ceil(EmoticonManager.getCount() / 20f);
        CustomStickerRegistry.load();
        this.viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side built. Building those pages also calls resolveGroup and
        // overwrites the shared page state.
        this.viewPager.setOffscreenPageLimit(1);
    }

    /**
     * Rebuilds every dot. The selected dot is larger (6dp against 4dp), and each dot's tag holds
     * its index.
     */
    public void drawIndicators(int selectedPage, int size) {
        indicatorContainer.removeAllViews();
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setTag(i);
            if (i == selectedPage) {
                imageView.setBackgroundResource(fireTheme ? DrawableResources.icon_pager_indicator_white_highlight :
                        DrawableResources.icon_pager_indicator_black_highlight);
                imageView.setLayoutParams(selectedDotParams);
            } else {
                imageView.setBackgroundResource(
                        fireTheme ? DrawableResources.icon_pager_indicator_white : DrawableResources.icon_pager_indicator_black);
                imageView.setLayoutParams(dotParams);
            }
            indicatorContainer.addView(imageView);
        }
    }

    final void dispatchTabSelected(int index) {
        if (null != this.tabSelectListener) {
            this.tabSelectListener.onTabSelected(index);
        }
    }

    /**
     * Returns 0 for emoji, 1 for custom stickers, and i+2 for the i-th category, using each
     * category's getIndex as its page count. Example: 5 emoji pages, 2 custom pages and categories
     * of 3 and 2 pages put position 8 in group 2 at offset 1 with size 3, and position 10 in group
     * 3 at offset 0. A position past every category returns 0 and leaves pageOffset and pageSize
     * unchanged.
     */
    final int resolveGroup(int position) {
        int groupNum = 0;
        if (position < emojiPageCount) {
            groupNum = 0;
            pageOffset = position;
            pageSize = emojiPageCount;
        } else if (position < emojiPageCount + CustomStickerRegistry.getPageCount()) {
            groupNum = 1;
            pageOffset = position - emojiPageCount;
            pageSize = CustomStickerRegistry.getPageCount();
        } else {
            StickerManager stickerManager = StickerManager.getInstance();
            List<Sticker> stickerGroup = stickerManager.getCategories();
            int currentOffset = 0;
            for (int i = 0; i < stickerGroup.size(); i++) {
                Sticker sticker = stickerGroup.get(i);
                int stickerPage = sticker.getIndex();
                currentOffset += stickerPage;
                if ((position - currentOffset) - emojiPageCount - CustomStickerRegistry.getPageCount() < 0) {
                    groupNum = i + 2;
                    pageOffset = position - (currentOffset - stickerPage) - emojiPageCount - CustomStickerRegistry
                            .getPageCount();
                    pageSize = stickerPage;
                    if (this.selectedPackage != sticker) {
                        this.selectedPackage = sticker;
                    }
                    break;
                }
            }
        }

        Log.i(TAG, "groupNum:  " + groupNum + "  perPagePosition :" + pageOffset);
        return groupNum;
    }

    /**
     * Resets the preview controller of the most recently created page.
     */
    public void refreshCurrentPage() {
        if (currentPageHelper != null) {
            currentPageHelper.reset();
        }
    }

    /**
     * Sets whether the fire theme is used and rebuilds the pages.
     */
    public void setFireTheme(boolean enableFire) {
        fireTheme = enableFire;
        pagerAdapter.notifyDataSetChanged();
    }

    public void reset() {
        // Rebuilds all pages, draws dots for the custom group, and jumps without animation to
        // index emojiPageCount, the first custom page.
        this.pagerAdapter.notifyDataSetChanged();
        this.drawIndicators(0, CustomStickerRegistry.getPageCount());
        this.viewPager.setCurrentItem(emojiPageCount, false);
    }

    public void setPage(int page) {
        // Takes an absolute pager index, not a page within a group.
        this.viewPager.setCurrentItem(page);
    }

    public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
        this.pagerAdapter.notifyDataSetChanged();
    }

    public void setTabSelectListener(OnTabSelectedListener listener) {
        this.tabSelectListener = listener;
  }

  public void setSelectedPackage(Sticker selectedPackage) {
    // A null package is ignored and the current one is kept.
    if (selectedPackage != null) {
      this.selectedPackage = selectedPackage;
    }
  }

    public Sticker getSelectedPackage() {
        return selectedPackage;
    }

    public void setPageSize(int size) {
        this.pageSize = size;
        // Redraws the dots with the first one selected.
        drawIndicators(0, pageSize);
    }
}
