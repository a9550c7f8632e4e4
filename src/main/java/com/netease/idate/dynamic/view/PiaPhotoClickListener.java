/*
 * Adds the clicked sticker as a sticker pia to the fragment's reply panel, using the string form
 * of the view's image_tag tag as its content.
 */
package com.netease.idate.dynamic.view;

import android.view.View;

import com.netease.date.R;
import com.netease.service.protocol.meta.PiaInfo;

class PiaPhotoClickListener implements View.OnClickListener {
    final ChoicePiaFragment owner;

    PiaPhotoClickListener(ChoicePiaFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        String personalPia = v.getTag(R.id.image_tag).toString();
        // Without a reply panel the click does nothing; otherwise paging stays off until
        // onTagChanged in PiaSendCallback turns it back on.
        if (owner.replyPanel != null) {
            owner.pendingSend = true;
            owner.dismissInput();
            if (owner.isFromChoice) {
                owner.replyPanel.addPia(personalPia, owner.currentChoice.getDynamicShortInfo().uid, PiaInfo.TYPE_STICKER);
            } else {
                owner.replyPanel.addPia(personalPia, owner.detailResult.getDynamicInfo().uid, PiaInfo.TYPE_STICKER);
            }
            owner.setPagingEnabled(false);
        }
    }
}
