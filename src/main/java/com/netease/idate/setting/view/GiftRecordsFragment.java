/*
 * Hosts one user's received and sent gift lists as the two pages of a ViewPager, with a matching
 * pair of radio tabs. TabClickListener moves the pager when a tab is clicked, and
 * PageSelectListener checks the tab when a page is selected, so the two stay in step.
 * GiftRecordsPagerAdapter creates the child list fragments and stores them back in receiveFragment
 * and sendFragment. The children report their totals through the two count-listener callbacks,
 * which rewrite the tab labels.
 */
package com.netease.idate.setting.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.netease.date.R;
import com.netease.idate.common.BaseFragment;

public class GiftRecordsFragment extends BaseFragment implements ReceiveCountListener, SendCountListener {
    /**
     * Read by GiftRecordsPagerAdapter when it creates the child lists, and restored from the saved
     * state under "user_id".
     */
    long userId;
    ViewPager viewPager;
    RadioButton receiveTab;
    RadioButton sendTab;
    ReceiveGiftFragment receiveFragment;
    SendGiftFragment sendFragment;
    /**
     * Set only by newInstance and not written to the saved state, so a recreated fragment starts
     * with true.
     */
    private boolean showReceive = true;
    private View.OnClickListener tabClickListener = new TabClickListener(this);
    private android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener = new PageSelectListener(this);

    public static GiftRecordsFragment newInstance(long userId, int initialTab) {
        GiftRecordsFragment fragment = new GiftRecordsFragment();
        fragment.userId = userId;
        // Any tab value other than 0, such as 1, opens the send page.
        fragment.showReceive = (initialTab == 0);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            userId = savedInstanceState.getLong("user_id");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("user_id", userId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.fragment_giftrecords, container, false);

        receiveTab = (RadioButton) layoutView.findViewById(R.id.gift_record_tab_rec);
        receiveTab.setOnClickListener(tabClickListener);

        sendTab = (RadioButton) layoutView.findViewById(R.id.gift_record_tab_snd);
        sendTab.setOnClickListener(tabClickListener);

        viewPager = (ViewPager) layoutView.findViewById(R.id.gift_record_viewpager);
        viewPager.setAdapter(new GiftRecordsPagerAdapter(this, getChildFragmentManager()));
        viewPager.addOnPageChangeListener(pageChangeListener);
        // A limit of 2 exceeds the single neighbour a two-page pager has, so both list fragments
        // stay created while the user switches pages.
        viewPager.setOffscreenPageLimit(2);

        if (showReceive) {
            viewPager.setCurrentItem(0);
            receiveTab.setChecked(true);
        } else {
            viewPager.setCurrentItem(1);
            sendTab.setChecked(true);
        }
        return layoutView;
    }

    @Override
    public void onReceiveCountChanged(int receiveNums) {
        // getString needs an attached fragment, so counts that arrive after detaching are dropped.
        if (getActivity() == null)
            return;
        receiveTab.setText(getString(R.string.gift_record_receive_nums, receiveNums));
    }

    @Override
    public void onSendCountChanged(int sendNums) {
        if (getActivity() == null)
            return;
        sendTab.setText(getString(R.string.gift_record_send_nums, sendNums));
    }
}
