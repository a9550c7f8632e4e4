/*
 * Told about each member whose selection was just toggled, after its flag has changed.
 */
package com.netease.idate.group.member;

import com.netease.service.protocol.meta.SmallPortraitInfo;

public interface GroupMemberSelectListener {

    public void onMemberToggled(SmallPortraitInfo newChoosedMember);
}
