/*
 * Loads the broadcast-to-all setting into a switch and sends each later change back. onCreateView
 * requests the setting, and BroadcastInfoCallback passes it to showSetting, which sets the switch
 * and only then starts listening. Each change builds a new BroadcastInfo and sends its op type,
 * with SettingSaveCallback receiving the answer.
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
import com.netease.service.protocol.meta.BroadcastInfo;

/**
 * Whether a man's broadcasts go to everyone: shown from the server and sent back on change.
 */
public class CommonFragmentEighth extends BaseFragment implements VisibilityListener {
    SlideSwitch broadcastSwitch;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((ActivityEngagementBase) getActivity()).getActionBarView().setTitle(R.string.setting_broadcast_all);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_broadcast_setting, container, false);
        broadcastSwitch = (SlideSwitch) view.findViewById(R.id.switch_broadcast_all);
        // The request is made on every view creation, so the switch is reloaded from the server
        // each time.
        IdateApi.getInstance().getBroadcastInfo(new BroadcastInfoCallback(this));
        return view;
    }

    final void showSetting(BroadcastInfo info) {
        // The listener is attached after setCheck, so showing the loaded state is not sent back as
        // a change.
        broadcastSwitch.setCheck(info.isBroadcastAllStatus());
        broadcastSwitch.setOnChangedListener(this);
    }

    @Override
    public void onVisibilityChanged(View changedView, boolean checked) {
        BroadcastInfo info = new BroadcastInfo();
        // Only the op type derived from the new state is sent, not the whole info.
        info.updateBroadcastAll(checked);
        IdateApi.getInstance().setBroadcast(info.getOpType(), new SettingSaveCallback(this));
    }
}
