/*
 * Receives each regex match as its pattern and start and end offsets.
 */
package com.netease.engagement.widget.richtext;

public interface MatchListener {

    void onMatch(String link, int start, int end);

}
