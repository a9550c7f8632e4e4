/*
 * An entrance header that inflates its layout into itself. bindRecommendUsers fills a container
 * with one small avatar per recommended user and sets the title. Clicks on the inflated layout go
 * to the listener given to setViewOnClickListener.
 */
package com.netease.idate.home.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.HeadView;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.RecommendUserInfo;

import java.util.List;

public class TcEntranceView extends FrameLayout {
    private View entranceView;
    private TextView titleView;
    private ViewGroup container;

    public TcEntranceView(Context context) {
        // The shorter constructors chain to the three-argument one, so initViews runs once however
        // the view is created.
        this(context, null);
    }

    public TcEntranceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TcEntranceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // With a non-null root, inflate attaches the layout to this view and returns the root. So
        // entranceView is this view itself.
        entranceView = LayoutInflater.from(getContext()).inflate(R.layout.view_header_tc_entrance, this);
        titleView = (TextView) findViewById(R.id.home_index_people_head_title);
        container = (ViewGroup) findViewById(R.id.container_toncheng);
    }

    public void bindRecommendUsers(String title, @NonNull List<RecommendUserInfo> userList) {
        // Existing avatars are cleared first, so rebinding replaces them instead of appending. An
        // empty list leaves the container empty and still sets the title.
        container.removeAllViews();
        for (RecommendUserInfo user : userList) {
            HeadView headWrapper = new HeadView(getContext());
            headWrapper.bindViews();
            // Each avatar is a 24dp square with an 8dp left margin. For example, three users take
            // 3 × (24 + 8) = 96dp.
            int longSide = DensityUtils.dpToPx(getContext(), 24);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(longSide, longSide);
            lp.setMargins(DensityUtils.dpToPx(getContext(), 8), 0, 0, 0);
            container.addView(headWrapper, lp);
            // The profile is applied after the view is added and its views are bound.
            headWrapper.setProfile(user.isVip(), 1, user.getPortraitUrl192(), user.getSex());
        }
        titleView.setText(title);
    }

    public void setViewOnClickListener(OnClickListener listener) {
        entranceView.setOnClickListener(listener);
    }
}
