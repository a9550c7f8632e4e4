/*
 * Handles a pick in the country code dialog: it closes the dialog, looks up the chosen entry and
 * writes its code to the activity's nationButton with a leading plus sign.
 */
package com.netease.idate.login.view;

import android.content.DialogInterface;

import com.netease.idate.login.model.meta.NationCode;

class NationCodeDialogListener implements DialogInterface.OnClickListener {
    final ActivityPhoneVerify phoneVerify;
    final NationCode nationCode;

    NationCodeDialogListener(ActivityPhoneVerify phoneVerify, NationCode nationCode) {
        this.phoneVerify = phoneVerify;
        this.nationCode = nationCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which is the clicked row index and is used directly as a list index, so the dialog rows
        // must follow the getNations order.
        NationCode.NationBean nation = nationCode.getNations().get(which);
        phoneVerify.nationButton.setText("+" + nation.code);
    }
}
