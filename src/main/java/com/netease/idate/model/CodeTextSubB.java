/*
 * Adds no members to CodeText2, giving a distinct type that carries identical data.
 */
package com.netease.idate.model;

public class CodeTextSubB extends CodeText2 {
    public CodeTextSubB(int code, String text) {
        super(code, text);
    }
}
