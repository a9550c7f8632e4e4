/*
 * Starts an upload by wrapping the file path and callback in a CreateCircleRequest and submitting
 * it to the protocol manager.
 */
package com.netease.idate.circle.create.request;

import com.netease.service.protocol.ProtocolManager;

public class AvatarUploader {

    public void createCircle(String path, CreateCircleCallback callback) {
        CreateCircleRequest task = new CreateCircleRequest(path, callback);
        ProtocolManager.getInstance().executeRequest(task);
    }
}
