/*
 * Builds the home screen's tab row. Each addTab call inflates a HomeTabView, gives it an index,
 * icon and title, and adds it to the inherited tabs list. It then adds the tab as a child with an
 * equal share of the width. Every tab shares one click listener and one double-tap bridge, both
 * bound to this bar, so clicks change the bar's selection and double taps reach the bar's own
 * listener.
 */
package com.netease.idate.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.engagement.view.BaseTabBar;

/**
 * Desc: home桌tab自定义控件
 */

public class HomeTabNavigationBar extends BaseTabBar {

    public HomeTabNavigationBar(Context context) {
        super(context);
        setupBackground();
    }

    public HomeTabNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupBackground();
    }

    public HomeTabNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupBackground();
    }

    private void setupBackground() {
        // Each constructor calls this, so the background is set however the bar is created.
        setBackgroundColor(getResources().getColor(R.color.c1));
    }

    // tab的点击事件 监听
    final View.OnClickListener tabClickListener = new TabClickListener(this);
    // tab双击的 监听
    private final TabDoubleTapListener doubleTapListener = new TabDoubleTapBridge(this);

    /**
     * 添加Tab
     *
     * @param index 索引
     * @param title 标题 的资源文件id
     * @param icon  图片资源文件id
     */
    public HomeTabView addTab(int index, int title, int icon) {
        // The view is inflated without attaching it, so it can be set up and then added below with
        // its own weighted layout params.
        HomeTabView tabView = (HomeTabView) LayoutInflater.from(context)
                .inflate(R.layout.view_home_tab, this, false);
        tabView.setIndex(index);
        tabView.setIcon(icon);
        tabView.setTitle(title);
        tabView.setFocusable(true);
        tabView.setOnClickListener(tabClickListener);
        tabView.setITabBarOnDoubleTapListener(doubleTapListener);
        // TabClickListener calls tabs.get(selectedIndex), so the index passed here must equal the
        // tab's position in tabs.
        tabs.add(tabView);

        // A zero width with weight 1 splits the row evenly. For example, four tabs each get a
        // quarter of the width.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        addView(tabView, lp);
        return tabView;
    }
}
