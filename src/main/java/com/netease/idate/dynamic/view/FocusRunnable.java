/*
 * Posted by showDetail after a delay. It makes the comment box focusable, focuses it, opens the
 * keyboard, and clears isViewReady so later detail loads skip this step.
 */
package com.netease.idate.dynamic.view;

class FocusRunnable implements Runnable {

    final DynamicDetailFragment fragment;

    FocusRunnable(DynamicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.commentEdit.setFocusable(true);
        fragment.commentEdit.setFocusableInTouchMode(true);
        fragment.commentEdit.requestFocus();
        fragment.showKeyboard(fragment.commentEdit);

        fragment.isViewReady = false;
    }
}
