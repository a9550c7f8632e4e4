/*
 * Pairs a list of AwardGiftInfo entries with a list of ShowInfo entries. Both lists are read-only
 * fields that their getters return by reference.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;
import java.util.List;

public class GetImitationResult implements Protectable, Serializable {

    private List<AwardGiftInfo> giftList;
    private List<ShowInfo> showList;

    public List<AwardGiftInfo> getGiftList() {
        return giftList;
    }

    public List<ShowInfo> getShowList() {
        return showList;
    }
}
