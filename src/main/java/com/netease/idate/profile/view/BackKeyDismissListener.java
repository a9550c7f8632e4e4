/*
 * Pressing back on the frozen dialog closes it and finishes the fragment's activity, rather than
 * only hiding the dialog.
 */
package com.netease.idate.profile.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyDismissListener implements DialogInterface.OnKeyListener {

    final PersonalDataFragment work;

    BackKeyDismissListener(PersonalDataFragment work) {
        this.work = work;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            work.frozenDialog.dismiss();
            work.getActivity().finish();
        }
        // Returns false even after handling back, so the event is not reported as consumed.
        return false;
    }

}
