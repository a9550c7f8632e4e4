/*
 * Holds one stored push record and maps a push_msg row onto it. The three-argument form is for a
 * row not yet inserted and sets id to 0, which insert ignores.
 */
package com.netease.idate.push.message.db;

import android.database.Cursor;

/**
 * 推送消息数据库存储实体映射类
 */
public class PushDbInfo {
    /**
     * 数据库自增加id
     */
    private int id;

    // 消息唯一标识（md5码）
    private String uniqueCode;

    /**
     * 消息来源
     */
    private String sourceType;
    /**
     * 存入时间,单位毫秒
     */
    private long timestamp;

    public PushDbInfo(String pushUniqueCode, String sourceType, long timestamp) {
        this( 0,pushUniqueCode, sourceType, timestamp);
    }

    public PushDbInfo(int id, String pushUniqueCode, String sourceType, long timestamp) {
        this.id = id;
        this.uniqueCode = pushUniqueCode;
        this.sourceType = sourceType;
        this.timestamp = timestamp;
    }

    /**
     * Expects the cursor on a push_msg row with all four columns. It always returns a new object,
     * never null.
     */
    public static PushDbInfo fromCursor(Cursor cursor) {
        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        String pushUniqueCode = cursor.getString(cursor.getColumnIndex("push_unique_code"));
        String sourceType = cursor.getString(cursor.getColumnIndex("source_type"));
        long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
        return new PushDbInfo(id,pushUniqueCode, sourceType, timestamp);
    }

    public String getUniqueCode() {
        return uniqueCode;
    }

    public String getSourceType() {
        return sourceType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "PushDbInfo{" +
                "id=" + id +
                ", mPushUniqueCode='" + uniqueCode + '\'' +
                ", sourceType='" + sourceType + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }
}
