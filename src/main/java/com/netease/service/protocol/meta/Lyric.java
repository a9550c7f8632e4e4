package com.netease.service.protocol.meta;

/**
 * A single lyric line. words starts null, and isCurrent and isNull start false.
 */
public class Lyric {
    // ====================== 歌词显示级别 ====================== //
    public final static int Level0 = 0; // 最后一句歌词
    /**
     * State holds one of these levels, but setState accepts any int without checking.
     */
    public final static int Level1 = 1; // 中间歌词
    public final static int Level2 = 2; // 当前歌词
    // ====================== 属性 ====================== //
    // is null, 表示没有歌词的时候显示音乐名字
    // is current, 表示当前是否为正在播放的一句歌词
    private String words; // 歌词
    private long startTime; // 开始时间
    /**
     * Starts at Level0 until setState is called.
     */
    private int State = Level0; // 歌词状态
    private boolean isCurrent; // 是否为当前播放的歌词
    /**
     * Marks a line with no lyric, where the music name is shown instead, per the notes above.
     */
    private boolean isNull;

    /**
     * 获取words
     *
     * @return 返回 words。
     */
    public String getWords() {
        return words;
    }

    /**
     * 设置words
     *
     * @param words 要设置的 words。
     */
    public void setWords(String words) {
        this.words = words;
    }

    /**
     * 获取State
     *
     * @return 返回 State。
     */
    public int getState() {
        return State;
    }

    /**
     * 设置State
     *
     * @param state 要设置的 State。
     */
    public void setState(int state) {
        State = state;
    }

    /**
     * 获取isCurrent
     *
     * @return 返回 isCurrent。
     */
    public boolean isCurrent() {
        return isCurrent;
    }

    /**
     * 设置isCurrent
     *
     * @param current 要设置的 isCurrent。
     */
    public void setIsCurrent(boolean current) {
        this.isCurrent = current;
    }

    /**
     * 获取startTime
     *
     * @return 返回 startTime。
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * 设置startTime
     *
     * @param startTime 要设置的 startTime。
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * 获取isNull
     *
     * @return 返回 isNull。
     */
    public boolean isNull() {
        return isNull;
    }

    /**
     * 设置isNull
     *
     * @param isNull 要设置的 isNull。
     */
    public void setIsNull(boolean isNull) {
        this.isNull = isNull;
    }

}
