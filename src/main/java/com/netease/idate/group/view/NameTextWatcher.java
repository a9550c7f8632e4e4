package com.netease.idate.group.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A change of the new group's name may enable or disable the create button.
 */
class NameTextWatcher implements TextWatcher {
    final GroupChatFragment fragment;

    NameTextWatcher(GroupChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.refreshCreateButton();
    }
}
