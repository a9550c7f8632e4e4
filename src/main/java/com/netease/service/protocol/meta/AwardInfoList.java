/*
 * Plain holder for a page of awards, with counts and notice tips.
 */
package com.netease.service.protocol.meta;

import java.util.ArrayList;

public class AwardInfoList {
    public int count;
    public ArrayList<AwardInfo> list;
    public int totalCount;
    public String noticeTips;
}
