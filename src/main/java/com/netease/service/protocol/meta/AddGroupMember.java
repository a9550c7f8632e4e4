/*
 * Serializable wrapper around one GroupMemberMarker, whose getter and setter use the field's
 * capitalised name as it stands.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.group.GroupMemberMarker;

import java.io.Serializable;

public class AddGroupMember implements Serializable{
    private GroupMemberMarker IAddHeadForGroup;


    public GroupMemberMarker getIAddHeadForGroup() {
        return IAddHeadForGroup;
    }

    public void setIAddHeadForGroup(GroupMemberMarker iAddHeadForGroup) {
        IAddHeadForGroup = iAddHeadForGroup;
    }

}
