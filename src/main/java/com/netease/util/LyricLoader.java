package com.netease.util;

import android.content.Context;

import com.netease.service.protocol.meta.Lyric;

import java.util.LinkedList;

/**
 * Parses lyric files off the main thread into the caller's list, then tells the listener.
 */
public class LyricLoader {
    private static LyricLoader instance;

    LyricLoadListener listener;

    public static synchronized LyricLoader getInstance() {
        if (instance == null) {
            instance = new LyricLoader();
        }
        return instance;
    }

    /** The one listener told when a load finishes; a later call replaces it. */
    public void addListener(LyricLoadListener listener) {
        this.listener = listener;
    }

    /** Forgets the listener, unless a later call has already replaced it. */
    public void removeListener(LyricLoadListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void load(Context context, String filePath, LinkedList<Lyric> lyrics) {
        new Thread(new LyricParseTask(this, filePath, lyrics), "lyric-parse").start();
    }
}
