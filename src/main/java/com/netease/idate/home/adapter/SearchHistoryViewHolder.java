/*
 * Holds a history row's text view and the keyword and position last bound to it; owner is the
 * adapter that created it.
 */
package com.netease.idate.home.adapter;

import android.widget.TextView;

public class SearchHistoryViewHolder {

    final SearchHistoryAdapter owner;

    public int position;

    public String keyword;

    public TextView textView;

    public SearchHistoryViewHolder(SearchHistoryAdapter owner) {
        this.owner = owner;
    }
}
