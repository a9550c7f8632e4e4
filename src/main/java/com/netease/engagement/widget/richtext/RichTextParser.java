/*
 * Pattern strings are kept in the order they were added, and each is recompiled case-insensitively
 * on every match call; with no listener set, match does nothing.
 */
package com.netease.engagement.widget.richtext;

import android.text.Spannable;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * Finds every match of the registered patterns in a text and reports each one to the listener.
 */
public class RichTextParser {

    private MatchListener listener;

    /**
     * Duplicates are kept, so a pattern added twice reports each match twice.
     */
    private List<String> PATTERNS = new LinkedList<String>();

    public RichTextParser() {

    }

    public void addPattern(String pattern) {
        PATTERNS.add(pattern);
    }

    public void match(Spannable span) {
        if (listener != null) {
            for (int j = 0; j < PATTERNS.size(); j++) {
                Pattern pattern = Pattern.compile(PATTERNS.get(j), Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(span);
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    // The listener gets the pattern string, not the matched text, and matches from
                    // different patterns may overlap.
                    listener.onMatch(PATTERNS.get(j), start, end);
                }
            }
        }
    }

    public void setListener(MatchListener listener) {
        this.listener = listener;
    }

}
