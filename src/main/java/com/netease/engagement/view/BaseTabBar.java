package com.netease.engagement.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs: one is selected at a time; selecting, reselecting and double-tapping a tab are
 * reported to the listeners set on the bar.
 */
public class BaseTabBar extends LinearLayout {
    protected Context context;
    public final List<View> tabs = new ArrayList<View>();
    public int selectedIndex;
    public OnChildViewSelectedListener tabSelectListener;
    public OnItemViewClickListener tabReselectListener;
    public OnPositionSelectedListener tabDoubleTapListener;

    public BaseTabBar(Context context) {
        super(context);
        this.context = context;
    }

    public BaseTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BaseTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /** Marks the tab at index as the selected one, without telling the listeners. */
    public void setCurrentTab(int index) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == index);
        }
        selectedIndex = index;
    }

    public void setTabSelectedListener(OnChildViewSelectedListener listener) {
        tabSelectListener = listener;
    }

    public void setTabReselectedListener(OnItemViewClickListener listener) {
        tabReselectListener = listener;
    }

    public void setTabDoubleTapListener(OnPositionSelectedListener listener) {
        tabDoubleTapListener = listener;
    }
}
