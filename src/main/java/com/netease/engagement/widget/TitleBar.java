package com.netease.engagement.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.date.R;

/**
 * Title bar of the engagement screens: a back button on the left, the title in the middle and a
 * button on the right.
 */
public class TitleBar extends RelativeLayout {

    private final TextView backButton;
    private final TextView titleView;
    private final TextView rightButton;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        setBackgroundResource(R.color.cbg2);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.actionbar_height));
        backButton = (TextView) findViewById(R.id.title_bar_back);
        titleView = (TextView) findViewById(R.id.title_bar_title);
        rightButton = (TextView) findViewById(R.id.title_bar_right);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void setRightButtonVisibility(int visibility) {
        rightButton.setVisibility(visibility);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void hideLeftButton() {
        backButton.setVisibility(View.INVISIBLE);
    }

    /** Shows the back button again, as a new page starts. */
    public void resetLeftButton() {
        backButton.setVisibility(View.VISIBLE);
    }

    /** A right button with this text and action. */
    public void setRightButton(CharSequence text, OnClickListener listener) {
        rightButton.setText(text);
        rightButton.setOnClickListener(listener);
        rightButton.setVisibility(View.VISIBLE);
    }

    /** Hides the right button that a page added. */
    public void resetRightButton() {
        rightButton.setVisibility(View.GONE);
    }
}
