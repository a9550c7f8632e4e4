/*
 * Wraps a single FaceInfo in a Protectable object, storing and returning the reference unchanged.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

public class FaceInfoWrapper implements Protectable {

    private FaceInfo faceInfo;

    public FaceInfo getFaceInfo() {
        return faceInfo;
    }

    public void setFaceInfo(FaceInfo faceInfo) {
        this.faceInfo = faceInfo;
    }
}
