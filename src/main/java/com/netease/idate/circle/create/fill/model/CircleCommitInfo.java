/*
 * Mutable form state for the circle being created, filled field by field through setters. It is
 * Serializable, so it can be put into an Intent or Bundle. The portrait is described by its source
 * string plus an x, y, width, height box.
 */
package com.netease.idate.circle.create.fill.model;

import android.text.TextUtils;

import com.netease.idate.circle.create.category.CategoryInfo;
import com.netease.idate.circle.create.topic.TopicInfo;

import java.io.Serializable;

/**
 * 创建圈子时填好的内容; portraitOriginal 先是本地裁剪图的路径, 上传后换成网址
 */
public class CircleCommitInfo implements Serializable {
    private String name;
    private String description;
    /**
     * topicInfo and categoryInfo stay null until their setters are called; no getter here checks
     * them.
     */
    private TopicInfo topicInfo;
    private CategoryInfo categoryInfo;
    private String portraitOriginal;
    /**
     * The four portrait box values are plain ints with no range checks, and they read 0 until set.
     */
    private int portraitX;
    private int portraitY;
    private int portraitWidth;
    private int portraitHeight;
    private long sysPortraitId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public TopicInfo getTopicInfo() {
        return topicInfo;
    }

    public void setTopicInfo(TopicInfo topicInfo) {
        this.topicInfo = topicInfo;
    }

    public CategoryInfo getCategoryInfo() {
        return categoryInfo;
    }

    public void setCategoryInfo(CategoryInfo categoryInfo) {
        this.categoryInfo = categoryInfo;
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

    public void setSysPortraitId(long sysPortraitId) {
        this.sysPortraitId = sysPortraitId;
    }

    /**
     * 头像已上传: portraitOriginal 是网址而不是本地路径
     */
    public boolean isImageUploaded() {
        return !TextUtils.isEmpty(portraitOriginal) && portraitOriginal.startsWith("http");
    }
}
