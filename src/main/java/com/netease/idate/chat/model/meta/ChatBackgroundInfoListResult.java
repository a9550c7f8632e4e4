/*
 * Holds a list of chat background entries as a Protectable result object with a plain getter and
 * setter.
 */
package com.netease.idate.chat.model.meta;

import com.netease.idate.common.widget.Protectable;

import java.util.List;

public class ChatBackgroundInfoListResult implements Protectable {
    /**
     * Null until the setter runs.
     */
    private List<ChatBackgroundInfo> chatBackgroundVOs;

    public List<ChatBackgroundInfo> getChatBackgroundVOs() {
        return chatBackgroundVOs;
    }

    public void setChatBackgroundVOs(List<ChatBackgroundInfo> chatBackgroundVOs) {
        this.chatBackgroundVOs = chatBackgroundVOs;
    }

}
