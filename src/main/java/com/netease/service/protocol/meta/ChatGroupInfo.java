/*
 * Holds one chat group's data: id, name, two portrait URLs, owner, an array of member portraits
 * with member and invited counts, a dnd value and a group level. Each field has a plain getter and
 * setter that store and return references as given. The static generateTestData builds a filled
 * instance from random numbers, a string resource read through the EngagementApp singleton, and
 * DebugData images. Only that factory sets memberCount and members.length from the same count; the
 * setters themselves do not keep the two in step.
 */
package com.netease.service.protocol.meta;

import com.netease.date.R;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;
import java.util.Random;

public class ChatGroupInfo implements Protectable, Serializable {
    private long id;
    private String name;
    private String portraitUrl;
    private String portraitUrl306;
    private long owner;
    private SmallPortraitInfo[] members;
    private long memberCount;
    private long invitedCount;
    private int dnd;
    private int groupLevel;

    /**
     * Builds an instance with random values. groupLevel is never set and stays 0. Id and owner
     * come from nextInt(100000000), so each lies between 0 and 99,999,999.
     */
    public static ChatGroupInfo generateTestData() {
        ChatGroupInfo info = new ChatGroupInfo();
        Random r = new Random();
        info.setId(r.nextInt(100000000));
        info.setName(EngagementApp.getInstance().getResources().getString(R.string.string_1036413145));
        info.setPortraitUrl(DebugData.getUserImage());
        info.setPortraitUrl306(DebugData.getUserImage());
        info.setOwner(r.nextInt(100000000));
        // Half the time the group gets exactly 100 members, otherwise 1 to 10. For example,
        // nextBoolean false and nextInt(10) returning 3 gives 4 members, memberCount 4 and an
        // invitedCount of 4 to 13.
        int countMember = 0;
        if (r.nextBoolean()) {
            countMember = 100;
        } else {
            countMember = r.nextInt(10) + 1;
        }

        info.setMembers(new SmallPortraitInfo[countMember]);

        // setMembers keeps the array reference, so writing through getMembers fills the stored
        // array in place.
        for (int j = 0; j < countMember; j++)
            info.getMembers()[j] = SmallPortraitInfo.generateTestData();

        info.setMemberCount(countMember);
        // invitedCount is never below memberCount here, since it adds 0 to 9 to the member count.
        info.setInvitedCount(countMember + r.nextInt(10));
        // dnd is 0 or 1.
        info.setDnd(r.nextInt(2));
        return info;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getPortraitUrl306() {
        return portraitUrl306;
    }

    public void setPortraitUrl306(String portraitUrl306) {
        this.portraitUrl306 = portraitUrl306;
    }

    public long getOwner() {
        return owner;
    }

    public void setOwner(long owner) {
        this.owner = owner;
    }

    public SmallPortraitInfo[] getMembers() {
        return members;
    }

    public void setMembers(SmallPortraitInfo[] members) {
        this.members = members;
    }

    public long getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(long memberCount) {
        this.memberCount = memberCount;
    }

    public long getInvitedCount() {
        return invitedCount;
    }

    public void setInvitedCount(long invitedCount) {
        this.invitedCount = invitedCount;
    }

    public int getDnd() {
        return dnd;
    }

    public void setDnd(int dnd) {
        this.dnd = dnd;
    }

    public int getGroupLevel() {
        return groupLevel;
    }

    public void setGroupLevel(int groupLevel) {
        this.groupLevel = groupLevel;
    }
}
