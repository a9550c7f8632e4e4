/*
 * Presents recent contacts followed by friends as one indexed list. It also answers which
 * positions start each section or end the recent part.
 */
package com.netease.idate.search.at;

import com.netease.idate.common.lifecycle.LifecycleAware;
import com.netease.service.protocol.meta.SmallPortraitInfo;

public interface AtSearchDataSource extends LifecycleAware {
    int getCount();

    void loadForType(int typeRecentAt);

    void addRecent(SmallPortraitInfo item);

    int getRecentStartIndex();

    boolean isRecent(int position);

    int getAllFriendsStartIndex();

    boolean isAllFriendsHeader(int pos);

    SmallPortraitInfo getItem(int i);

    boolean isLastRecent(int pos);
}
