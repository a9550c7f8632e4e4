/*
 * Asks the fragment's input method manager to show the soft keyboard for its input field, with no
 * flags.
 */
package com.netease.idate.dynamic.view;

class ShowKeyboardRunnable implements Runnable {
    final ChoicePiaFragment owner;

    ShowKeyboardRunnable(ChoicePiaFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        owner.inputMethodManager.showSoftInput(owner.inputEdit, 0);
    }
}
