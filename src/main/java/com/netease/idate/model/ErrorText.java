/*
 * Holds an int code and a text; only the text is exposed through a getter.
 */
package com.netease.idate.model;

public class ErrorText {
    private int code;
    private String text;
    public ErrorText(int code,String text){
        this.code = code;
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
