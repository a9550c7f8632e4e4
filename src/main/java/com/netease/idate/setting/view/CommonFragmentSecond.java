/*
 * Loads the anti-harassment setting when the view is built and mirrors it in three switches, each
 * a flag the server stores as an int. showSetting applies a fetched AntiHarassmentInfo and only
 * then makes this fragment the listener of all three switches. From then on, every toggle sends
 * the complete set of flags, and SettingSaveCallback reports any failure.
 */
package com.netease.idate.setting.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.date.R;
import com.netease.engagement.widget.SlideSwitch;
import com.netease.engagement.widget.VisibilityListener;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.service.protocol.meta.AntiHarassmentInfo;

/**
 * Anti-harassment: who may not write to this user. The switches show the server's setting and
 * every change sends all three back.
 */
public class CommonFragmentSecond extends BaseFragment implements VisibilityListener {
    /**
     * Assigned in onCreateView and read again on every toggle; they carry noPortrait, levelLimit
     * and realAuthLimit in that order.
     */
    SlideSwitch noPortraitSwitch;
    SlideSwitch levelLimitSwitch;
    SlideSwitch realAuthSwitch;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((ActivityEngagementBase) getActivity()).getActionBarView().setTitle(R.string.setting_anti_harassment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_anti_harassment, container, false);
        noPortraitSwitch = (SlideSwitch) view.findViewById(R.id.switch_no_portrait);
        levelLimitSwitch = (SlideSwitch) view.findViewById(R.id.switch_level_limit);
        realAuthSwitch = (SlideSwitch) view.findViewById(R.id.switch_real_auth);
        // Runs on every view creation; until the answer arrives the switches show their layout
        // state and nothing listens to them.
        IdateApi.getInstance().getAntiHarassmentInfo(new AntiHarassmentCallback(this));
        return view;
    }

    final void showSetting(AntiHarassmentInfo info) {
        // Only 1 turns a switch on; 0 or any other value leaves it off.
        noPortraitSwitch.setCheck(info.getNoPortrait() == 1);
        levelLimitSwitch.setCheck(info.getLevelLimit() == 1);
        realAuthSwitch.setCheck(info.getRealAuthLimit() == 1);
        // Listening starts after the stored state is shown, so showing it sends nothing.
        noPortraitSwitch.setOnChangedListener(this);
        levelLimitSwitch.setOnChangedListener(this);
        realAuthSwitch.setOnChangedListener(this);
    }

    @Override
    public void onVisibilityChanged(View changedView, boolean checked) {
        // Sends the current state of all three switches, not only changedView. Example: turning on
        // the level limit while the other two are off sends (0, 1, 0).
        IdateApi.getInstance().updateAntiHarassment(noPortraitSwitch.isChecked() ? 1 : 0,
                levelLimitSwitch.isChecked() ? 1 : 0, realAuthSwitch.isChecked() ? 1 : 0,
                new SettingSaveCallback(this));
    }
}
