/*
 * Holds one string, fixed at construction and exposed through getText.
 */
package com.netease.idate.model;

public class TextHolder {
    private String text;
    public TextHolder(String text){
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
