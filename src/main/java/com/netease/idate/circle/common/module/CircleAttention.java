/*
 * A circle entry whose constructor fixes its item style to 4.
 */
package com.netease.idate.circle.common.module;

public class CircleAttention extends CircleInfo {

    public CircleAttention() {
        itemStyle = 4;
    }

}
