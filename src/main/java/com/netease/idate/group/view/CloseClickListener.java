/*
 * Closes the member search screen from its action bar close button by finishing the host activity,
 * then replacing the exit animation.
 */
package com.netease.idate.group.view;

import android.view.View;

import com.netease.date.R;

class CloseClickListener implements View.OnClickListener {
    private final GroupMemberSearchFragment outer;

    CloseClickListener(GroupMemberSearchFragment inner) {
        this.outer = inner;
    }

    @Override
    public void onClick(View v) {
        outer.activity.finish();
        outer.getActivity().overridePendingTransition(R.anim.fake_fade_out, R.anim.push_from_top);
    }

}
