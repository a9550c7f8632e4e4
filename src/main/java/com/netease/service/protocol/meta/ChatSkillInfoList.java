/*
 * Holds an ArrayList of ChatSkillInfo entries, stored and returned as the same reference and null
 * until set.
 */
package com.netease.service.protocol.meta;

import java.util.ArrayList;

public class ChatSkillInfoList {
    private ArrayList<ChatSkillInfo> chatSkills;

    public ArrayList<ChatSkillInfo> getChatSkills() {
        return chatSkills;
    }

    public void setChatSkills(ArrayList<ChatSkillInfo> chatSkills) {
        this.chatSkills = chatSkills;
    }
}
