/*
 * Pairs an int code with a text; only the text is readable from outside the class.
 */
package com.netease.idate.model;

public class CodeText {
    private int code;
    private String text;
    public CodeText(int code, String text){
        this.code = code;
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
