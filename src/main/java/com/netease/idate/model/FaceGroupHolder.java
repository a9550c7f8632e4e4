/*
 * Wraps one FaceGroupInfo received in the constructor and returns that same reference from
 * getFaceGroupInfo; there is no way to replace it.
 */
package com.netease.idate.model;

import com.netease.service.protocol.meta.FaceGroupInfo;

public class FaceGroupHolder {

    private FaceGroupInfo faceGroupInfo;

    public FaceGroupHolder(FaceGroupInfo faceGroupInfo) {
        this.faceGroupInfo = faceGroupInfo;
    }

    public FaceGroupInfo getFaceGroupInfo() {
        return faceGroupInfo;
    }
}
