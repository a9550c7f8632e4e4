/*
 * Carries a single AwardWinnerInfo that is fixed at construction, because there is no setter, and
 * returns the same reference from its getter.
 */
package com.netease.idate.model;

import com.netease.service.protocol.meta.AwardWinnerInfo;

public class AwardWinnerHolder {
    private AwardWinnerInfo awardWinnerInfo;

    public AwardWinnerHolder(AwardWinnerInfo awardWinnerInfo) {
        this.awardWinnerInfo = awardWinnerInfo;
    }

    public AwardWinnerInfo getAwardWinnerInfo() {
        return awardWinnerInfo;
    }
}
