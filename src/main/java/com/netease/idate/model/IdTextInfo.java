/*
 * Holds a label, a code and a text; the constructor's id argument is stored as code and is what
 * getCode returns.
 */
package com.netease.idate.model;

public class IdTextInfo {
    private String label;
    private int code;
    private String text;

    public IdTextInfo(String label, int id, String text) {
        this.label = label;
        this.code = id;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public int getCode() {
        return code;
    }
}
