package com.netease.util;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows the soft keyboard for an edit text once it can take it.
 */
public class KeyboardUtils {

    public static void showSoftInput(InputMethodManager imm, EditText editText) {
        KeyboardUtil.showKeyboardDelayed(imm, editText);
    }
}
