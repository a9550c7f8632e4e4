/*
 * Pairs a list of FaceInfo entries with a long lastmodified value; both fields are exposed through
 * getters only, with no setters.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;
import java.util.List;

public class CustomStickerListResult implements Protectable, Serializable {
    private List<FaceInfo> list;
    private long lastmodified;

    public List<FaceInfo> getList() {
        return list;
    }

    public long getLastmodified() {
        return lastmodified;
    }
}
