package com.netease.idate.profile.view;

import android.view.View;

import com.netease.idate.api.IdateApi;

class UnblockUserClickListener implements View.OnClickListener {

    final UserPageFragment fragment;

    UnblockUserClickListener(UserPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Request type 1; the dialog closes without waiting for the reply.
        IdateApi.getInstance().blockUser(new UnblockUserCallback(this, fragment, 1,
                fragment.userInfo.uid));
        fragment.unblockDialog.dismiss();
    }
}
