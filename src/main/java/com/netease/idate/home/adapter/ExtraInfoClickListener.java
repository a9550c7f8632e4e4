/*
 * Handles taps on a recommendation's description text by opening the circle dynamic list for the
 * captured extra info's id and name. It uses the owning adapter's context, and a new instance is
 * made each time a row is bound.
 */
package com.netease.idate.home.adapter;

import android.text.TextUtils;
import android.view.View;

import com.netease.idate.circle.detail.view.ActivityCircleDynamicList;
import com.netease.service.protocol.meta.RecommendExtraInfo;
import com.netease.service.protocol.meta.RecommendUserInfo;

class ExtraInfoClickListener implements View.OnClickListener {

    final RecommendUserAdapter outer;

    final RecommendUserInfo info;

    final RecommendExtraInfo extraInfo;

    ExtraInfoClickListener(RecommendUserAdapter outer,RecommendUserInfo info,
                                           RecommendExtraInfo extraInfo) {
        this.outer = outer;
        this.info = info;
        this.extraInfo = extraInfo;
    }

    @Override
    public void onClick(View v) {
        RecommendExtraInfo extra = info.getExtraInfo();
        // The list opens only when the user still has extra info and the captured extra info has a
        // non-empty name.
        if (extra != null && !TextUtils.isEmpty(extraInfo.getName())) {
            long id = extraInfo.getId();
            String name = extraInfo.getName();
            ActivityCircleDynamicList.start(outer.context, id, name);
        }
    }
}
