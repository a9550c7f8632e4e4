package com.netease.idate.chat.view;

/**
 * Something open on the chat screen that takes the action bar's left button before it goes back.
 */
interface ChatMenuController {

    boolean isHandled();

    boolean canHandle();

    void handle(Object target);
}
