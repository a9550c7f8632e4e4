package com.netease.idate.profile.view;

import android.view.View;

import com.netease.idate.api.IdateApi;

class BlockUserClickListener implements View.OnClickListener {

    final UserPageFragment fragment;

    BlockUserClickListener(UserPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Request type 0; the dialog closes without waiting for the reply.
        IdateApi.getInstance().blockUser(new BlockUserCallback(this, fragment, 0,
                fragment.userInfo.uid));
        fragment.blockDialog.dismiss();
    }
}
