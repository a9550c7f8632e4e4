/*
 * Toggles the members page between browsing and delete-selection mode from the action bar's right
 * button.
 */
package com.netease.idate.group.view;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.netease.date.R;

/*
 * the listener for entering edit mode.
 */
class EditModeClickListener implements View.OnClickListener {

    final GroupChatMembersFragment fragment;

    EditModeClickListener(GroupChatMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        // The flag is flipped first, so the branch below sees the new mode. Entering shows Cancel,
        // hides the back button and slides in the bottom panel. Leaving hands all cleanup to
        // resetEditMode, which also clears the current selection.
        fragment.editMode = !fragment.editMode;
        fragment.memberAdapter.setAnimateIn(true);
        fragment.memberAdapter.setSelectMode(fragment.editMode);

        if (fragment.editMode) {
            fragment.actionBar.setRightButtonText(fragment.getString(R.string.cancel));
            fragment.actionBar.hideLeftButton();
            fragment.bottomPanel.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.slide_in_from_bottom));
            fragment.bottomPanel.setVisibility(View.VISIBLE);
        } else {
            fragment.resetEditMode();
        }
    }

}
