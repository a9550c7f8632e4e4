/*
 * Sends the trimmed alias for the activity's user after showing a loading message;
 * SetAliasCallback handles the reply.
 */
package com.netease.idate.profile.view;

import android.view.View;

import com.netease.date.R;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.api.IdateApi;

class SetAliasClickListener implements View.OnClickListener {
    final ActivitySetAlias activity;

    SetAliasClickListener(ActivitySetAlias a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // Because of the trim, an all-space entry is sent as an empty alias.
        String alias = activity.aliasEdit.getText().toString().trim();
        activity.showLoadingWithMessage(EngagementApp.getInstance().getResources().getString(R.string.string_1333166187));
        IdateApi.getInstance().setAlias(activity.userId, alias, new SetAliasCallback(this, activity));
    }
}
