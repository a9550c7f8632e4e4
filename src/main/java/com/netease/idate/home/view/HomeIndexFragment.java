/*
 * Home index screen built around a HomeViewPager that cannot be swiped. Its pages are switched
 * from header views: member for page 0, the attention layout for page 1, and a radio for page 2.
 * It also holds search, filter and create-circle buttons and a badge. Header clicks go through
 * onClick to markSelected and selectTab. Page changes come back through highlightTab, which
 * performs a click on the matching header view. These methods call into one another and rely on
 * selectTab returning early when the tab is unchanged. currentTab survives recreation under the
 * saved-state key current_tab_index.
 */
package com.netease.idate.home.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.HomeViewPager;
import com.netease.idate.circle.attention.AttentionFragment;
import com.netease.idate.circle.create.CircleCreateSender;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.home.HomeActions;
import com.netease.service.prefs.AppSettings;

public class HomeIndexFragment extends BaseFragment implements View.OnClickListener, HomeActions {
    private RadioGroup radioGroup;
    private TextView titleView;
    private TextView memberView;
    private TextView eliteView;
    private TextView filterView;
    private RadioButton dynamicRadio;
    HomeViewPager pager;
    IndexPagerAdapter pagerAdapter;
    TextView searchView;
    private TextView createCircleView;
    View firstTipView;
    private LinearLayout searchLayout;
    private RelativeLayout attentionLayout;
    private TextView badgeView;
    private View selectedTab;
    private boolean searchEnabled;

    /**
     * Index of the page to show. newInstance sets it, onCreate restores it from saved state, and
     * selectTab changes it before the pager moves.
     */
    int currentTab;
    GestureDetector gestureDetector;
    /**
     * Passes every touch on the member and elite views to the gesture detector. It returns false
     * so normal click handling still runs.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            gestureDetector.onTouchEvent(event);
            return false;
        }
    };

    Animation.AnimationListener tipAnimationListener = new TipAnimationListener(this);
    /**
     * Completes the delayed switch started in selectTab by showing the currentTab page when the
     * keep-still animation ends.
     */
    private Animation.AnimationListener keepStillListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            showCurrentPage();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * The start tab goes straight into the field rather than an arguments bundle. onCreate
     * overwrites it with the saved value when the fragment is recreated.
     */
    public static HomeIndexFragment newInstance(int index) {
        HomeIndexFragment fragment = new HomeIndexFragment();
        fragment.currentTab = index;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("current_tab_index");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home_index, container, false);
        initViews(root);
        return root;
    }

    private void initViews(View root) {
        titleView = (TextView) root.findViewById(R.id.home_index_actionbar_title);
        filterView = (TextView) root.findViewById(R.id.home_index_filter);
        filterView.setOnClickListener(this);
        searchView = (TextView) root.findViewById(R.id.home_index_search);
        searchView.setOnClickListener(this);
        createCircleView = (TextView) root.findViewById(R.id.mViewCreateCircle);
        createCircleView.setOnClickListener(this);
        searchLayout = (LinearLayout) root.findViewById(R.id.home_index_search_layout);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps anywhere on the search layout act as taps on the search view.
                searchView.performClick();
            }
        });
        badgeView = (TextView) root.findViewById(R.id.mBadge);
        attentionLayout = (RelativeLayout) root.findViewById(R.id.mCircleAttentionRadionLayout);
        radioGroup = (RadioGroup) root.findViewById(R.id.home_index_actionbar_radios);
        memberView = (TextView) root.findViewById(R.id.home_index_member);
        eliteView = (TextView) root.findViewById(R.id.home_index_elite);
        dynamicRadio = (RadioButton) root.findViewById(R.id.home_index_dynamic);
        // Must exist before touches reach touchListener, which uses it without a null check.
        gestureDetector = new GestureDetector(getContext(), new HomeDoubleTapListener(this));
        memberView.setOnClickListener(this);
        memberView.setOnTouchListener(touchListener);
        eliteView.setOnTouchListener(touchListener);
        attentionLayout.setOnClickListener(this);

        pager = (HomeViewPager) root.findViewById(R.id.home_index_viewpager);
        // With swiping off, pages change only through setCurrentItem calls made by this fragment.
        pager.setAllowedScrolling(false);
        pagerAdapter = new IndexPagerAdapter(this, getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one attached.
        pager.setOffscreenPageLimit(2);

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int pos) {
                highlightTab(pos);
            }

        });
        firstTipView = root.findViewById(R.id.first_tip_send);
        firstTipView.setOnClickListener(this);
        // For tab 0 or 1 this performs a click on the header view, which runs markSelected and
        // selectTab. selectTab only updates button visibility, since the tab already equals
        // currentTab. setCurrentItem then moves the pager.
        highlightTab(currentTab);
        pager.setCurrentItem(currentTab);
    }

    @Override
    public void onClick(View view) {
        boolean recommend = false;
        switch (view.getId()) {
            case R.id.first_tip_send:
                if (firstTipView != null) {
                    Animation fadeAnimation = AnimationUtils.loadAnimation(getActivity()
                            .getApplicationContext(), R.anim.alpha_1_to_0_500);
                    fadeAnimation.setAnimationListener(tipAnimationListener);
                    firstTipView.startAnimation(fadeAnimation);
                }
                break;
            case R.id.home_index_search:
                // The search screen gets recommend true only when opened from tab 0.
                if (currentTab == 0) {
                    recommend = true;
                }
                ActivitySearchById.startFromHome(getActivity(), true, recommend);
                break;
            case R.id.mViewCreateCircle:
                CircleCreateSender sender = new CircleCreateSender(getContext());
                sender.send();
                break;
            case R.id.home_index_filter:
                triggerSearchIfEnabled();
                Fragment fragment = (Fragment) pagerAdapter.instantiateItem(pager, currentTab);
                if (fragment instanceof ScrollableTab) {
                    ScrollableTab tab = ((ScrollableTab) fragment);
                    // If the current tab is scrolled away from the top, onPageUnselected is
                    // called. If it is already at the top, onTabRefresh is called.
                    if (!tab.isAtTop()) {
                        tab.onPageUnselected();
                    } else {
                        tab.onTabRefresh();
                    }
                }
                break;
            case R.id.home_index_member:
                // Both header clicks mark the view as the single selected header before switching
                // the tab.
                markSelected(view);
                selectTab(0);
                break;
            case R.id.mCircleAttentionRadionLayout:
                markSelected(view);
                selectTab(1);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps one selected header view: the previous one is cleared before the new one is marked and
     * remembered.
     */
    private void markSelected(View view) {
        if (selectedTab != null) {
            selectedTab.setSelected(false);
        }
        view.setSelected(true);
        selectedTab = view;
    }

    private void triggerSearchIfEnabled() {
        if (searchEnabled) {
            searchView.performClick();
        }
    }

    /**
     * Both steps are null-guarded so this can be called before the views exist. Page 1 is fetched
     * through the adapter and receives the header content only if it is an AttentionFragment.
     */
    public void setBadgeAndNotify(boolean haveMsg, String content) {
        if (badgeView != null) {
            badgeView.setVisibility(haveMsg ? View.VISIBLE : View.INVISIBLE);
        }
        if (pager != null) {
            Fragment fragment = (Fragment) pagerAdapter.instantiateItem(pager, 1);
            if (fragment instanceof AttentionFragment) {
                ((AttentionFragment) fragment).setHeaderVisible(haveMsg, content);
            }

        }
    }

    /**
     * The flag is inverted against setBadgeAndNotify: isRead true hides the badge.
     */
    public void setBadgeVisibility(boolean isRead) {
        if (badgeView != null) {
            badgeView.setVisibility(isRead ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Visibility is updated even when the tab is unchanged. On a change, the outgoing page is
     * looked up before currentTab is reassigned, and it decides the path. If it is a ScrollableTab
     * at its top, it refreshes and the keep-still animation runs on the pager, and
     * keepStillListener shows the new page when the animation ends. Otherwise the new page shows
     * at once. Example: on tab 0 at top, tapping attention refreshes page 0, animates, then shows
     * page 1.
     */
    public void selectTab(int type) {
        triggerSearchIfEnabled();
        updateFilterVisibility(type);
        if (currentTab != type) {
            Fragment fragment = (Fragment) pagerAdapter.instantiateItem(pager, currentTab);
            currentTab = type;
            boolean scrolled = false;
            if (fragment instanceof ScrollableTab) {
                ScrollableTab tab = ((ScrollableTab) fragment);
                if (tab.isAtTop()) {
                    scrolled = true;
                    tab.onTabRefresh();
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.keep_still_400);
                    animation.setAnimationListener(keepStillListener);
                    pager.startAnimation(animation);
                }
            }
            if (!scrolled) {
                showCurrentPage();
            }
        }
    }

    private void updateFilterVisibility(int type) {
        if (filterView != null) {
            // Tab 1 hides the filter and shows the create-circle button. Every other tab does the
            // reverse.
            filterView.setVisibility(type == 1 ? View.INVISIBLE : View.VISIBLE);
        }
        if (createCircleView != null) {
            createCircleView.setVisibility(type == 1 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Smooth-scrolls to currentTab and tells that page it was selected, if it is a ScrollableTab.
     */
    final void showCurrentPage() {
        pager.setCurrentItem(currentTab, true);
        Fragment page = (Fragment) pagerAdapter.instantiateItem(pager, currentTab);
        if (page instanceof ScrollableTab) {
            ((ScrollableTab) page).onPageSelected();
        }
    }

    /**
     * Runs for each selected page and once at setup. For 0 and 1 the performed click routes
     * through onClick and selectTab, which returns early because currentTab already equals pos, so
     * no loop forms. Position 2 only checks the radio. Other positions do nothing.
     */
    final void highlightTab(int pos) {
        switch (pos) {
            case 0:
                memberView.setSelected(true);
                memberView.performClick();
                break;
            case 1:
                eliteView.setSelected(true);
                attentionLayout.setSelected(true);
                attentionLayout.performClick();
                break;
            case 2:
                dynamicRadio.setChecked(true);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate under the same key.
        outState.putInt("current_tab_index", currentTab);
    }

    @Override
    public void onTabSelected() {
        // The tip flag is marked before scheduling, so only the first onTabSelected posts the
        // fade-out task, 5000 ms later.
        if (!AppSettings.isHomeTipShown(getActivity())) {
            AppSettings.markHomeTipShown(getActivity());
            new Handler().postDelayed(new HomeFadeOutTask(this), 5000);
        }
        // Runs on every selection, whether or not the tip task was posted.
        showCurrentPage();
    }

    @Override
    public void onTabReselected() {
        // Reselecting only tells the current page it was selected again. currentTab is not
        // touched.
        Fragment fragment = (Fragment) pagerAdapter.instantiateItem(pager, currentTab);
        if (fragment instanceof ScrollableTab) {
            ((ScrollableTab) fragment).onPageSelected();
        }
    }

    @Override
    public void onTabDoubleTapped() {
        Fragment tabFragment = (Fragment) pagerAdapter.instantiateItem(pager, currentTab);
        if (tabFragment != null && tabFragment instanceof ScrollableTab) {
            ((ScrollableTab) tabFragment).scrollToTop();
        }
    }
}
