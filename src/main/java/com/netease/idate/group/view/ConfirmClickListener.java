/*
 * Handles the people picker's confirm button. It either refuses the pick with a toast or returns
 * the picked members to the caller as the activity result.
 */
package com.netease.idate.group.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;

class ConfirmClickListener implements View.OnClickListener {
    private final SelectPeopleFragment outer;

    ConfirmClickListener(SelectPeopleFragment inner) {
        this.outer = inner;
    }

    @Override
    public void onClick(View v) {
        // A limitCount of -1 lifts the cap. selectedUids also holds the preset uids, so with
        // limitCount 3, two presets and two picks make 4 > 3 and the toast shows.
        if(SelectPeopleFragment.selectedUids.size() > outer.limitCount && outer.limitCount != -1){
            ToastUtil.showToast(outer.getActivity() , String.format(outer.getString(R.string.limit_count), outer.limitCount));
        }else {
            Intent intent = new Intent(outer.getActivity(), ActivityAddGroupMember.class);
            intent.putExtra("add_group", outer.selectedInfos);
            outer.getActivity().setResult(Activity.RESULT_OK, intent);
            outer.getActivity().finish();
        }
    }
}
