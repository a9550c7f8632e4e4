/*
 * Opens the detail screen for the bound post when its item view is tapped. It pauses PlayerCenter
 * playback first, then passes the owner renderer's context, uid, post id, inDetail flag and
 * showUserCp flag.
 */
package com.netease.engagement.chat;

import android.view.View;

import com.netease.idate.dynamic.view.ActivityDynamicDetail;
import com.netease.idate.meida.PlayerCenter;

class DynamicDetailClickListener implements View.OnClickListener {
    final DynamicItemRenderer owner;

    DynamicDetailClickListener(DynamicItemRenderer owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        PlayerCenter.getInstance().pause();
        ActivityDynamicDetail.start(this.owner.context, this.owner.info.uid, this.owner.info.id, this.owner.inDetail,
                true, this.owner.showUserCp);
    }
}
