/*
 * Serializable item model carrying a mutable style code; Protectable is an empty marker interface,
 * so implementing it adds no methods.
 */
package com.netease.idate.common.model.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class ItemBaseInfo implements Protectable, Serializable {
    protected int itemStyle;


    public ItemBaseInfo() {
        this.itemStyle = 4;
    }


    public int getItemStyle() {
        return itemStyle;
    }

    public void setItemStyle(int itemStyle) {
        this.itemStyle = itemStyle;
    }
}
