/*
 * Describes a song as SongInfo plus an artist, an id, a token, and two booleans, playing and
 * selected, that only setters touch. The nested MusicList wraps one page of MusicItems with its
 * pageSize, totalCount and a MsgRemarkInfo, and answers whether more items remain.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;
import java.util.List;

public class MusicItem extends SongInfo {

    private String artist;
    private long id;
    private String token;
    private boolean playing;
    private boolean selected;

    public String getArtist() {
        return artist;
    }

    public long getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public static class MusicList implements Protectable, Serializable {

        private List<MusicItem> list;
        private int pageSize;
        private int totalCount;
        private MsgRemarkInfo remarkInfo;

        public List<MusicItem> getList() {
            return list;
        }

        public void setList(List<MusicItem> list) {
            this.list = list;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public MsgRemarkInfo getRemarkInfo() {
            return remarkInfo;
        }

        public void setRemarkInfo(MsgRemarkInfo remarkInfo) {
            this.remarkInfo = remarkInfo;
        }

        /**
         * True only when list is non-null and holds fewer items than totalCount. For example, 20
         * items with totalCount 45 gives true, 45 of 45 gives false, and a null list gives false
         * whatever totalCount is.
         */
        public boolean hasMore() {
            return list != null && list.size() < totalCount;
        }
    }
}
