/*
 * Wraps a CheckLuckyPairCardResult given to the constructor. getLuckyPairResult returns that same
 * reference, and the class has no setter to swap it out later.
 */
package com.netease.idate.model;

import com.netease.service.protocol.meta.CheckLuckyPairCardResult;

public class LuckyPairResultHolder {
    private CheckLuckyPairCardResult luckyPairResult;

    public LuckyPairResultHolder(CheckLuckyPairCardResult luckyPairResult) {
        this.luckyPairResult = luckyPairResult;
    }

    public CheckLuckyPairCardResult getLuckyPairResult() {
        return luckyPairResult;
    }
}
