package com.netease.idate.group.view;

import android.content.DialogInterface;
import android.view.View;

import com.netease.idate.api.IdateApi;

class TagClickListener implements View.OnClickListener {

    final GroupChatClickListener owner;

    TagClickListener(GroupChatClickListener owner){
        this.owner = owner;

    }

    @Override
    public void onClick(View view) {
        Integer tag = (Integer) view.getTag();
        // Unboxing throws if the view has no Integer tag; only BUTTON_POSITIVE sends a request, but
        // progressDialog is cleared for any tag.
        if (tag == DialogInterface.BUTTON_POSITIVE) {
            IdateApi.getInstance().dismissGroup(owner.fragment.groupId, new LeaveCallback(this, owner.fragment));
        }
        owner.fragment.progressDialog = null;
    }
}
