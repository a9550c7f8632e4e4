/*
 * Reports whether binding a member's user info to an avatar HeadView succeeded.
 */
package com.netease.idate.group;

import com.netease.engagement.view.HeadView;
import com.netease.service.protocol.meta.SmallPortraitInfo;

public interface MemberBindCallback {

    void onMemberBound(boolean success, HeadView avatar, SmallPortraitInfo user);
}
