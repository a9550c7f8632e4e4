/*
 * Screen for picking up to six chat skills from a list topped by a clickable banner.
 * SkillItemClickListener toggles skill ids in selectedIds and refreshes skillAdapter. SkillAdapter
 * marks each row whose id is in that set. The action bar's done button hands the set to
 * DoneClickListener for submission. listView, skills, skillAdapter and selectedIds are
 * package-visible for these helpers.
 */
package com.netease.idate.chat.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.BackgroundCompat;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.service.protocol.meta.ChatSkillInfo;

import java.util.ArrayList;
import java.util.HashSet;

@Deprecated
public class ChatSkillChooseFragment extends BaseFragment {
    private final int maxChoices;
    private CustomActionBarView actionBar;

    ListView listView;
    ArrayList<ChatSkillInfo> skills;
    SkillAdapter skillAdapter;
    HashSet<Integer> selectedIds;

    public ChatSkillChooseFragment() {
        this.maxChoices = 6;
    }

    public static ChatSkillChooseFragment newInstance() {
        return new ChatSkillChooseFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must be an ActivityEngagementBase, because its action bar is taken
        // through a cast.
        this.actionBar = ((ActivityEngagementBase) this.getActivity()).getActionBarView();
        this.actionBar.hideLeftButton();
        this.actionBar.setTitle(R.string.rec_chatskill_choose);
        this.actionBar.setRightButtonTextAction(this.getString(R.string.done), new DoneClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chatskill_layout, container, false);
        this.listView = (ListView) view.findViewById(R.id.chatskill_listview);
        TextView banner = new TextView(this.getActivity());
        BackgroundCompat.setBackgroundCompat(banner, this.getResources().getDrawable(R.drawable.img_banner_chat_skill));
        banner.setOnClickListener(new BannerClickListener(this));
        // As a list header the banner shifts item positions by the header count, which
        // SkillItemClickListener subtracts.
        this.listView.addHeaderView(banner);
        this.listView.setOnItemClickListener(new SkillItemClickListener(this));
        this.showLoadingMessage(this.getActivity().getString(R.string.common_tip_is_waitting));
        return view;
    }
}
