/*
 * Callbacks that history rows make, passing the keyword shown in the row.
 */
package com.netease.idate.music.search.adapter;

public interface HistoryActionListener {
	void searchKeyword(String keyword);
	void fillSearchText(String keyword);
}
