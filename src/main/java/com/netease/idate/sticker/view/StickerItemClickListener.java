/*
 * Handles taps on the custom sticker grid. An item tagged as type 0 starts the album explorer
 * against the activity with request code 4096 when adapter.hasSelected() is true, and otherwise
 * shows the maximum count message. Separately, in select mode every tapped position, including
 * type 0, toggles its selection, and the delete and move-to-top buttons are enabled only while
 * something is selected.
 */
package com.netease.idate.sticker.view;

import android.view.View;
import android.widget.AdapterView;

import com.netease.date.R;
import com.netease.idate.album.explorer.AlbumExplorer;

class StickerItemClickListener implements AdapterView.OnItemClickListener {
    final MyStickersFragment fragment;

    StickerItemClickListener(MyStickersFragment myStickersFragment) {
        fragment = myStickersFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ((Integer) view.getTag(R.id.item_custom_sticker_view_type_key) == 0) {
            //开启自定义表情添加页面
            if (fragment.adapter.hasSelected()) {
                AlbumExplorer.start(fragment.getActivity(), 4096);
            } else {
                fragment.showToastResId(R.string.custom_sticker_max_count_limit);
            }
        }
        if (fragment.adapter.isSelectMode()) {
            fragment.adapter.toggleSelected(position);
            fragment.deleteView.setEnabled(fragment.adapter.anySelected());
            fragment.moveToTopView.setEnabled(fragment.adapter.anySelected());
        }
    }
}
