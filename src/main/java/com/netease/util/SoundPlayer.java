package com.netease.util;

/**
 * The asset tone player under the name this caller uses; all members are those of
 * com.netease.util.SystemTonePlayer.
 */
public class SoundPlayer extends com.netease.util.SystemTonePlayer {
}
