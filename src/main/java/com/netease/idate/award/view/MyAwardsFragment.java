/*
 * Shows the user's awards in three swipeable pages with a radio-button tab bar that stays in step
 * with the pager. Tab clicks go through MyAwardsTabClickListener to setCurrentTab, and swipes go
 * through MyAwardsPageChangeListener, which checks the matching button. Both update currentTab,
 * which is saved and restored across re-creation. MyAwardsPagerAdapter makes one
 * AwardListPageFragment for each position.
 */
package com.netease.idate.award.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.common.BaseFragment;

public class MyAwardsFragment extends BaseFragment {

    private RadioGroup tabGroup;
    private ViewPager pager;
    private MyAwardsPagerAdapter pagerAdapter;
    private TextView tipsView;
    /**
     * Package-visible so MyAwardsPageChangeListener can check the button for a swiped page.
     */
    RadioButton publishedButton;
    RadioButton joinedButton;
    RadioButton wonButton;

    /**
     * Pager position from 0 to 2, not an awardType; position 1 shows type 2.
     */
    int currentTab = 0;

    private View.OnClickListener tabClickListener = new MyAwardsTabClickListener(this);
    private ViewPager.OnPageChangeListener pageChangeListener = new MyAwardsPageChangeListener(this);

    public static MyAwardsFragment newInstance() {
        MyAwardsFragment myAwardsFragment = new MyAwardsFragment();
        return myAwardsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Same key that onSaveInstanceState writes.
            currentTab = savedInstanceState.getInt("key_award_sort_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setActivityTitle(getString(R.string.my_awards));
        RelativeLayout mainView = (RelativeLayout) inflater.inflate(R.layout.fragment_my_award, container, false);
        initViews(mainView);
        return mainView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("key_award_sort_type", currentTab);
    }

    private void initViews(View mainView) {
        tipsView = (TextView) mainView.findViewById(R.id.tips_for_commend);
        tabGroup = (RadioGroup) mainView.findViewById(R.id.award_tabs);
        publishedButton = (RadioButton) mainView.findViewById(R.id.award_published);
        publishedButton.setOnClickListener(tabClickListener);
        joinedButton = (RadioButton) mainView.findViewById(R.id.award_joined);
        joinedButton.setOnClickListener(tabClickListener);
        wonButton = (RadioButton) mainView.findViewById(R.id.award_wined);
        wonButton.setOnClickListener(tabClickListener);
        // Takes the group's child at currentTab as that tab's button, so the children must be in
        // pager order.
        RadioButton button = (RadioButton) tabGroup.getChildAt(currentTab);
        button.setChecked(true);
        pager = (ViewPager) mainView.findViewById(R.id.pager);
        pager.addOnPageChangeListener(pageChangeListener);
        pagerAdapter = new MyAwardsPagerAdapter(this, getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        // With only three pages, a limit of 3 keeps every page alive, so a page keeps its loaded
        // list when the user swipes away and back.
        pager.setOffscreenPageLimit(3);
        // Opens on the restored tab; the adapter must be set before this call.
        pager.setCurrentItem(currentTab);
    }

    void setCurrentTab(int position) {
        // Calls made before initViews, while pager is null, are ignored, and so are positions
        // outside 0 to 2.
        if (null != pager && position >= 0 && position <= 2) {
            pager.setCurrentItem(position);
            currentTab = position;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
