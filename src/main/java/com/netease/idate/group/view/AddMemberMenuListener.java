/*
 * Handles the choices in the group chat's portrait dialog, using each view's Integer tag as the
 * choice. Tag 0 opens the album picker on the host activity with request code 4096, and tag 1
 * builds and shows a SysPortraitPanel stored on the fragment. Any other tag does nothing. The
 * dialog is dismissed in every case.
 */
package com.netease.idate.group.view;

import android.view.View;

import com.netease.idate.album.explorer.AlbumExplorer;
import com.netease.engagement.widget.SysPortraitPanel;

class AddMemberMenuListener implements View.OnClickListener {

    final GroupChatFragment owner;

    AddMemberMenuListener(GroupChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Integer tag = (Integer) v.getTag();
        // Switching on the unboxed Integer requires every view to carry an Integer tag; with no
        // tag, unboxing throws.
        switch (tag) {
            case 0:
                AlbumExplorer.start(owner.getActivity(), 4096);
                break;
            case 1:
                owner.chooserHelper = new SysPortraitPanel(owner, owner.sysPortraits, 1);
                owner.chooserHelper.show();
                break;
            default:
                break;
        }
        // Runs after the switch for every tag, including unknown ones, so the dialog never stays
        // open after a tap.
        owner.portraitDialog.dismiss();
    }
}
