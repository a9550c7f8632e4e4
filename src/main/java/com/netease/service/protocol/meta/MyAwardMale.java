package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;
import java.util.List;

public class MyAwardMale implements Protectable, Serializable {

    private int count;
    private List<AwardInfo> list;
    private int totalCount;

    public int getCount() {
        return count;
    }

    public List<AwardInfo> getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
