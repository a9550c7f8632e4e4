/*
 * Protectable pair of an award id and its winner's user info, stored as given with no checks.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

public class AwardWinnerInfo implements Protectable {
    private long id;
    private AwardUserInfo winner;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public AwardUserInfo getWinner() {
        return winner;
    }

    public void setWinner(AwardUserInfo winner) {
        this.winner = winner;
    }
}
