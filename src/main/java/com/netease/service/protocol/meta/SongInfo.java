/*
 * Base data of a song: album name and picture, name and play URL. MusicItem extends it, so these
 * getters also serve every MusicItem.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class SongInfo implements Protectable, Serializable {

    private String albumName;
    private String albumPic;
    private String name;
    private String playUrl;

    public String getAlbumName() {
        return albumName;
    }

    public String getAlbumPic() {
        return albumPic;
    }

    public String getName() {
        return name;
    }

    public String getPlayUrl() {
        return playUrl;
    }
}
