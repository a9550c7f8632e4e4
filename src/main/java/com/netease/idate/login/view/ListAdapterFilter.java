/*
 * Filter for the email suggestion adapter that ignores the typed constraint and returns the
 * adapter's whole account list as the result.
 */
package com.netease.idate.login.view;

import android.widget.Filter;

import java.util.ArrayList;

class ListAdapterFilter extends Filter {
    final EmailSuggestAdapter adapter;

    ListAdapterFilter(EmailSuggestAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // A null list is replaced on the adapter itself, so later reads see an empty list and the
        // count is zero.
        if (this.adapter.accountList == null) {
            this.adapter.accountList = new ArrayList<>();
        }
        results.values = this.adapter.accountList;
        results.count = this.adapter.accountList.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // With no results the adapter reports its data as invalid instead of changed, so observing
        // views drop what they showed.
        if (results.count > 0) {
            this.adapter.notifyDataSetChanged();
        } else {
            this.adapter.notifyDataSetInvalidated();
        }
    }
}
