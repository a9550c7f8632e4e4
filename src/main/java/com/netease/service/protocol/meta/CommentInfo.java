/*
 * Holds one comment: ids of awarder, sender and receiver, names, sexes, portrait, content, time,
 * type, and a flag that marks a placeholder row. Most fields have setters; awarder, receiverSex
 * and senderSex do not. newEmptyCommentInfo is the only method here that sets the placeholder
 * flag.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class CommentInfo extends com.netease.idate.common.model.meta.BaseEntity implements Protectable, Serializable {

    /**
     * No setter, so the awarder keeps the value it was filled with.
     */
    private long awarder;
    private String content;
    private long id;
    private long receiver;
    private String receiverNick;
    private int receiverSex;
    private long sender;
    private String senderNick;
    private String senderPortraitUrl;
    private int senderSex;
    private long time;
    private int type;
    /**
     * Package-private rather than private, so any class in this package can set it directly; it
     * has no setter.
     */
    boolean noConment;

    public long getAwarder() {
        return awarder;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getReceiver() {
        return receiver;
    }

    public void setReceiver(long receiver) {
        this.receiver = receiver;
    }

    public String getReceiverNick() {
        return receiverNick;
    }

    public void setReceiverNick(String receiverNick) {
        this.receiverNick = receiverNick;
    }

    public int getReceiverSex() {
        return receiverSex;
    }

    public long getSender() {
        return sender;
    }

    public void setSender(long sender) {
        this.sender = sender;
    }

    public String getSenderNick() {
        return senderNick;
    }

    public void setSenderNick(String senderNick) {
        this.senderNick = senderNick;
    }

    public String getSenderPortraitUrl() {
        return senderPortraitUrl;
    }

    public void setSenderPortraitUrl(String senderPortraitUrl) {
        this.senderPortraitUrl = senderPortraitUrl;
    }

    public int getSenderSex() {
        return senderSex;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns true for objects built by newEmptyCommentInfo, and false for others unless code in
     * this package sets the field.
     */
    public boolean isNoConment() {
        return noConment;
    }

    /** The placeholder row shown when a list has no comments. */
    public static CommentInfo newEmptyCommentInfo() {
        // All other fields keep their defaults, 0 for numbers and null for strings, which a real
        // comment could also have.
        CommentInfo info = new CommentInfo();
        // This flag is the only thing telling a placeholder apart from a real comment, so readers
        // should test isNoConment rather than content.
        info.noConment = true;
        return info;
    }
}
