/*
 * Reopens the keyboard on the comment input after the delayed post from onActivityResult, but only
 * while the fragment is attached and the input exists.
 */
package com.netease.idate.award.view;

class ShowInputRunnable implements Runnable {
    final AwardDetailFragment fragment;

    ShowInputRunnable(AwardDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded() && fragment.editText != null)
            fragment.showKeyboard(fragment.editText);
    }
}
