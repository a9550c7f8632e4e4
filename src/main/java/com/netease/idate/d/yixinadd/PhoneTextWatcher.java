package com.netease.idate.d.yixinadd;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.service.helper.DensityUtils;

/**
 * The code can be asked for only once the typed number is a valid mobile number.
 */
class PhoneTextWatcher implements TextWatcher {
    private final YixinAddFriendDialog owner;

    PhoneTextWatcher(YixinAddFriendDialog owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.verifyButton.setClickable(DensityUtils.isMobileValid(s.toString()));
    }
}
