/*
 * Shows the lucky pair card draw for one pair. newInstance stores the pid and the pair info as
 * arguments, and onCreate reads them back. onCreateView then sets up the card view and the pair
 * summary. The card view's draw reply goes to LuckyCardCallback, which reveals the cards and moves
 * on to the result page.
 */
package com.netease.idate.chat.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.date.R;
import com.netease.engagement.chat.LuckyPairResultView;
import com.netease.idate.chat.view.widget.LuckyPairCardView;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.service.config.AppSettings;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.LuckyPairInfo;

public class LuckyPairCardFragment extends BaseFragment {

    /**
     * Package-visible so that LuckyCardCallback and its two runnables can reach the card view and
     * the pair info.
     */
    LuckyPairCardView cardView;
    LuckyPairInfo pairInfo;
    private long pid;

    public static LuckyPairCardFragment newInstance(long pid, LuckyPairInfo luckyPairInfo) {
        LuckyPairCardFragment fragment = new LuckyPairCardFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("Pid", pid);
        bundle.putSerializable("LuckyPairInfo", luckyPairInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CustomActionBarView actionBar = super.getActionBarView();
        if (actionBar != null) {
            actionBar.setTheme(2);
            actionBar.setTitle(R.string.luckypaircard);
            actionBar.hideLeftButton();
            actionBar.setRightButtonTextAction(getString(R.string.close), new LuckyPairCardCloseClickListener(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read in onCreate, before onCreateView uses pid and pairInfo; a
        // recreated fragment gets the same bundle back.
        pid = getArguments().getLong("Pid");
        pairInfo = (LuckyPairInfo) getArguments().getSerializable("LuckyPairInfo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_get_lucky_card, container, false);

        cardView = (LuckyPairCardView) rootView.findViewById(R.id.get_lucky_view);
        cardView.bindCardGifts(false);
        cardView.setPid(pid);
        cardView.clearCardSelection();
        cardView.setGetLuckyCardAsyncObjectHandler(new LuckyCardCallback(this, this));

        new LuckyPairResultView(getActivity(), rootView).bind(pairInfo);

        // The tip shows until the setting records that it was shown; unlike on the two-kind page,
        // it gets no click listener here.
        if (!AppSettings.isLuckyCardTipShown(getActivity())) {
            DensityUtils.showLuckyCardTip((Context) getActivity(), (View.OnClickListener) null, true);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
