/*
 * Lets a result page receive new search text from SearchFragment.
 */
package com.netease.idate.home.view;

public interface SearchQueryListener {
    void onQueryChanged(String query);
}
