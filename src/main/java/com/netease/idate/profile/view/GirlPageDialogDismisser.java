package com.netease.idate.profile.view;

class GirlPageDialogDismisser implements Runnable {
    GirlPageDialogDismisser(final FragmentUserPageGirl whichPage) {
        page = whichPage;
    }

    @Override
    public void run() {
        if (page.levelUpDialog != null) {
            page.levelUpDialog.dismiss();
        }
        // Nulled before showLevelUpIfNeeded runs, so that call finds no level-up dialog set.
        page.levelUpDialog = null;
        page.showLevelUpIfNeeded();
    }

    final FragmentUserPageGirl page;
}
