/*
 * Stores a code and a text, both set once in the constructor; only the text has a getter.
 */
package com.netease.idate.model;

public class CodeTextPair {
    private int code;
    private String text;

    public String getText() {
        return text;
    }

    public CodeTextPair(int code, String text) {
        this.code = code;
        this.text = text;
    }
}
