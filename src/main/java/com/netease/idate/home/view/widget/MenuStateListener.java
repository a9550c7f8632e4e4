/*
 * Receives the completion events for the show and hide animations of OneByOneMenuBar.
 */
package com.netease.idate.home.view.widget;

public interface MenuStateListener {
    void onMenuShown();
    void onMenuHidden();
}
