/*
 * Subclass of CodeText2 that adds nothing; its constructor forwards both arguments unchanged.
 */
package com.netease.idate.model;

public class CodeTextSubA extends CodeText2 {
    public CodeTextSubA(int code, String text) {
        super(code, text);
    }
}
