/*
 * Opens and closes the soft keyboard through the InputMethodManager. Hiding goes by window token;
 * showing is for an EditText that is given focus first, either at once or after SHOW_DELAY_MS.
 */
package com.netease.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard.
 */
public class KeyboardUtil {

    /** Delay before a delayed show, so that the window has focus. */
    static final long SHOW_DELAY_MS = 200;

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 puts no condition on the hide.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Hides the keyboard of the focused view; true when one was shown. */
    public static boolean hideKeyboardIfShown(Activity activity) {
        if (activity == null) {
            return false;
        }
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to hide by, so the method reports false.
        if (focus == null) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The result is what the manager reports: true when this call hid a keyboard that was
        // showing.
        return imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public static void showKeyboard(EditText editText) {
        // Focus comes first because showSoftInput acts for the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showKeyboardDelayed(final InputMethodManager imm, final EditText editText) {
        editText.requestFocus();
        // The show runs on the view's thread 200 ms later, once focus has reached the window, and
        // it uses the manager the caller passed in.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, SHOW_DELAY_MS);
    }
}
