/*
 * Shows a banner carousel row whose pages come from the list source's recommended activities, not
 * from the bound item. bind loads the banner list first, and the base bind then runs initViews,
 * which builds the pager adapter and page indicator from that list. A BannerPageListener moves the
 * indicator as pages change. Clicks handled here read an int tag from the clicked view and open
 * the matching banner's target URL.
 */
package com.netease.idate.circle.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.AutoScrollViewPager;
import com.netease.engagement.view.PagerIndicator;
import com.netease.idate.circle.common.api.CircleListSource;
import com.netease.idate.circle.common.module.CircleInfo;
import com.netease.idate.home.adapter.ActivityBannerAdapter;
import com.netease.service.stat.SearchEventLogger;
import com.netease.service.protocol.meta.RecommendActivityInfo;

import java.util.ArrayList;
import java.util.List;

public class BannerHolder extends ItemViewHolder<CircleInfo> {

    private AutoScrollViewPager viewPager;
    private TextView actionText;
    private CircleListSource dataSource;
    private List<RecommendActivityInfo> banners;
    /**
     * Read by BannerPageListener; looked up again on each bind.
     */
    PagerIndicator indicator;
    /**
     * Cached size of banners, which BannerPageListener uses to wrap pager positions.
     */
    int bannerCount;

    public BannerHolder(Context context, View view, CircleListSource dataSource) {
        super(context, view, null);
        this.dataSource = dataSource;
    }

    @Override
    public void bind(CircleInfo info) {
        if (info != null) {
            // Must run before super.bind, because initViews reads banners to build the adapter and
            // the indicator.
            loadBanners();
            super.bind(info);
        }
    }

    private void loadBanners() {
        // Without a source, the list from an earlier bind is kept.
        if (dataSource != null) {
            // If the source returns null, the list becomes empty below.
            banners = dataSource.getRecommendedActivities();
        }
        if (banners == null) {
            banners = new ArrayList<>();
        }
        bannerCount = banners.size();
    }

    @Override
    protected void initViews() {
        container = (ViewGroup) itemView;
        View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.pre_choice_banner, null);
        viewPager = (AutoScrollViewPager) view.findViewById(R.id.pre_choice_banner_viewpager);
        viewPager.setAdapter(new ActivityBannerAdapter(itemView.getContext(), banners, this));
        viewPager.setOnPageChangeListener(new BannerPageListener(this));
        indicator = (PagerIndicator) view.findViewById(R.id.pre_choice_banner_tips_indicator);
        // With one banner or none, the indicator is hidden but keeps its space, since INVISIBLE is
        // used rather than GONE.
        if (banners.size() > 1) {
            indicator.setCount(banners.size());
        } else {
            indicator.setVisibility(View.INVISIBLE);
        }
        indicator.setCurrentItem(0);
        indicator.requestLayout();
        actionText = (TextView) view.findViewById(R.id.pre_choice_banner_action);

        container.removeAllViews();
        container.addView(view);
    }

    @Override
    protected void updateViews() {
    }

    @Override
    public void onBound() {

    }

    @Override
    public void onClick(View v) {
        int tag = (int) v.getTag();
        SearchEventLogger.logEvent("circle,recommend,banner,frame" + tag);
        // The tag can exceed the banner count, so it wraps: tag 5 with 3 banners opens banner 2.
        RecommendActivityInfo banner = banners.get(tag % banners.size());
        openBanner(banner);
    }

    private void openBanner(RecommendActivityInfo banner) {
        if (banner != null) {
            openUrl(banner.getTargetUrl());
        }
    }
}
