/*
 * In a local-mode member search, returns the tapped row as the activity result under
 * "at_persoon_key" and closes the screen.
 */
package com.netease.idate.group.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.netease.idate.home.adapter.GlobalSearchAdapter;

import java.io.Serializable;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    private final GroupMemberSearchFragment outer;

    SearchItemClickListener(GroupMemberSearchFragment inner) {
        this.outer = inner;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only a GlobalSearchAdapter, set in local mode, is handled; remote rows are handled by
        // HeadClickListener.
        if (outer.adapter instanceof GlobalSearchAdapter) {

            Intent intent = new Intent();
            // The position is shifted down by one and clamped at 0, so positions 0 and 1 both give
            // the first item and position 4 gives index 3. The item must be Serializable.
            intent.putExtra("at_persoon_key", (Serializable) ((GlobalSearchAdapter) outer.adapter).getData().get(Math.max(0, position - 1)));
            // 返回选中的成员
            outer.getActivity().setResult(Activity.RESULT_OK, intent);
            outer.getActivity().finish();
        }
    }

}
