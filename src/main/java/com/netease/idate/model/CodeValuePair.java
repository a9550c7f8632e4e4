/*
 * Pairs an int code with a string. The constructor parameter value is stored in the field text,
 * and its @NonNull is a lint-time contract only.
 */
package com.netease.idate.model;

import android.support.annotation.NonNull;

public class CodeValuePair {
    private int code;
    private String text;
    public CodeValuePair(int code, @NonNull String value){
        this.code = code;
        this.text = value;
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }
}
