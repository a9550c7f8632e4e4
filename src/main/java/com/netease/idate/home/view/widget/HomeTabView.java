/*
 * A single tab cell inflated from a layout. onFinishInflate looks up its icon, title and badge
 * children. It also routes touches through a GestureDetector, so double taps reach whatever
 * listener the bar set. The index is how both click handling and double-tap reports identify this
 * tab. The badge can show text, show a plain dot, or be hidden.
 */
package com.netease.idate.home.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.service.helper.DensityUtils;

public class HomeTabView extends FrameLayout {

    // 图标
    private ImageView icon;
    // 标题
    private TextView title;
    // 类似于微信的小红点
    private TextView flag;
    // 索引
    private int index = 0;

    /**
     * Kept so onFinishInflate can build the GestureDetector.
     */
    private Context context;

    public HomeTabView(Context context) {
        super(context);
        this.context = context;
    }

    public HomeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HomeTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views are only found here, so setTitle, setIcon and the badge methods work
        // only on a tab created by inflation.
        icon = (ImageView) findViewById(R.id.home_tabview_icon);
        title = (TextView) findViewById(R.id.home_tabview_title);
        flag = (TextView) findViewById(R.id.home_tabview_flag);

        // The gesture listener reads doubleTapListener on each tap, so the listener may be set
        // after inflation.
        gestureDetector = new GestureDetector(context, new TabGestureListener(this));
        // 使用gesture手势 来检测 是否双击 tab
        setOnTouchListener(new TabTouchListener(this));
    }

    /**
     * Set tab Index
     *
     * @param index Tab Index
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Get tab Index
     *
     * @return Tab Index
     */
    public int getIndex() {
        return index;
    }

    /**
     * Set the tab's title
     *
     * @param title Resource ID of the title
     */
    public void setTitle(int title) {
        // This takes a string resource id. The String overload below takes literal text.
        this.title.setText(title);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    /**
     * Set the tab's icon
     *
     * @param icon Resource ID of the icon
     */
    public void setIcon(int icon) {
        this.icon.setImageResource(icon);
    }

    public void setIcon(Drawable drawable) {
        this.icon.setImageDrawable(drawable);
    }


    /**
     * 展示类似于微信的小红点
     *
     * @param text 小红点上的文字
     */
    public void showFlag(String text) {
        // The default badge width is 24dp and a single character narrows it to 16dp. For example,
        // "5" gets 16dp, while "12" or "99+" get 24dp. Null or empty text returns without changing
        // the badge.
        int size = 24;
        if (TextUtils.isEmpty(text)) {
            return;
        } else if (1 == text.length()) {
            size = 16;
        }
        flag.setText(text);
        // Converts the chosen dp value to pixels before it is applied as the width.
        size = DensityUtils.dpToPx(getContext(), size);
        ViewGroup.LayoutParams layoutParams = flag.getLayoutParams();
        layoutParams.width = size;
        flag.setLayoutParams(layoutParams);
        flag.setVisibility(View.VISIBLE);
    }

    /**
     * 显示 单独的小远点
     */
    public void showDot() {
        int size = DensityUtils.dpToPx(getContext(), 8);
        ViewGroup.LayoutParams layoutParams = flag.getLayoutParams();
        // Setting both sides to 8dp makes the badge a small square dot with no text change.
        layoutParams.width = layoutParams.height = size;
        flag.setLayoutParams(layoutParams);
        flag.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏小红点
     */
    public void hideFlag() {
        // INVISIBLE keeps the badge's space in the layout, unlike GONE.
        flag.setVisibility(View.INVISIBLE);
    }


    // 自定义TabDoubleTap接口 在 手势下来中使用
    TabDoubleTapListener doubleTapListener;
    // Gesture 手势
    GestureDetector gestureDetector;

    /**
     * 设置 双击事件 监听
     *
     * @param listener 双击监听
     */
    public void setITabBarOnDoubleTapListener(TabDoubleTapListener listener) {
        // Stored here and read by TabGestureListener when a double tap happens.
        doubleTapListener = listener;
    }
}
