/*
 * Holds a gift list plus chat skills for skill cards. Both fields are typed as ArrayList rather
 * than List, so setters accept only ArrayList instances. Getters return the stored lists
 * themselves, and each is null until set.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.util.ArrayList;

public class SkillCardGiftList implements Protectable{
    private ArrayList<AwardGiftInfo> list;//礼物列表
    private ArrayList<ChatSkillInfo> chatSkills;

    public ArrayList<AwardGiftInfo> getList() {
        return list;
    }

    public void setList(ArrayList<AwardGiftInfo> list) {
        this.list = list;
    }

    public ArrayList<ChatSkillInfo> getChatSkills() {
        return chatSkills;
    }

    public void setChatSkills(ArrayList<ChatSkillInfo> chatSkills) {
        this.chatSkills = chatSkills;
    }
}
