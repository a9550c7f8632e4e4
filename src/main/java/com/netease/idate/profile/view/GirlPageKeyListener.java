/*
 * Makes Back on the page's frozen dialog dismiss that dialog and finish the host activity.
 * Returning false leaves the key event unconsumed, so the dialog's own key handling still runs.
 */
package com.netease.idate.profile.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class GirlPageKeyListener implements DialogInterface.OnKeyListener {
    GirlPageKeyListener(final FragmentUserPageGirl whichPage) {
        page = whichPage;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            page.frozenDialog.dismiss();
            page.getActivity().finish();
        }
        return false;
    }

    final FragmentUserPageGirl page;
}
