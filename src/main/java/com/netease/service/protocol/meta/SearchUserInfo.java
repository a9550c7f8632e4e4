package com.netease.service.protocol.meta;

/**
 * A user of the search results: the same user as RankUserInfo, whose vip flag the search answer
 * names "vip".
 */
public class SearchUserInfo extends RankUserInfo {

    private boolean vip;

    @Override
    public boolean isVip() {
        return vip;
    }
}
