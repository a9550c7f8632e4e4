/*
 * A plain field holder: its constructor sets only the adapter reference, and each view field stays
 * null until code outside this class fills it.
 */
package com.netease.idate.home.adapter;

import android.view.View;
import android.widget.TextView;

import com.netease.engagement.view.HeadView;

/**
 * The views of one row of the user search results.
 */
class SearchUserHolder {
    final SearchUserAdapter adapter;
    View rankBg;
    HeadView head;
    TextView nickname;
    TextView outsea;
    TextView auth;
    TextView vip;
    TextView level;
    TextView sexAge;
    TextView charm;
    TextView rank;

    SearchUserHolder(SearchUserAdapter adapter) {
        this.adapter = adapter;
    }
}
