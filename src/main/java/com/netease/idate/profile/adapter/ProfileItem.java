/*
 * A caption and content pair for one profile row, together with the adapter that created it.
 */
package com.netease.idate.profile.adapter;

public class ProfileItem {
    final ProfileListAdapter owner;
    public String caption;
    public String content;

    public ProfileItem(ProfileListAdapter adapter, String caption, String content) {
        this.owner = adapter;
        this.caption = caption;
        this.content = content;
    }
}
