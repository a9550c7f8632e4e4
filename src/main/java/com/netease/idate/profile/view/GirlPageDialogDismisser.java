/*
 * Closes and clears the page's unlock dialog, then asks the page to show a level-up if needed, so
 * that prompt comes only after the unlock dialog is gone.
 */
package com.netease.idate.profile.view;

class GirlPageDialogDismisser implements Runnable {
    GirlPageDialogDismisser(final FragmentUserPageGirl whichPage) {
        page = whichPage;
    }

    @Override
    public void run() {
        if (page.unlockDialog != null) {
            page.unlockDialog.dismiss();
        }
        // The field is nulled even when it was already null, so later checks on the page always
        // see no unlock dialog.
        page.unlockDialog = null;
        page.showLevelUpIfNeeded();
    }

    final FragmentUserPageGirl page;
}
