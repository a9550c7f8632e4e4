/*
 * Lets the user pick several values for one profile field, chosen by the choice argument 1, 2 or
 * 3, which also picks the title. populateList loads the option labels from the shared
 * UserInfoConfig and pre-selects the labels already in the passed userInfo by splitting its
 * formatted text. When the back button calls submitSelection, the adapter's selected labels are
 * turned back into int keys and returned to the calling activity as "self_page_data". The fragment
 * registers itself with its hosting ActivityChoiceList.
 */
package com.netease.idate.profile.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.netease.date.R;
import com.netease.engagement.b.ConfigManager;
import com.netease.engagement.widget.ProfileFormatter;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.profile.adapter.ChoiceListAdapter;
import com.netease.service.protocol.meta.UserInfo;
import com.netease.service.protocol.meta.UserInfoConfig;

import java.util.ArrayList;
import java.util.List;

public class SelfPageChoiceFragment extends BaseFragment {
    private UserInfo userInfo;
    private int choice;
    private List<String> options;
    private ListView listView;
    private CustomActionBarView actionBar;

    private ChoiceListAdapter adapter;

    private List<String> selected;

    private UserInfoConfig userInfoConfig;

    /**
     * Puts the choice and user info into arguments so they survive the fragment being recreated.
     */
    public static SelfPageChoiceFragment newInstance(int choice, UserInfo userInfo) {
        SelfPageChoiceFragment selfPageChoiceFragment = new SelfPageChoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("self_page_choice", choice);
        bundle.putParcelable("self_page_userinfo", userInfo);
        selfPageChoiceFragment.setArguments(bundle);
        return selfPageChoiceFragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // The values are read only when the choice is non-zero and user info is present; otherwise
        // choice stays 0 and userInfo stays null.
        if (arguments != null && arguments.getInt("self_page_choice", 0) != 0 && arguments.getParcelable("self_page_userinfo") != null) {
            this.choice = arguments.getInt("self_page_choice");
            this.userInfo = (UserInfo) arguments.getParcelable("self_page_userinfo");
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The action bar has to be fetched before populateList, which sets the title for each
        // choice.
        setupActionBar();
        populateList();
        // The cast expects the host to be an ActivityChoiceList; the null check covers only a
        // detached fragment.
        ActivityChoiceList activityChoiceList = (ActivityChoiceList) getActivity();
        if (activityChoiceList != null) {
            activityChoiceList.setListFragment(this);
        }
    }

    private void setupActionBar() {
        this.actionBar = ((ActivityEngagementBase) getActivity()).getActionBarView();
        this.actionBar.setLeftButton(new ChoiceBackClickListener(this));
        this.actionBar.setTitle(R.string.detail_info);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.listView = (ListView) layoutInflater.inflate(R.layout.view_common_listview, null);
        return this.listView;
    }

    private void populateList() {
        this.userInfoConfig = ConfigManager.getInstance().getUserInfoConfig();
        // Without a config no adapter is built, and submitSelection then closes the screen without
        // setting a result.
        if (this.userInfoConfig != null) {
            this.selected = new ArrayList();
            switch (this.choice) {
                case 1:
                    this.actionBar.setTitle(R.string.favor_date);
                    this.options = ProfileFormatter.getFavorDateValues(this.userInfoConfig);
                    // Splits on a full-width comma; an empty formatted text still gives one empty
                    // piece, which the check below drops, so "A，B" selects A and B and "" selects
                    // nothing.
                    for (String favorDate : ProfileFormatter.formatFavorDates(this.userInfo, this.userInfoConfig).split("，")) {
                        if (!favorDate.equalsIgnoreCase("")) {
                            this.selected.add(favorDate);
                        }
                    }
                    break;
                case 2:
                    this.actionBar.setTitle(R.string.interest_hobby);
                    // Sex 0 uses the female hobby lists and sex 1 the male ones; submitSelection
                    // maps keys with the same pairing.
                    if (this.userInfo.sex == 0) {
                        this.options = ProfileFormatter.getHobbyFemaleValues(this.userInfoConfig);
                        // Hobbies and skills split on a separator taken from string resources, not
                        // on a literal.
                        for (String hobby : ProfileFormatter.formatHobbiesFemale(this.userInfo, this.userInfoConfig).split(EngagementApp.getInstance().getResources().getString(R.string.string_2056760))) {
                            if (!hobby.equalsIgnoreCase("")) {
                                this.selected.add(hobby);
                            }
                        }
                        break;
                    } else if (this.userInfo.sex == 1) {
                        this.options = ProfileFormatter.getHobbyMaleValues(this.userInfoConfig);
                        for (String hobby : ProfileFormatter.formatHobbiesMale(this.userInfo, this.userInfoConfig).split(EngagementApp.getInstance().getResources().getString(R.string.string_2056760))) {
                            if (!hobby.equalsIgnoreCase("")) {
                                this.selected.add(hobby);
                            }
                        }
                    }
                    break;
                case 3:
                    // Only the title depends on sex here; options and formatting are shared by
                    // both.
                    if (this.userInfo.sex == 0) {
                        this.actionBar.setTitle(R.string.wanna_skill);
                    } else if (this.userInfo.sex == 1) {
                        this.actionBar.setTitle(R.string.adept_skill);
                    }
                    this.options = ProfileFormatter.getSkillValues(this.userInfoConfig);
                    for (String skill : ProfileFormatter.formatSkills(this.userInfo, this.userInfoConfig).split(EngagementApp.getInstance().getResources().getString(R.string.string_2056760))) {
                        if (!skill.equalsIgnoreCase("")) {
                            this.selected.add(skill);
                        }
                    }
                    break;
            }
            // With choice 0 no case runs, so the adapter gets unset options and an empty
            // selection.
            this.adapter = new ChoiceListAdapter(this.options, this.selected, getActivity());
            this.listView.setAdapter(this.adapter);
        }
    }

    public void submitSelection() {
        // Without a list there is no selection: the activity closes with no result, so the
        // saved choices stay.
        if (this.adapter == null) {
            getActivity().finish();
            return;
        }
        // Keys come from the same config and the same sex pairing that built the options, so each
        // selected label maps back to its key.
        Intent intent = new Intent();
        int[] iArr = null;
        switch (this.choice) {
            case 1:
                iArr = ProfileFormatter.toFavorDateKeys(this.adapter.getSelectedItems(), this.userInfoConfig);
                break;
            case 2:
                if (this.userInfo.sex == 0) {
                    iArr = ProfileFormatter.toHobbyFemaleKeys(this.adapter.getSelectedItems(), this.userInfoConfig);
                    break;
                } else if (this.userInfo.sex == 1) {
                    iArr = ProfileFormatter.toHobbyMaleKeys(this.adapter.getSelectedItems(), this.userInfoConfig);
                }
                break;
            case 3:
                iArr = ProfileFormatter.toSkillKeys(this.adapter.getSelectedItems(), this.userInfoConfig);
                break;
        }
        // For a choice outside 1 to 3 the extra holds a null array.
        intent.putExtra("self_page_data", iArr);
        // setResult has to come before finish, or the caller gets no data.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
