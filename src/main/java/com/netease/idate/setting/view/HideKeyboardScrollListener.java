/*
 * Scroll listener that hides the soft keyboard whenever the scroll view moves. It never intercepts
 * or consumes touch events, so those stay with the scroll view.
 */
package com.netease.idate.setting.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

import com.netease.engagement.view.OnScrollInterceptListener;

class HideKeyboardScrollListener implements OnScrollInterceptListener {
    private final AccountAuthFragment fragment;

    HideKeyboardScrollListener(AccountAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean interceptTouch(MotionEvent event) {
        return false;
    }

    @Override
    public boolean consumeTouch(MotionEvent event) {
        return false;
    }

    @Override
    public void onScrolled(ScrollView sv, int x, int y, int oldX, int oldY) {
        InputMethodManager imm = (InputMethodManager) this.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs the focused view's window token, so it is skipped when the input method is
        // inactive or nothing has focus. HIDE_NOT_ALWAYS leaves a keyboard shown with SHOW_FORCED
        // open.
        if (imm.isActive() && this.fragment.getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(this.fragment.getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
