package com.netease.idate.circle.common.module;

public class CircleRecommand extends CircleInfo {

    /**
     * Every instance starts with item style 6. CircleRecommandInfo uses this type for both its
     * lists.
     */
    public CircleRecommand() {
        itemStyle = 6;
    }
}
