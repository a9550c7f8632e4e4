/*
 * Describes a gift by an id, a backupId, a name, several int prices and a set of int and boolean
 * flags. Most fields have a plain getter and setter. The public fields can also be written
 * directly, which bypasses the setters, so logic placed in a setter does not run for direct
 * writes.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class GiftInfo implements Protectable, Serializable {

    /**
     * backupId, id, name, newVipPrice, price, specialGift, usercp and vipPrice are public. share,
     * status, times and type change only through their setters, and crown and visible have no
     * setter at all.
     */
    public int backupId;
    public int id;
    public String name;
    public int newVipPrice;
    public int price;
    private int share;
    public int specialGift;
    private int status;
    private int times;
    private int type;
    /**
     * A long here, while MessageInfo keeps its own usercp as an int, so copying between the two
     * needs a narrowing cast.
     */
    public long usercp;
    public int vipPrice;
    private boolean crown;
    private boolean visible;

    public int getBackupId() {
        return backupId;
    }

    public void setBackupId(int backupId) {
        this.backupId = backupId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNewVipPrice() {
        return newVipPrice;
    }

    public void setNewVipPrice(int newVipPrice) {
        this.newVipPrice = newVipPrice;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public int getSpecialGift() {
        return specialGift;
    }

    public void setSpecialGift(int specialGift) {
        this.specialGift = specialGift;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUsercp() {
        return usercp;
    }

    public void setUsercp(long usercp) {
        this.usercp = usercp;
    }

    public int getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(int vipPrice) {
        this.vipPrice = vipPrice;
    }

    public boolean isCrown() {
        return crown;
    }

    public boolean isVisible() {
        return visible;
    }
}
