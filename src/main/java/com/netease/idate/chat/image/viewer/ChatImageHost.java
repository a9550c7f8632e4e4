/*
 * Implemented by the activity that hosts ChatImageFragment; isHostActive chooses the duration of
 * the fullscreen animation.
 */
package com.netease.idate.chat.image.viewer;

public interface ChatImageHost {

    boolean isHostActive();
}
