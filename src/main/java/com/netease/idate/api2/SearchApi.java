/*
 * Builds user, music and circle search requests. searchUsers is implemented here and always POSTs
 * to /search/search; searchMusic and searchCircle are empty and are overridden in SearchApiImpl.
 * In searchUsers every numeric filter is turned into a string before it is added.
 */
package com.netease.idate.api2;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.netease.idate.api.ApiClient;
import com.netease.idate.http.ParamsBuilder;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.circle.common.module.CircleTopicInfo;
import com.netease.service.protocol.meta.MusicItem;
import com.netease.service.protocol.meta.SearchListInfo;

public class SearchApi {

    /**
     * Works in two modes chosen by tag: a positive tag sends only tag and page and ignores every
     * other filter; otherwise each filter is sent only when it holds a set value.
     */
    public void searchUsers(int ageBegin, int ageEnd, int constellation, int province, int city, int hasPrivatePhoto, int income, int page,
                            int isNewUser, int chatSkill, int hasDynamic, String uidNick, int hasCert, int tag, int area, int sex, LifecycleCallback<SearchListInfo> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        // Example: tag=3, page=2 sends just tag=3 and page=2, even if ageBegin or uidNick are
        // supplied.
        if (tag > 0) {
            builder.add("tag", String.valueOf(tag));
            builder.add("page", String.valueOf(page));
            ApiClient.post("/search/search", builder.build(), callback);
        } else {
            // Age bounds are sent unconditionally, so zero or negative values reach the server
            // unchanged.
            builder.add("ageBegin", String.valueOf(ageBegin));
            builder.add("ageEnd", String.valueOf(ageEnd));
            // Most filters treat 0 or less as unset and are added only when positive.
            if (constellation > 0) {
                builder.add("constellation", String.valueOf(constellation));
            }
            if (province > 0) {
                builder.add("province", String.valueOf(province));
            }
            if (income > 0) {
                builder.add("income", String.valueOf(income));
            }
            if (hasPrivatePhoto > 0) {
                builder.add("hasPrivatePhoto", String.valueOf(hasPrivatePhoto));
            }
            if (chatSkill > 0) {
                builder.add("chatSkill", String.valueOf(chatSkill));
            }
            // TextUtils.isEmpty is true for both null and empty strings, so either leaves uidNick
            // out.
            if (!TextUtils.isEmpty(uidNick)) {
                builder.add("uidNick", uidNick);
            }
            if (hasDynamic > 0) {
                builder.add("hasDynamic", String.valueOf(hasDynamic));
            }
            if (city > 0) {
                builder.add("city", "" + city);
            }
            // area, sex and hasCert instead use -1 as unset, so 0 is a real value and is sent:
            // sex=0 adds sex=0, while sex=-1 adds nothing.
            if (area > -1) {
                builder.add("area", "" + area);
            }
            if (sex > -1) {
                builder.add("sex", "" + sex);
            }
            if (isNewUser > 0) {
                builder.add("isNewUser", String.valueOf(isNewUser));
            }
            if (hasCert > -1) {
                builder.add("hasCert", String.valueOf(hasCert));
            }
            // In this mode page is always sent, whatever its value.
            builder.add("page", String.valueOf(page));
            if (tag > 0) {
                builder.add("tag", String.valueOf(tag));
            }
            ApiClient.post("/search/search", builder.build(), callback);
        }
    }

    public void searchMusic(@NonNull String name, @NonNull int page, LifecycleCallback<MusicItem.MusicList> callback) {
    }

    public void searchCircle(@NonNull String name, @NonNull int page, LifecycleCallback<CircleTopicInfo> callback) {
    }
}
