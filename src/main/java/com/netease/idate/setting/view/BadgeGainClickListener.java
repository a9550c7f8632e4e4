/*
 * Click handler for the badge lottery gain button. A click on that view starts the lottery draw
 * request, and the result comes back through a lottery callback that updates the owning badge
 * fragment.
 */
package com.netease.idate.setting.view;

import android.view.View;

import com.netease.date.R;
import com.netease.idate.api.IdateApi;

class BadgeGainClickListener implements View.OnClickListener {
    final FemaleBadgeFragment owner;

    BadgeGainClickListener(FemaleBadgeFragment femaleBadgeFragment) {
        owner = femaleBadgeFragment;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.badgetask_gain:
                IdateApi.getInstance().drawBadgeLottery(new BadgeLotteryCallback(this));
                break;
            default:
                break;
        }
    }
}
