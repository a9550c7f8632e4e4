/*
 * Circle home tab with two pages, recommend at index 0 and category at index 1, kept in step with
 * a pair of radio buttons, plus a search entry and a create-circle button. Checking a radio calls
 * selectTab, which moves the pager and tells the page it was selected. A page change calls
 * checkTab to check the matching radio and trackTab to log the view. The adapter is built in
 * onAttach and the views are found in onCreateView. The adapter is bound to the pager only in
 * onActivityCreated, so that order must hold.
 */
package com.netease.idate.home.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.circle.create.CircleCreateSender;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.widget.MenuItemListener;
import com.netease.idate.home.HomeActions;
import com.netease.idate.home.adapter.HomePagerAdapter;
import com.netease.service.stat.SearchEventLogger;
import com.netease.service.stat.SearchEventType;

public class CircleHomeFragment extends BaseFragment implements View.OnClickListener,MenuItemListener,HomeActions {
    protected ViewPager pager;
    /**
     * Index of the shown page, 0 or 1. It starts at 0 and is changed only in selectTab.
     */
    protected int currentTab;
    protected HomePagerAdapter pagerAdapter;
    protected TextView searchView;
    private TextView createCircleView;
    protected RadioButton recommendRadio;
    protected RadioButton classifyRadio;
    private RadioGroup radioGroup;
    protected View rootView;

    /**
     * Set to 0 in onAttach. trackTab logs events only while it is 0.
     */
    private int sourceFlag;

    /**
     * Attaches an empty arguments bundle. Nothing in this class reads from it.
     */
    public static CircleHomeFragment newInstance() {
        Bundle args = new Bundle();
        CircleHomeFragment fragment = new CircleHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        sourceFlag = 0;
        // The adapter uses the child fragment manager, so its pages are owned by this fragment. It
        // is created before any view exists, so initViews can rely on it.
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), 0);
        pagerAdapter.setFlag(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so no layout parameters from the container are applied to the
        // root.
        rootView = inflater.inflate(R.layout.fragment_home_circle, null);
        initViews();
        return rootView;
    }

    protected void initViews() {
        searchView = (TextView) rootView.findViewById(R.id.home_index_search);
        searchView.setOnClickListener(this);
        recommendRadio = (RadioButton) rootView.findViewById(R.id.circle_recomand);
        classifyRadio = (RadioButton) rootView.findViewById(R.id.circle_classcify);
        radioGroup = (RadioGroup) rootView.findViewById(R.id.home_circle_actionbar_radios);
        pager = (ViewPager) rootView.findViewById(R.id.circle_home_pager);

        createCircleView = (TextView) rootView.findViewById(R.id.mViewCreateCircle);
        createCircleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CircleCreateSender sender = new CircleCreateSender(getContext());
                sender.send();
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Radio ids map to page indices: recommend is 0 and category is 1. Any other id is
                // ignored.
                if (checkedId == R.id.circle_recomand) {
                    selectTab(0);
                } else if (checkedId == R.id.circle_classcify) {
                    selectTab(1);
                }
            }
        });

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Checking the radio fires the checked-change listener when it was not already
                // checked. That runs selectTab for this position, so currentTab follows page
                // changes too. selectTab's own setCurrentItem then finds the pager already there.
                checkTab(position);
                trackTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Only checks the radio for currentTab. If that fires the listener, selectTab returns at
        // once because the index already equals currentTab.
        checkTab(currentTab);

    }

    private void trackTab(int position) {
        // Positions other than 0 and 1 log nothing.
        if(sourceFlag == 0){
            if(position == 0){
                SearchEventLogger.logEvent("circle,recommend,index");
            } else if(position == 1){
                SearchEventLogger.logEvent("circle,category,index");
            }
        }
    }

    private void checkTab(int position) {
        if(position == 0 ){
            recommendRadio.setChecked(true);
        } else if( position == 1 ){
            classifyRadio.setChecked(true);
        }
    }

    /**
     * Returns early when index equals currentTab, so re-checking the same radio does not notify
     * the page twice. instantiateItem returns the adapter's fragment for the index. The page is
     * notified only when it implements ScrollableTab.
     */
    protected void selectTab(int index) {
        if(currentTab != index) {
            currentTab = index;
            pager.setCurrentItem(index);
            Fragment fragment = (Fragment) pagerAdapter.instantiateItem(pager, currentTab);
            if (fragment instanceof ScrollableTab) {
                ((ScrollableTab) fragment).onPageSelected();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupPager();
    }

    protected void setupPager(){
        // The pager has no pages until this runs, which is after initViews has already checked the
        // first radio.
        pager.setAdapter(pagerAdapter);
    }

    @Override
    public void onTabSelected() {
    }

    @Override
    public void onTabReselected() {
    }

    @Override
    public void onTabDoubleTapped() {
        // Scrolls the current page back to its top, only when that page implements ScrollableTab.
        Fragment tabFragment = (Fragment) pagerAdapter.instantiateItem(pager, currentTab);
        if (tabFragment != null && tabFragment instanceof ScrollableTab) {
            ((ScrollableTab) tabFragment).scrollToTop();
        }
    }

    @Override
    public void onItemCleared(String id) {

    }

    @Override
    public void onItemSelected(String id, int position) {

    }

    @Override
    public void onClick(View view) {
        // Only the search view uses this listener, so every click logs the circle search event and
        // opens the search screen.
        SearchEventLogger.logEvent(SearchEventType.CIRCLE_SEARCH);
        ActivitySearchById.startFromHome(getActivity(), true, false);
    }
}
