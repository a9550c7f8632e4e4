/*
 * ListView adapter for a list of dynamics drawn by DynamicItemRenderer. Display flags set through
 * the setters are stored here and passed to a new renderer on every getView, so a change takes
 * effect on the next refresh. With no dynamics and showEmpty on, it shows one placeholder row: the
 * header view if set, else a padded empty layout.
 */
package com.netease.idate.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.date.R;
import com.netease.engagement.chat.DynamicActionListener;
import com.netease.engagement.chat.DynamicItemRenderer;
import com.netease.engagement.chat.MoreOptionListener;
import com.netease.idate.gift.view.GiftKeyboardDialog;
import com.netease.service.protocol.meta.DynamicInfo;

import java.util.List;

public class DynamicAdapter extends BaseAdapter {
    /**
     * Display modes passed to the renderer; in LAYOUT_GIFT the gift view is also attached.
     */
    private static final int LAYOUT_PREVIEW = 0;
    private static final int LAYOUT_GIFT = 1;

    private List<DynamicInfo> dynamics;
    private Activity activity;
    private LayoutInflater inflater;
    private int layoutMode = LAYOUT_PREVIEW;
    private MoreOptionListener callback;
    private boolean showAvatar;
    private boolean showName;
    private boolean showBottom;
    private boolean showEmpty;
    private GiftKeyboardDialog giftDialog;
    private DynamicActionListener dynamicListener;
    private boolean showActions;
    private boolean showRemark;
    private boolean showFooter;
    private boolean showTime;
    private View headerView;

    /**
     * Passed to the renderer as its page status; -1 until changed.
     */
    private int selectedIndex = -1;
    private boolean showOrder = false;

    public void setDynamicListener(DynamicActionListener dynamicListener) {
        this.dynamicListener = dynamicListener;
    }

    public void setShowEmpty(boolean showEmpty) {
        this.showEmpty = showEmpty;
    }

    /**
     * showTime is fixed here and handed to renderDynamic for every row.
     */
    public DynamicAdapter(Activity activity, List<DynamicInfo> dynamics, boolean showTime) {
        this.activity = activity;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.setDynamics(dynamics);
        this.showTime = showTime;
    }

    private int getDynamicCount() {
        return getDynamics() == null ? 0 : getDynamics().size();
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /**
     * Example: 0 dynamics with showEmpty gives 1 row (the placeholder); without showEmpty it gives
     * 0; 5 dynamics give 5.
     */
    @Override
    public int getCount() {
        int count = getDynamicCount();
        if (count <= 0) {
            count = showEmpty ? 1 : 0;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return this.getDynamic(position);
    }

    /**
     * A null list gives null; otherwise the list's own get decides what happens for an
     * out-of-range position.
     */
    public DynamicInfo getDynamic(int position) {
        return getDynamics() == null ? null : getDynamics().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Must run before the size check below, because the list may be null when empty.
        if (showEmpty && getDynamicCount() == 0) {
            if (headerView != null) {
                convertView = headerView;
            } else {
                convertView = inflater.inflate(R.layout.view_dynamicmashup_empty, null);

                int padding = activity.getResources()
                        .getDimensionPixelSize(R.dimen.layout_padding);
                convertView.setPadding(padding, padding, padding, padding);
            }
            return convertView;
        }
        // Guards positions beyond the list, which can arise when the list shrinks before the view
        // refreshes.
        if (position >= getDynamics().size()) {
            return null;
        }
        // A recycled view with no tag is not reused as a dynamic row; a fresh one is inflated
        // instead.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.view_dynamic_item, parent, false);
        }
        DynamicItemRenderer renderer = new DynamicItemRenderer(convertView);
        renderer.setMediaCallback(dynamicListener);
        renderer.setActionCallback(callback);
        renderer.setShowUserCp(showAvatar);
        renderer.setShowExtra(showName);
        renderer.setPraiseDisabled(showBottom);
        renderer.setDisplayMode(layoutMode);
        renderer.setPageStatus(selectedIndex);
        renderer.setHideActions(showActions);
        renderer.setCircleEnabled(showRemark);
        renderer.setShowIndicator(showFooter);
        renderer.setMoreOptionVisible(showOrder);
        if (layoutMode == LAYOUT_GIFT) {
            renderer.setGiftView(giftDialog);
        }

        // Only the first row hides its top divider.
        renderer.setHideTopDivider(position == 0);
        renderer.renderDynamic(getDynamics().get(position), showTime);

        return convertView;
    }

    public void setShowActions(boolean showActions) {
        this.showActions = showActions;
    }

    public void setShowRemark(boolean showRemark) {
        this.showRemark = showRemark;
    }


    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public void setShowOrder(boolean showOrder) {
        this.showOrder = showOrder;
    }

    public List<DynamicInfo> getDynamics() {
        return dynamics;
    }

    public void setDynamics(List<DynamicInfo> dynamics) {
        this.dynamics = dynamics;
    }

    public void setCallback(MoreOptionListener callback) {
        this.callback = callback;
    }
}
