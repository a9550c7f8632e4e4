/*
 * Describes a face group by a String id, a name, a description and a bannerUrl, plus its list of
 * FaceInfo entries. All five fields are read-only through getters, and the id is a String rather
 * than a number.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;
import java.util.List;

public class FaceGroupInfo implements Protectable, Serializable {

    private String bannerUrl;
    private String description;
    private List<FaceInfo> faceList;
    private String id;
    private String name;

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getDescription() {
        return description;
    }

    public List<FaceInfo> getFaceList() {
        return faceList;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
