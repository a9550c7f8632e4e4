/*
 * Singleton that turns bracketed codes such as [smile] in a Spannable into EmoticonSpan images. A
 * static initializer reads the emoticon config once at class load, filling groupNames and a
 * per-group map from emoticon name to id, both in config order. replaceEmoticons scans the text
 * with EMOTICON_PATTERN and skips matches that already carry an identical EmoticonSpan. For each
 * remaining match it loads a bitmap through the sticker library's EmoticonManager, removes any
 * BackgroundColorSpan over that range and attaches a new span.
 */
package com.netease.idate.common.widget.hyper.edittext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.text.style.ImageSpan;

import com.netease.engagement.b.EmotConfigManager;
import com.netease.idate.common.EngagementApp;
import com.netease.service.protocol.meta.EmotConfigResult;
import com.netease.service.protocol.meta.EmoticonGroupInfo;
import com.netease.service.protocol.meta.EmotionInfo;

import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emoticon manager. Transforms a String with emoticons to a spanned text by
 * adding emoticon images to spans.
 */
public class EmoticonManager {

    /**
     * Lazy match of non-whitespace between square brackets, so "[a][b]" yields two matches rather
     * than one; the brackets stay in the matched string passed to loadBitmap.
     */
    private static Pattern EMOTICON_PATTERN = Pattern
            .compile("\\[(\\S+?)\\]");

    /**
     * Keyed by group name, each inner map going from emoticon name to id as a string; a later
     * group with the same name replaces the earlier map.
     */
    private static LinkedHashMap<String, LinkedHashMap<String, String>> emoticonsByGroup = new LinkedHashMap<String, LinkedHashMap<String, String>>();

    private static EmotConfigResult config = EmotConfigManager.getInstance().getEmotConfig();

    // group names in config order
    protected static String[] groupNames;

    static {
        // With a null config or no groups, groupNames stays null and the map stays empty.
        if (config != null) {
            EmoticonGroupInfo[] groups = config.getEmoticonGroupList();
            if (groups != null && (groups.length > 0)) {
                int i = 0;
                groupNames = new String[groups.length];
                for (EmoticonGroupInfo group : groups) {
                    LinkedHashMap<String, String> groupMap = new LinkedHashMap<String, String>();
                    groupNames[i++] = group.getEmoticonGroupName();
                    EmotionInfo[] emoticons = group.getEmoticons();
                    for (EmotionInfo emoticon : emoticons) {
                        groupMap.put(emoticon.getName(), String.valueOf(emoticon.getId()));
                    }
                    emoticonsByGroup.put(group.getEmoticonGroupName(), groupMap);
                }
            }
        }
    }

    private volatile static EmoticonManager instance;

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to other
     * threads.
     */
    public static EmoticonManager getInstance() {
        if (instance == null) {
            synchronized (EmoticonManager.class) {
                if (instance == null) {
                    instance = new EmoticonManager();
                }
            }
        }
        return instance;
    }

    private Context getAppContext() {
        return EngagementApp.getInstance();
    }

    private EmoticonManager() {
    }

    private Pattern tagPattern = Pattern.compile("<&\\d+\\d(_[^<>]*)&>");

    /**
     * Returns null when the sticker library gives no drawable; any drawable that is not a
     * BitmapDrawable makes the cast throw ClassCastException.
     */
    public Bitmap loadBitmap(String path) {
        final Drawable drawable = com.netease.share.sticker.model.EmoticonManager
                .getDrawable(EngagementApp.getInstance().getApplicationContext(),
                        path);
        if (drawable == null) {
            return null;
        }
        Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
        return bmp;
    }

    /**
     * 将spannable的表情符号GIF化
     */
    public int replaceEmoticons(Spannable spannable, float emoticonSize) {
        return replaceEmoticons(spannable, null, emoticonSize);
    }
    public int count = 0;
    /**
     * Returns the spans present before the scan plus those added, e.g. two existing spans and one
     * new match with a loadable bitmap give 3. A match whose bitmap is null stays plain text and
     * adds nothing.
     */
    public int replaceEmoticons(Spannable spannable, int[] selectionEnds, float emoticonSize) {
        // Text under two characters cannot hold a bracketed code, so it returns 0 without
        // scanning.
        if (spannable == null || spannable.length() < 2) {// no need to do anything when spannable length < 2.
            return 0;
        }
        int emotNumFound = 0, startPosition = 0, endPosition = 0;
        Matcher matcher = EMOTICON_PATTERN.matcher(spannable);

        // 查找span中所有已经创建的emoticonspan
        EmoticonSpan[] emoticonSpans = spannable.getSpans(0, spannable.length(), EmoticonSpan.class);
        // The span array was taken before this loop, so spans added during this pass are not in it
        // when later matches are checked.
        while (matcher.find()) {
            startPosition = matcher.start();
            endPosition = matcher.end();
            if (startPosition < endPosition) {
                String emoticonString = spannable.subSequence(startPosition, endPosition)
                        .toString();
                boolean spanExists = isSpanPresent(emoticonSpans, spannable, emoticonString,
                        startPosition, endPosition);
                
                // only create a span where none is present yet
                if (!spanExists) {
                    Bitmap bitmap = loadBitmap(emoticonString);

                    if (bitmap != null) {
                        BackgroundColorSpan bgSpan[] = spannable.getSpans(startPosition,
                                endPosition, BackgroundColorSpan.class);
                        if (bgSpan != null) {
                            for (int i = 0; i < bgSpan.length; i++) {
                                spannable.removeSpan(bgSpan[i]);
                            }
                        }

                        // Bottom alignment on Lollipop and later, baseline before; the float size
                        // is truncated to int and caps the drawn size in EmoticonSpan.
                        EmoticonSpan emoticonSpan = new EmoticonSpan(getAppContext(), bitmap,
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? ImageSpan.ALIGN_BOTTOM
                                        : ImageSpan.ALIGN_BASELINE,
                                emoticonString, (int) emoticonSize);

                        // Exclusive at both ends, so text typed right beside the emoticon does not
                        // join its span.
                        spannable.setSpan(emoticonSpan, startPosition, endPosition,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        emotNumFound += 1;
                    }
                }
            }
        }
        return emoticonSpans.length + emotNumFound;
    }

    /**
     * Checks if span is present or not by checking it in the spannable NOTE :
     * Better way is to use span watcher, when span is added or deleted remove
     * coressponding elements in any collection
     */
    private boolean isSpanPresent(EmoticonSpan emoticonSpans[], Spannable spannable,
            String emoticonString, int startPosition, int endPosition) {
        boolean spanPresent = false;

        if (emoticonSpans == null || emoticonSpans.length == 0) {
            return spanPresent;
        }

        for (EmoticonSpan emoticonSpan : emoticonSpans) {
            // A span counts as present only when its start, end and tag all equal the match; a
            // span covering any other range or text does not count, so a new one is added.
            if ((spannable.getSpanStart(emoticonSpan) == startPosition)
                    && (spannable.getSpanEnd(emoticonSpan) == endPosition)
                    && emoticonSpan.tag.equals(emoticonString)) {
                
                spanPresent = true;
                break;
            }
        }
        return spanPresent;
    }
}
