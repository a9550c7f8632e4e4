/*
 * Handles both buttons of the skill card action dialog, telling them apart by the view's Integer
 * tag, then closes that dialog.
 */
package com.netease.service.helper;

import android.content.DialogInterface;
import android.view.View;

import com.netease.idate.api.IdateApi;
import com.netease.service.protocol.meta.SkillCardInfo;

final class SkillCardActionListener implements View.OnClickListener {

    final SkillCardInfo info;

    SkillCardActionListener(final SkillCardInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(final View v) {
        // The tag must be an Integer; a null tag throws NullPointerException on unboxing.
        int action = (Integer) v.getTag();
        switch (action) {
            // BUTTON_POSITIVE sends the accept request with 0; BUTTON_NEGATIVE only closes the
            // dialog.
            case DialogInterface.BUTTON_POSITIVE:
                IdateApi.getInstance().acceptSkillCard(info.getId(), info.getSender(), 0,
                        new SkillCardAcceptCallback(this));
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                break;
        }
        // Every tag reaches this step, including tags with no case. It dismisses the dialog if it
        // is showing and drops the static reference.
        if (SkillCardDialog.actionDialog.isShowing()) {
            SkillCardDialog.actionDialog.dismiss();
            SkillCardDialog.actionDialog = null;
        }
    }
}
