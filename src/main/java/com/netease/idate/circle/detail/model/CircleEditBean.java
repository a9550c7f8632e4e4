/*
 * Gathers what a circle edit submits: the circle id, the original portrait, a crop rectangle on
 * it, the description and the dynamic type. Every field except dynamicType has a setter.
 * dynamicType can only be read, so it keeps its default 0 unless it is filled from outside.
 */
package com.netease.idate.circle.detail.model;

import java.io.Serializable;

/**
 * 编辑圈子时提交的内容: 头像(原图和裁剪位置)、简介、动态类型
 */
public class CircleEditBean implements Serializable {
    private long id;
    private String portraitOriginal;
    /**
     * With portraitX, portraitWidth and portraitHeight, this marks the part of portraitOriginal
     * that is kept as the portrait.
     */
    private int portraitX;
    private int portraitY;
    private int portraitWidth;
    private int portraitHeight;
    private String description;
    private int dynamicType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPortraitOriginal() {
        return portraitOriginal;
    }

    public void setPortraitOriginal(String portraitOriginal) {
        this.portraitOriginal = portraitOriginal;
    }

    public int getPortraitX() {
        return portraitX;
    }

    public void setPortraitX(int portraitX) {
        this.portraitX = portraitX;
    }

    public int getPortraitY() {
        return portraitY;
    }

    public void setPortraitY(int portraitY) {
        this.portraitY = portraitY;
    }

    public int getPortraitWidth() {
        return portraitWidth;
    }

    public void setPortraitWidth(int portraitWidth) {
        this.portraitWidth = portraitWidth;
    }

    public int getPortraitHeight() {
        return portraitHeight;
    }

    public void setPortraitHeight(int portraitHeight) {
        this.portraitHeight = portraitHeight;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDynamicType() {
        return dynamicType;
    }
}
