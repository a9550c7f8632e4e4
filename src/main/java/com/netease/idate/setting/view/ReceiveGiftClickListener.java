/*
 * Handles clicks for ReceiveGiftFragment. The btn_submit_prv_photo button opens ActivityMyPhoto
 * through startWithUploadType with both extra arguments 0, and any other view id is ignored.
 */
package com.netease.idate.setting.view;

import android.view.View;

import com.netease.date.R;

class ReceiveGiftClickListener implements View.OnClickListener {
    final ReceiveGiftFragment owner;

    ReceiveGiftClickListener(ReceiveGiftFragment tHIS) {
        owner = tHIS;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit_prv_photo:
                ActivityMyPhoto.startWithUploadType(this.owner.getActivity(), 0, 0);
                break;
        }        
    }
}
