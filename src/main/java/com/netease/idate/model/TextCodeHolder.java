/*
 * Declares text before code, yet the constructor takes code first and then text; only the text has
 * a getter.
 */
package com.netease.idate.model;

public class TextCodeHolder {
    private String text;
    private int code;
    public TextCodeHolder(int code, String text){
        this.code = code;
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
