/*
 * Wraps one toast text read through getMessage. There is no constructor or setter, so the text
 * stays null unless it is filled from outside.
 */
package com.netease.idate.event;



public class ToastMessageEvent {

    private String message;

    public String getMessage() {
        return message;
    }
}
