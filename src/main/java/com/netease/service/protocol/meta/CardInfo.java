/*
 * Protectable wrapper that holds one SkillCardInfo behind a plain getter and setter.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

public class CardInfo implements Protectable {

    private SkillCardInfo cardInfo;

    public SkillCardInfo getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(SkillCardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }
}
