/*
 * Holds a code and a text in package-private fields, so code in the same package can read or
 * change both directly.
 */
package com.netease.idate.model;

public class CodeTextD {
    int code;
    String text;

    public CodeTextD(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
