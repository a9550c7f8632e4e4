/*
 * Handles a tap on a menu row. It records the tapped position and redraws the list with the new
 * highlight.
 */
package com.netease.idate.common.widget;

import android.view.View;
import android.widget.AdapterView;

class TopMenuItemClickListener implements AdapterView.OnItemClickListener {
    final TopMenuView menuView;

    TopMenuItemClickListener(TopMenuView menuView) {
        this.menuView = menuView;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        menuView.selectedPosition = position;

        // listAdapter is refreshed when it is set; otherwise adapter is refreshed.
        if (menuView.listAdapter != null) {
            menuView.listAdapter.notifyDataSetChanged();
        } else if (menuView.adapter != null) {
            menuView.adapter.notifyDataSetChanged();
        }
        // Without a confirm listener, a tap closes the menu as a selection. With one, the
        // selection is reported at once and the menu stays open.
        if (menuView.confirmListener == null) {
            menuView.collapse(true);
        } else if (menuView.topMenuViewInterface != null) {
            menuView.topMenuViewInterface.onItemSelected(menuView.identify, menuView.selectedPosition);
        }
    }
}
