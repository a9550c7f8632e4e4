/*
 * Dispatches grid taps in PictureListFragment according to its mode. In mode 1, position 0 is the
 * upload cell and every later position plays the item one slot earlier in pictures. In mode 2,
 * positions map directly onto pictures.
 */
package com.netease.idate.setting.view;

import android.view.View;
import android.widget.AdapterView;

import com.netease.idate.album.video.view.ActivityVideoList;
import com.netease.idate.album.video.view.ActivityVideoPlay;

class PictureItemClickListener implements AdapterView.OnItemClickListener {

    final PictureListFragment owner;

    PictureItemClickListener(PictureListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (owner.mode) {
            case 1:
                // in browse mode the first cell is the upload entry
                if (position == 0) {
                    switch (owner.uploadMode) {
                        case 0:
                            // Only uploadMode 0 has an action here, so with any other value the
                            // upload cell does nothing.
                            ActivityVideoList.startForVideoType(owner.getActivity(), 4102, 4);
                            break;
                    }
                } else {
                    // The player is started for a result with request code 0x1026. The fragment's
                    // onActivityResult treats that code with RESULT_OK as a signal to reload from
                    // page 1.
                    ActivityVideoPlay.startForResult(owner, 0x1026, owner.pictures.get(position - 1).videoUrl, true, owner.privateImageList ? 1 : 0, owner.pictures.get(position - 1).id);
                }
                break;
            case 2:
                ActivityVideoPlay.startForResult(owner,  0x1026, owner.pictures.get(position).videoUrl, true, owner.privateImageList ? 1 : 0, owner.pictures.get(position).id);
                break;
        }

    }
}
