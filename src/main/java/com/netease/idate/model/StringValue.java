/*
 * Holds one string, fixed at construction and readable through getValue.
 */
package com.netease.idate.model;

public class StringValue {
    private String value;

    public String getValue() {
        return value;
    }

    public StringValue(String value) {
        this.value = value;
    }
}
