/*
 * Describes one photo by name and URL, with a list of PiaInfo entries and a currentPhotoTag flag.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;
import java.util.ArrayList;

public class PhotoInfo implements Protectable, Serializable {

    private String photoName;
    private String photoUrl;
    private ArrayList<PiaInfo> piaInfoList;
    private boolean currentPhotoTag;

    public String getPhotoName() {
        return photoName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public ArrayList<PiaInfo> getPiaInfoList() {
        return piaInfoList;
    }

    /**
     * The only setter. It stores the given list itself, so later edits by the caller show up here;
     * passing null clears it.
     */
    public void setPiaInfoList(ArrayList<PiaInfo> piaInfoList) {
        this.piaInfoList = piaInfoList;
    }

    public boolean isCurrentPhotoTag() {
        return currentPhotoTag;
    }
}
