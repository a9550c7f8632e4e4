/*
 * Plain holder for award users, with counts and a pick flag.
 */
package com.netease.service.protocol.meta;

import java.util.ArrayList;

public class AwardUserListInfo {
    public int count;
    public int totalCount;
    public boolean isShowPick;
    public ArrayList<AwardUserInfo> list;
}
