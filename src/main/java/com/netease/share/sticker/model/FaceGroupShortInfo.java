/*
 * Plain mutable record for one face group: display fields plus download status and two counters;
 * StickerStore fills instances from a JSON array.
 */
package com.netease.share.sticker.model;

public class FaceGroupShortInfo {
    public int type;
    public boolean isNew = false;
    public int position;
    public String name;
    public String logoUrl;
    public String url;
    public String id;

    // data for download
    public int downloadStatus;
    public long total, progress;
}
