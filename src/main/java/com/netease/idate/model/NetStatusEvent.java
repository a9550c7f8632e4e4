/*
 * Carries an Android NetworkInfo given at construction, and stores null unchecked if that is what
 * is passed. toString embeds the NetworkInfo through string concatenation, so it prints the word
 * null in that case instead of throwing.
 */
package com.netease.idate.model;

import android.net.NetworkInfo;

public class NetStatusEvent {
    private NetworkInfo networkInfo;

    public NetStatusEvent(NetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
    }

    public NetworkInfo getNetworkInfo() {
        return networkInfo;
    }

    @Override
    public String toString() {
        return "NetStatusEvent{" +
                "mNetworkInfo=" + networkInfo +
                '}';
    }
}
