/*
 * Handles the save button. An empty nickname is refused with a toast. Otherwise the nickname is
 * added to the fragment's pending changes, the whole map is sent through updateUserInfo with a
 * ProfileUpdateCallback, and a loading message is shown until the callback answers.
 */
package com.netease.idate.profile.view;

import android.text.TextUtils;
import android.view.View;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.EngagementApp;

class DetailInfoSaveClickListener implements View.OnClickListener {

    final DetailInfoFragment fragment;

    DetailInfoSaveClickListener(DetailInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(fragment.nickInput.getText().toString())) {
            fragment.pendingChanges.put("nick", fragment.nickInput.getText().toString());
            // The sent map also carries null values for keys that were never edited.
            IdateApi.getInstance().updateUserInfo(fragment.pendingChanges,
                    new ProfileUpdateCallback(this, fragment));
            fragment.showLoadingMessage(EngagementApp.getInstance().getResources().getString(R.string.string_246422676));
        } else {
            ToastUtil.showToastRes(fragment.activity, R.string.nick_not_null);
        }
    }
}
