/*
 * Once the dialog it is attached to is dismissed, clears the fragment's dialog field and
 * re-enables clicks on LuckyPairTwoKindFragment.
 */
package com.netease.idate.chat.view;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {

    final LuckyPairTwoKindFragment fragment;

    DialogDismissListener(LuckyPairTwoKindFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.dialog = null;
        fragment.canClick = true;
    }
}
