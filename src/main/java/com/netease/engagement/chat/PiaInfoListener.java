/*
 * Callbacks for adding, renaming and removing PiaInfo entries attached to photos. Adds are keyed
 * by photo position and URL, the rest by entry id.
 */
package com.netease.engagement.chat;

import com.netease.service.protocol.meta.PiaInfo;

import java.util.List;

public interface PiaInfoListener {
    public void addPiaInfo(int position,String photoUrl,PiaInfo piaInfo);
    public void updatePiaInfoId(long oldId,long newId);
    public void removePiaInfo(long id);
    public void removePiaInfos(List<Long> ids);
}
