/*
 * Wraps a list of FaceInfo entries, which its one getter returns by reference.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;
import java.util.List;

public class FaceGroupDwonloadInfo implements Protectable, Serializable {

    private List<FaceInfo> list;

    public List<FaceInfo> getList() {
        return list;
    }
}
