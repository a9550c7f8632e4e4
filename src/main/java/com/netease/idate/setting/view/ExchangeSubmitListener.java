/*
 * Submit handler for the exchange code button. It hides the keyboard and rejects an empty code
 * with a toast; otherwise it shows a waiting dialog and sends the code.
 */
package com.netease.idate.setting.view;

import android.text.TextUtils;
import android.view.View;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.api.IdateApi;

class ExchangeSubmitListener implements View.OnClickListener {

    /**
     * Package-visible so that the request callback and its dismiss listeners can reach the
     * fragment.
     */
    final ExchangeCodeFragment fragment;

    ExchangeSubmitListener(ExchangeCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.hideKeyboard();
        // Empty means zero characters, so a code made only of spaces is still sent.
        if (TextUtils.isEmpty(fragment.codeInput.getText().toString())) {
            ToastUtil.showToastRes(fragment.getActivity(), R.string.exchange_input_hint_tips);
        }else {
            fragment.showDialog(null,
                    fragment.getString(R.string.common_tip_is_waitting), true);
            IdateApi.getInstance().redeemCode(fragment.codeInput.getText().toString(),
                    new ExchangeRequestCallback(this, fragment));
        }
    }
}
