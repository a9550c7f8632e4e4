/*
 * A plain serializable bean that pairs a coin balance with a list of award gifts. It is marked
 * Protectable. Its setters store the given values and its getters return them unchanged.
 */
package com.netease.idate.award.model.meta;

import com.netease.idate.common.widget.Protectable;
import com.netease.service.protocol.meta.AwardGiftInfo;

import java.io.Serializable;
import java.util.List;

public class AwardGiftWrapper implements Protectable, Serializable {

    private long coinBalance;

    private List<AwardGiftInfo> list;

    public long getCoinBalance() {
        return coinBalance;
    }

    public void setCoinBalance(long coinBalance) {
        this.coinBalance = coinBalance;
    }

    public List<AwardGiftInfo> getList() {
        return list;
    }

    public void setList(List<AwardGiftInfo> list) {
        this.list = list;
    }
}
