package com.netease.engagement.util;

/**
 * The kinds of level change the app announces.
 */
public enum LevelUpType {
    None,
    Male_Level_Up,
    Male_Level_Up_1,
    Male_Level_Down,
    Female_Level_Up
}
