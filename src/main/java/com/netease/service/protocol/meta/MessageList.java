/*
 * Carries a list of chat messages together with profile fields (alias, nick, portraitUrl192, sex),
 * reward-tip fields and several flags. Every field is private and has only a getter, so no method
 * of the class changes a value once the object is filled. The whole object can be serialized.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;
import java.util.List;

public class MessageList implements Protectable, Serializable {

    private String alias;
    private ChatSkillInfo[] chatSkills;
    /**
     * Held as a long here, while RankUserInfo and SendGiftResult hold crownId as an int, so moving
     * the value into those classes needs a narrowing cast.
     */
    private long crownId;
    private int dnd;
    private int fireMsgList;
    private int intimacy;
    private List<MessageInfo> msgList;
    private String nick;
    private String portraitUrl192;
    private String rewardTips;
    private int rewardTipsId;
    private String rewardUrl;
    private int sex;
    private SpecialGift[] specialGifts;
    private int tipsType;
    private boolean black;
    private boolean canSetAlias;
    private boolean hasStared;
    private boolean hasVideoAuth;

    public String getAlias() {
        return alias;
    }

    public ChatSkillInfo[] getChatSkills() {
        return chatSkills;
    }

    public long getCrownId() {
        return crownId;
    }

    public int getDnd() {
        return dnd;
    }

    public int getFireMsgList() {
        return fireMsgList;
    }

    public int getIntimacy() {
        return intimacy;
    }

    /**
     * Returns the list object itself, not a copy, so a caller that edits it changes this object's
     * messages. It is null if the field was never set.
     */
    public List<MessageInfo> getMsgList() {
        return msgList;
    }

    public String getNick() {
        return nick;
    }

    public String getPortraitUrl192() {
        return portraitUrl192;
    }

    public String getRewardTips() {
        return rewardTips;
    }

    public int getRewardTipsId() {
        return rewardTipsId;
    }

    public String getRewardUrl() {
        return rewardUrl;
    }

    public int getSex() {
        return sex;
    }

    public SpecialGift[] getSpecialGifts() {
        return specialGifts;
    }

    public int getTipsType() {
        return tipsType;
    }

    public boolean isBlack() {
        return black;
    }

    public boolean isCanSetAlias() {
        return canSetAlias;
    }

    public boolean isHasStared() {
        return hasStared;
    }

    public boolean isHasVideoAuth() {
        return hasVideoAuth;
    }
}
