/*
 * Wraps a list of RecommendActivityInfo; getList returns null until setList stores a list.
 */
package com.netease.service.protocol.meta;

import java.util.List;

public class RecommendActivityListInfo {

    private List<RecommendActivityInfo> list;

    public List<RecommendActivityInfo> getList() {
        return list;
    }

    public void setList(List<RecommendActivityInfo> list) {
        this.list = list;
    }

}
