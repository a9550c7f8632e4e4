/*
 * A click closes the dialog returned by SkillCardDialog.getDialog, then shows the info for the
 * same card in the stored context.
 */
package com.netease.service.helper;

import android.content.Context;
import android.view.View;

import com.netease.service.protocol.meta.SkillCardInfo;

final class SkillCardClickListener implements View.OnClickListener {

    final Context context;
    final SkillCardInfo info;

    SkillCardClickListener(Context context, SkillCardInfo info) {
        this.context = context;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        SkillCardDialog.getDialog().dismiss();
        SkillCardDialog.showSkillCardInfo(context, info);
    }
}
