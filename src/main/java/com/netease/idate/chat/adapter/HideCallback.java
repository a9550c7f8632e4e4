/*
 * Lets one background cell hide another cell's selection bar before it takes the selection.
 */
package com.netease.idate.chat.adapter;

interface HideCallback {

    void hide();
}
