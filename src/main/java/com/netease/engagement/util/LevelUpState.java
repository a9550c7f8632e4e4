package com.netease.engagement.util;

/**
 * The last level change of a user, kept until a screen has announced it (reset).
 */
public class LevelUpState {

    private static final LevelUpState instance = new LevelUpState();

    private long userId;
    private LevelUpType type = LevelUpType.None;
    private int lastLevel;
    private int level;

    public static LevelUpState getInstance() {
        return instance;
    }

    public synchronized void set(long userId, LevelUpType type, int lastLevel, int level) {
        this.userId = userId;
        this.type = type;
        this.lastLevel = lastLevel;
        this.level = level;
    }

    /** The user whose level changed. */
    public long getTargetId() {
        return userId;
    }

    public long getUserId() {
        return userId;
    }

    public LevelUpType getType() {
        return type;
    }

    /** The level before the change. */
    public int getLevel() {
        return lastLevel;
    }

    /** The level reached. */
    public int getValue() {
        return level;
    }

    public synchronized void reset() {
        set(0, LevelUpType.None, 0, 0);
    }

    public void clear() {
        reset();
    }
}
