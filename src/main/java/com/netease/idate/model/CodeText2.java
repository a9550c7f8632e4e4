/*
 * Pairs an int code with a text and exposes the text through getText; CodeTextSubA and
 * CodeTextSubB extend it.
 */
package com.netease.idate.model;

public class CodeText2 {
    private int code;
    private String text;

    public CodeText2(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
