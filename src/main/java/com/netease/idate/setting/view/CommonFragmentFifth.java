/*
 * Builds one radio button for each dynamic-limit option in the user config. It checks the button
 * matching the limit stored for the current account, then saves each new choice locally and sends
 * it to the server. Each button carries its option key as its tag, and onCheckedChanged reads that
 * tag back.
 */
package com.netease.idate.setting.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.netease.date.R;
import com.netease.engagement.b.ConfigManager;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.service.config.AppSettings;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.OptionInfo;
import com.netease.service.protocol.meta.UserInfoConfig;

/**
 * Who may see a woman's dynamics (the secret garden): one choice of the configured access rights.
 * The choice is stored for the account and sent to the server.
 */
public class CommonFragmentFifth extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    RadioGroup accessGroup;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((ActivityEngagementBase) getActivity()).getActionBarView().setTitle(R.string.setting_secret_garden_access_right);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_access_right, container, false);
        accessGroup = (RadioGroup) view.findViewById(R.id.access_right_group);
        // The stored limit is kept for each user id and decides which button starts checked.
        int current = AppSettings.getDynamicLimit(getActivity(), AccountManager.getInstance().getUserIdLong());
        UserInfoConfig config = ConfigManager.getInstance().getUserInfoConfig();
        // With no config or no options, the group stays empty and nothing can be chosen.
        OptionInfo[] options = config != null ? config.getDynamicLimit() : null;
        if (options != null) {
            for (OptionInfo option : options) {
                RadioButton button = new RadioButton(getActivity());
                // generateViewId gives each button a unique id, which RadioGroup needs to track
                // the checked button.
                button.setId(View.generateViewId());
                // The key is the value that is saved and sent; the option's value is only the
                // label.
                button.setTag(option.getKey());
                button.setText(option.getValue());
                accessGroup.addView(button);
                // If no key matches the stored limit, no button starts checked.
                if (option.getKey() == current) {
                    accessGroup.check(button.getId());
                }
            }
        }
        // The listener is attached after the initial check, so restoring the stored choice is not
        // saved or sent again.
        accessGroup.setOnCheckedChangeListener(this);
        return view;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads back the option key that was stored as the chosen button's tag.
        int limit = (Integer) group.findViewById(checkedId).getTag();
        // The choice is saved locally first and then sent. The local value stays whatever the
        // server answers.
        AppSettings.saveDynamicLimit(getActivity(), AccountManager.getInstance().getUserIdLong(), limit);
        IdateApi.getInstance().updateDynamicLimit(limit, new SettingSaveCallback(this));
    }
}
