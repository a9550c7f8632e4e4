/*
 * Holds one photo URL and whether it is selected; both fields are public and mutable.
 */
package com.netease.idate.profile.model;

public class PhotoItem {
    public String url;
    public boolean selected;

    public PhotoItem(String url, boolean selected) {
        this.url = url;
        this.selected = selected;
    }
}
