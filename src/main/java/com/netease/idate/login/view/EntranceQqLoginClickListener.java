/*
 * Click handler that starts external sign-in type 3 through the registration page's login helper,
 * but only when the package named in the check is installed on the device.
 */
package com.netease.idate.login.view;

import android.view.View;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.service.helper.DensityUtils;

class EntranceQqLoginClickListener implements View.OnClickListener{

        final RegisterEntranceFragment fragment;

        EntranceQqLoginClickListener(RegisterEntranceFragment fragment) {
            this.fragment=fragment;
        }

        @Override
        public void onClick(View v) {
            if (DensityUtils.isAppInstalled(fragment.activity, "com.tencent.mobileqq")) {
                fragment.loginHelper.login(fragment.activity, 3);
            } else {
                // Without that package the sign-in is never started; a toast tells the user the
                // app is missing.
                ToastUtil.showToastRes(fragment.activity, R.string.qq_not_installed);
            }
        }

    }
