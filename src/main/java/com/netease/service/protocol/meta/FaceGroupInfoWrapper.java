/*
 * Wraps a single FaceGroupInfo in a Protectable object, storing and returning the reference
 * unchanged.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

public class FaceGroupInfoWrapper implements Protectable {

    private FaceGroupInfo faceGroupInfo;

    public FaceGroupInfo getFaceGroupInfo() {
        return faceGroupInfo;
    }

    public void setFaceGroupInfo(FaceGroupInfo faceGroupInfo) {
        this.faceGroupInfo = faceGroupInfo;
    }
}
