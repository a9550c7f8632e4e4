/*
 * Shows a one-item delete dialog when a history row is long-pressed and stores it on the fragment.
 * SearchHistoryDeleteListener can then dismiss it after removing the entry.
 */
package com.netease.idate.home.view;

import android.view.View;
import android.widget.AdapterView;

import com.netease.date.R;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.idate.home.adapter.SearchHistoryViewHolder;

class SearchHistoryLongClickListener implements AdapterView.OnItemLongClickListener {
    final SearchHistoryFragment fragment;

    SearchHistoryLongClickListener(SearchHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final SearchHistoryViewHolder item = (SearchHistoryViewHolder)
                view.getTag();
        // Returning false leaves the press unconsumed, so a row without a holder gets no dialog.
        if (item == null) {
            return false;
        }
        String[] deleteText = new String[1];
        deleteText[0] = fragment.getString(R.string.delete);
        // The title is empty, and the only option is the localized delete text.
        fragment.deleteDialog = DialogHelper.showListDialog(fragment.getActivity(), "", deleteText, new SearchHistoryDeleteListener(this, item));
        fragment.deleteDialog.show();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
