/*
 * Overrides the two empty SearchApi stubs to POST music and circle searches, each carrying the
 * search text and a page number.
 */
package com.netease.idate.api2;

import com.netease.idate.api.ApiClient;
import com.netease.idate.http.ParamsBuilder;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.circle.common.module.CircleTopicInfo;
import com.netease.service.protocol.meta.MusicItem;

public final class SearchApiImpl extends SearchApi {

    @Override
    public void searchMusic(String name, int page, LifecycleCallback<MusicItem.MusicList> callback) {
        ApiClient.post("/search/music", new ParamsBuilder()
                .add("name", name)
                .add("page", page)
                .build(), callback);
    }

    @Override
    public void searchCircle(String name, int page, LifecycleCallback<CircleTopicInfo> callback) {
        // The circle search sends its text under the key content, whereas the music search uses
        // name.
        ApiClient.post("/search/circle", new ParamsBuilder()
                .add("content", name)
                .add("page", page)
                .build(), callback);
    }
}
