/*
 * Base for the list row holders: it keeps the row's container view, the context and the page
 * listener, and fixes the bind sequence that subclasses fill in. Each bind calls initViews,
 * onBound, updateViews and applyBackground in that order, so views built in initViews exist before
 * updateViews uses them, and the background is applied last. It also sends a URL either to the
 * deep link router or to the web page screen.
 */
package com.netease.idate.circle.holder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.netease.date.R;
import com.netease.idate.circle.common.api.CircleView;
import com.netease.idate.common.widget.Protectable;
import com.netease.idate.animation.DeepLinkRouter;
import com.netease.idate.webview.ActivityCommonWebEntrance;

public abstract class ItemViewHolder<T extends Protectable> implements View.OnClickListener {
    protected View itemView;
    protected ViewGroup container;
    public Context context;
    protected CircleView clickListener; // 页面点击监听
    protected static final int viewId = (int) (Math.random());

    public ItemViewHolder(Context con, View view, CircleView clickListener) {
        this.context = con;
        this.itemView = view;
        this.clickListener = clickListener;
    }

    public void bind(T item) {
        initViews();
        onBound();
        updateViews();
        applyBackground();
    }

    public void applyBackground() {
        if (itemView != null) {
            itemView.setBackgroundResource(R.color.cbg2);
        }
    }

    protected abstract void initViews();

    protected abstract void onBound();

    protected abstract void updateViews();

    /**
     * Does nothing by default; holders with a bottom line override it.
     */
    public void setBottomLineVisible(boolean visible) {
    }

    protected void openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("neteasedate://")) {
                DeepLinkRouter.handleDeepLink((Activity) itemView.getContext(), url);
            } else {
                ActivityCommonWebEntrance.open(itemView.getContext(), url, true);
            }
        }
    }
}
