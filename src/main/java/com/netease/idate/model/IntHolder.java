/*
 * Holds one int, fixed at construction and readable through getValue.
 */
package com.netease.idate.model;

public class IntHolder {
    private int value;

    public int getValue() {
        return value;
    }

    public IntHolder(int value) {
        this.value = value;
    }
}
