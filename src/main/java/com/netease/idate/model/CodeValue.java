/*
 * Holds an int code and a text, both fixed at construction because there are no setters, and both
 * readable through getters.
 */
package com.netease.idate.model;

public class CodeValue {
    private int code;
    private String text;
    public CodeValue(int code, String text){
        this.code = code;
        this.text = text;
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }
}
