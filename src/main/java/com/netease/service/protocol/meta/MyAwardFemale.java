/*
 * Plain data holder for awards: a count, a total count, a list of AwardInfo entries and a notice
 * text.
 */
package com.netease.service.protocol.meta;

import java.util.ArrayList;

/**
 * 妹纸中获得的所有礼品
 *
 */
public class MyAwardFemale {
    /**
     * 已获取礼品总个数
     */
    public int count;
    
    public int totalCount;
    
    /**
     * 礼品列表
     */
    public ArrayList<AwardInfo> list;
    
    public String noticeTips;
}
