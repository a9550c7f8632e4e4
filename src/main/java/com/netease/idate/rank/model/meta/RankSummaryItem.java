package com.netease.idate.rank.model.meta;

import com.netease.service.protocol.meta.RankListItmeInfoInhome;

/**
 * Adds no members; it gives summary entries a type of their own within this package.
 */
public class RankSummaryItem extends RankListItmeInfoInhome {

}
