/*
 * Pairs a praised flag fixed at construction with a PraiseResult that starts null and is attached
 * later through setResult, so getResult returns null until that call.
 */
package com.netease.idate.model;

import com.netease.service.protocol.meta.PraiseResult;

public class PraiseState {
    private boolean praised;
    private PraiseResult result;

    public PraiseResult getResult() {
        return result;
    }

    public void setResult(PraiseResult result) {
        this.result = result;
    }

    public PraiseState(boolean praised) {
        this.praised = praised;
    }

    public boolean isPraised() {
        return praised;
    }
}
