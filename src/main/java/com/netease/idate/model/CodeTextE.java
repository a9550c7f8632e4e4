/*
 * Stores an int code and a text; the text parameter's @NonNull is a lint-time contract that is not
 * checked at runtime.
 */
package com.netease.idate.model;

import android.support.annotation.NonNull;

public class CodeTextE {
    private int code;
    private String text;

    public CodeTextE(int code, @NonNull String text) {
        this.code = code;
        this.text = text;
    }
}
