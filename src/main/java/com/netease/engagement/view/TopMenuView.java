/*
 * A drop-down menu shown over a cover area, inflated from a layout holding a container, a cover
 * view and a list. show loads the item names and the selected index into the list adapter but does
 * not open the menu. toggle opens or closes it with animations. animating is set whenever an
 * animation starts, and toggle does nothing while it is set. toggle does not change showing, which
 * setIsShowing keeps in step.
 */
package com.netease.engagement.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.netease.date.R;

/**
 * 顶部菜单
 */
public class TopMenuView extends RelativeLayout {
    public String identify;
    boolean showing;
    boolean animating;
    String[] items;
    int selectedIndex;
    MenuListener menuListener;
    RelativeLayout container;
    View cover;
    ListView listView;
    MenuAdapter adapter;
    Context context;

    public TopMenuView(Context context) {
        this(context, null);
    }

    public TopMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_top_menu_layout, this, true);
        container = (RelativeLayout) findViewById(R.id.container);
        cover = findViewById(R.id.cover);
        cover.setOnClickListener(new CoverClickListener2(this));
        listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(new MenuItemClickListener(this));
    }

    public void show(String[] items, int selectedIndex) {
        // A null or empty array, or an index outside it (for example index 3 with three items),
        // hides a visible menu without a menu click instead of loading data.
        if (items == null || items.length == 0 || selectedIndex < 0 || selectedIndex >= items.length) {
            if (container.getVisibility() == VISIBLE) {
                hideMenu(false);
            }
        } else {
            this.items = items;
            this.selectedIndex = selectedIndex;
            // The adapter is created once and later calls only notify it; MenuAdapter is built
            // with this view, and the fields are set just before.
            if (adapter == null) {
                adapter = new MenuAdapter(this);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public boolean isAnimating() {
        return animating;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setIsShowing(boolean showing) {
        this.showing = showing;
    }

    /**
     * 显示或隐藏这个view
     */
    public void toggle() {
        // Calls made while an animation runs are dropped, so a show and a hide cannot overlap.
        if (animating) {
            return;
        }
        if (showing) {
            hideMenu(false);
        } else {
            showMenu();
        }
    }

    private void showMenu() {
        animating = true;
        // The container is shown with the list still invisible. Only the cover fades in, over 300
        // ms after a 100 ms delay.
        container.setVisibility(VISIBLE);
        listView.setVisibility(INVISIBLE);
        Animation mAnimation = AnimationUtils.loadAnimation(context, R.anim.alpha_0_to_1);
        mAnimation.setDuration(300);
        mAnimation.setStartOffset(100);
        mAnimation.setAnimationListener(new MenuShowAnimationListener(this));
        cover.startAnimation(mAnimation);
    }

    final void hideMenu(boolean performMenuClick) {
        animating = true;
        Animation mAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_top);
        mAnimation.setDuration(300);
        mAnimation.setStartOffset(100);
        // The flag is passed to the listener for the slide-to-top animation on the list.
        mAnimation.setAnimationListener(new MenuHideAnimationListener(this, performMenuClick));
        listView.startAnimation(mAnimation);
    }

    /**
     * 获得菜单接口
     */
    public MenuListener getTopMenuViewInterface() {
        return menuListener;
    }

    public void setTopMenuViewInterface(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

}
