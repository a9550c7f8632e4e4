/*
 * Screen of topic tabs above a ViewPager of circle lists for one category. onAttach reads the tab
 * titles from resources and the category and topic ids from the activity's intent. onCreateView
 * builds one tab per title, each an equal share of the screen width, and then the pager;
 * onActivityCreated attaches a CirclePagerAdapter and the action bar. Tab clicks and page changes
 * both go through selectedTab, so one tab stays selected and matches the pager.
 */
package com.netease.idate.circle.recommend;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.circle.pager.CirclePagerAdapter;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.share.sticker.util.DisplayInfo;

import java.util.Arrays;
import java.util.List;

public class TopicIndexFragment extends BaseFragment {

    /**
     * Position of the selected page, written by TopicPageChangeListener.
     */
    int currentIndex;
    /**
     * The single tab view currently marked selected; the tab and page listeners swap it.
     */
    View selectedTab;
    /**
     * Pager of circle lists, one page per title; tab clicks move it.
     */
    ViewPager contentPager;
    /**
     * Category id from the intent bundle, passed to the pager adapter.
     */
    private int categoryId;
    /**
     * Read from the intent bundle and shown as the action bar title.
     */
    private String topicId;
    private View rootView;
    /**
     * Titles from a resource array; each one yields a tab and a page.
     */
    private List<String> topicTitles;
    /**
     * Holds the tab views in index order, so child index equals page position.
     */
    LinearLayout topicContainer;
    private CustomActionBarView actionBar;
    private CirclePagerAdapter topicAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Resources resources = context.getResources();
        topicTitles = Arrays.asList(resources.getStringArray(R.array.circle_topic_titles));
        // Arguments come from the hosting activity's intent, not from fragment arguments; the
        // intent must carry this bundle or the reads below fail.
        Bundle bundle = getActivity().getIntent().getBundleExtra("activity_bundle_key");
        categoryId = bundle.getInt("circle_category_key");
        topicId = bundle.getString("circle_topic_id_key");
        onArgumentsReady();
    }

    private void onArgumentsReady() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_circle_topic_index, null);
        initViews();
        return rootView;
    }

    private void initViews() {
        // Tabs are built first, then the pager whose page listener reads topicContainer.
        initTopicTabs();
        initContentPager();
    }

    private void initContentPager() {
        contentPager = ((ViewPager)rootView.findViewById(R.id.circle_topic_select_content_pager));
        contentPager.addOnPageChangeListener(new TopicPageChangeListener(this));
    }

    private void initTopicTabs() {
        topicContainer = (LinearLayout)rootView.findViewById(R.id.topic_container);
        int n = topicTitles.size();
        // With no titles, no tabs are built and the width division is skipped.
        if (n != 0) {
            // every tab gets an equal share of the screen width
            int width = DisplayInfo.getScreenWidth() / n;
            for (int index = 0; index < n; index++) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_circle_topic_select_index, null);
                // TabScrollRunnable reads this index tag to pick the page.
                view.setTag(index);
                view.setOnClickListener(new TopicTabClickListener(this));
                TextView topicIndexView = (TextView)view.findViewById(R.id.circle_topic_select_index_content);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.width = width;
                topicIndexView.setText(topicTitles.get(index));
                topicContainer.addView(view, params);
                // Tab 0 starts selected, matching the pager's first page.
                if (index == 0) {
                    view.setSelected(true);
                    selectedTab = view;
                }
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (topicTitles != null) {
            // The adapter gets one page per title and the category id.
            topicAdapter = new CirclePagerAdapter(getChildFragmentManager(), topicTitles.size(), categoryId);
            contentPager.setAdapter(topicAdapter);
            actionBar = getActionBarView();
            if (actionBar != null) {
                // The topic id read from the intent becomes the title.
                actionBar.setTitle(topicId);
                actionBar.setRightButtonIcon(R.drawable.btn_search_selector, new SearchClickListener(this));
            }
        }
    }


}
