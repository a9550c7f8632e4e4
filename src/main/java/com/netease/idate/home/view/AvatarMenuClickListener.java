/*
 * Routes avatar menu taps by the item's Integer tag: 0 opens the album picker, and 1 shows a
 * preset-portrait panel. The menu dialog closes after any tap.
 */
package com.netease.idate.home.view;

import android.view.View;

import com.netease.engagement.widget.SysPortraitPanel;
import com.netease.idate.album.explorer.AlbumExplorer;

class AvatarMenuClickListener implements View.OnClickListener {

    final PersonalCenterFragment owner;

    AvatarMenuClickListener(PersonalCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        // If the view has no tag, unboxing it in the switch throws.
        Integer index = (Integer) v.getTag();

        switch (index) {
            case 0:
                AlbumExplorer.start(owner.getActivity(), 4128);
                break;
            case 1:
                // The panel is kept in owner.helper so that ModifySuccessCallback can dismiss it
                // later.
                owner.helper = new SysPortraitPanel(owner, owner.sysPortraits, 0);
                owner.helper.show();
                break;
        }
        owner.portraitDialog.dismiss();
    }
}
