/*
 * Plain holder for a browsable album entry, keeping a path, a numeric id, an integer type and a
 * title, and exposing getters for the path, type and title.
 */
package com.netease.idate.album.explorer.model.item;

public class ExplorerItem {

    private String path;

    private long id;

    private int type;

    private String title;

    public ExplorerItem(String path, long id, int type, String title) {
        this.path = path;
        this.id = id;
        this.type = type;
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
