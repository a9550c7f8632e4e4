/*
 * Holds a title and a text. The no-argument constructor leaves the title null, and both
 * constructors leave the text null until setText is called.
 */
package com.netease.idate.model;

public class StringHolder {
    private String title;
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public StringHolder(String title) {
        this.title = title;
    }

    public StringHolder() {

    }

    public String getTitle() {
        return title;
    }
}
