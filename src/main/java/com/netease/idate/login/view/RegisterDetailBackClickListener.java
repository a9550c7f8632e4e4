/*
 * Click handler that passes every click, with no checks, to the goBack method of its
 * ActivityRegisterDetail.
 */
package com.netease.idate.login.view;

import android.view.View;

class RegisterDetailBackClickListener implements View.OnClickListener {
    final ActivityRegisterDetail registerDetail;

    RegisterDetailBackClickListener(ActivityRegisterDetail registerDetail) {
        this.registerDetail = registerDetail;
    }

    @Override
    public void onClick(View v) {
        registerDetail.goBack();
    }
}
