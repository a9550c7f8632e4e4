/*
 * Describes one circle topic from the topic list request: its type, title, picture URL and
 * keywords. TopicInfoListBean wraps the list of topics. Neither class has setters, so their values
 * are filled from outside.
 */
package com.netease.idate.circle.create.topic;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;
import java.util.List;

/**
 * 圈子话题: 创建圈子时第一步选的话题, type 随创建请求发出
 */
public class TopicInfo implements Protectable, Serializable {
    private int type;
    private String title;
    private String picUrl;
    private String[] keywords;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String[] getKeywords() {
        return keywords;
    }

    /**
     * 话题列表接口返回的数据
     */
    public static class TopicInfoListBean implements Protectable, Serializable {
        /**
         * Null until filled; getList hands back this same list object, not a copy.
         */
        private List<TopicInfo> list;

        public List<TopicInfo> getList() {
            return list;
        }
    }
}
