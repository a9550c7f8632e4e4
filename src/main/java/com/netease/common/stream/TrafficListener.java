/*
 * Receives inbound and outbound byte counts, with type telling a per-stream report from a global
 * one.
 */
package com.netease.common.stream;

public interface TrafficListener {

    public static final byte GLOBAL = 0x07;

    public static final byte STREAM = 0x05;

    public void onTrafficIn(byte type, long volume);

    public void onTrafficOut(byte type, long volume);
}
