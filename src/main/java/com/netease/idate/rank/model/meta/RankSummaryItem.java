package com.netease.idate.rank.model.meta;

import com.netease.service.protocol.meta.RankListItmeInfoInhome;

import java.util.List;

/**
 * A rank of the summary; the CP rank carries pairs of users instead of single ones.
 */
public class RankSummaryItem extends RankListItmeInfoInhome {
    private List<CpUserInfo> cpUserList;

    public List<CpUserInfo> getCpTopUserList() {
        return cpUserList;
    }
}
