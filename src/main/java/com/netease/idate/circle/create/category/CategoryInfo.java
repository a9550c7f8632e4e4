/*
 * Value object whose type code, display name and drawable resource id are set once in the
 * constructor and never changed. It is Serializable, so it can travel in an Intent or Bundle.
 */
package com.netease.idate.circle.create.category;

import java.io.Serializable;

/**
 * 圈子的动态类型: 创建圈子时第二步选的分类, type 随创建请求作为动态类型发出
 */
public class CategoryInfo implements Serializable {
    private int type;
    private String name;
    private int imageResId;

    public CategoryInfo(int type, String name, int imageResId) {
        this.type = type;
        this.name = name;
        this.imageResId = imageResId;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getImageResId() {
        return imageResId;
    }
}
