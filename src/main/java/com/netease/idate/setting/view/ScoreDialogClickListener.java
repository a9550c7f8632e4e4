/*
 * Handles a choice in the rating list dialog. It first closes and forgets the dialog, then opens
 * either the app-market rating page or the feedback screen.
 */
package com.netease.idate.setting.view;

import android.view.View;

import com.netease.idate.animation.DeepLinkRouter;

class ScoreDialogClickListener implements View.OnClickListener {
    ScoreDialogClickListener(SettingFragment host) {
        this.host = host;
    }

    final SettingFragment host;

    @Override
    public void onClick(View v) {
        // The dialog is dropped before navigating, so it is not left on screen behind the next
        // page.
        if(host.dialog != null)
        {
            if(host.dialog.isShowing())
            {
                host.dialog.dismiss();
            }
            host.dialog = null;
        }

        // The tag is the index of the chosen item in setting_score_array.
        int tag = (Integer)v.getTag();
        switch(tag)
        {
            case 0:
                //去评分
                DeepLinkRouter.openMarketRating(host.getActivity());
                break;
            case 1:
                //进入意见反馈
                ActivityForCommonFragment.start(host.getActivity(), 3);
                break;
        }
    }
}
