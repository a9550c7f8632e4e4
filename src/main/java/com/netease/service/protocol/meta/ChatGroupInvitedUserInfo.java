/*
 * Pairs one user's portrait info with an invite log string. generateTestData fills the user from
 * SmallPortraitInfo.generateTestData and the log from a string resource read through
 * EngagementApp.getInstance().
 */
package com.netease.service.protocol.meta;

import com.netease.date.R;
import com.netease.idate.common.EngagementApp;

public class ChatGroupInvitedUserInfo {
    private SmallPortraitInfo user;
    private String inviteLog;

    public static ChatGroupInvitedUserInfo generateTestData() {
        ChatGroupInvitedUserInfo info = new ChatGroupInvitedUserInfo();
        info.setUser(SmallPortraitInfo.generateTestData());
        info.setInviteLog(EngagementApp.getInstance().getResources().getString(R.string.string_501092763));
        return info;
    }

    public SmallPortraitInfo getUser() {
        return user;
    }

    public void setUser(SmallPortraitInfo user) {
        this.user = user;
    }

    public String getInviteLog() {
        return inviteLog;
    }

    public void setInviteLog(String inviteLog) {
        this.inviteLog = inviteLog;
    }

}
