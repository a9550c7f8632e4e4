package com.netease.idate.home.model.meta;

import com.netease.idate.common.model.meta.ItemBaseInfo;

import java.util.List;

/**
 * One row of the home filter: its title, its choices (the last is "any") and its type (0 sex,
 * 1 identity, 2 area).
 */
public class HomeFiterInfo extends ItemBaseInfo {
    private List<String> arrayDatas;
    private String title;
    private int type;

    public HomeFiterInfo(List<String> arrayDatas, String title, int type) {
        this.arrayDatas = arrayDatas;
        this.title = title;
        this.type = type;
        // HomeFilterAdapter draws style 0 (a HomeFilterView) of its two view types.
        this.itemStyle = 0;
    }

    public List<String> getArrayDatas() {
        return arrayDatas;
    }

    public String getTitle() {
        return title;
    }
}
