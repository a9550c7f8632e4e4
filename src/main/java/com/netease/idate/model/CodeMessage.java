/*
 * Stores an int code and a text, both given at construction.
 */
package com.netease.idate.model;

public class CodeMessage {
    private int code;
    private String text;
    public CodeMessage(int code, String text)
    {
        this.code = code;
        this.text = text;
    }
}
