/*
 * Routes taps on the photo grid according to the fragment's mode. In browse mode (1), cell 0
 * starts adding pictures in a way that depends on uploadMode, and any other cell opens a gallery
 * over the loaded pictures. In edit mode (2), a tap opens an image browser under request 4133,
 * whose result the fragment's onActivityResult reads back as the updated list and a deletion
 * count.
 */
package com.netease.idate.setting.view;

import android.view.View;
import android.widget.AdapterView;

import com.netease.engagement.util.TouchUtil;
import com.netease.idate.album.explorer.view.PhotoSelectorActivity;
import com.netease.idate.album.viewer.view.ActivityImageBrowser;
import com.netease.idate.image.GalleryActivity;
import com.netease.idate.image.provider.PictureListProvider;
import com.netease.service.protocol.meta.PictureInfo;

class PhotoGridItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoListFragment fragment;

    PhotoGridItemClickListener(PhotoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (fragment.mode) {
            case 1:
                // the first cell is the "add picture" entry
                if (position == 0) {
                    // uploadMode 0 opens the picker directly for up to 9 pictures of this list's
                    // type; modes 1 and 2 first show the camera-or-album dialog with fixed values,
                    // and mode 3 passes the values set through setUploadSize.
                    switch (fragment.uploadMode) {
                        case 0:
                            int type = fragment.privateList ? 1 : 0;
                            PhotoSelectorActivity.startUploadPictureDefault(fragment.getActivity(), type, 9);
                            break;
                        case 1:
                            fragment.showPhotoSourceDialog(fragment.getActivity(),
                                    0,
                                    1, 2000, 480);
                            break;
                        case 2:
                            fragment.showPhotoSourceDialog(fragment.getActivity(),
                                    1,
                                    9, 2000, 480);
                            break;
                        case 3:
                            fragment.showPhotoSourceDialog(fragment.getActivity(),
                                    fragment.uploadMaxHeight, fragment.uploadWidth,
                                    fragment.uploadHeight, fragment.uploadMaxWidth);
                            break;
                    }
                } else {
                    // Cells are shifted by one because of the add entry, so grid position 3 shows
                    // pictures index 2. The cell's screen rect is passed along with the cell
                    // width, and result 4135 makes the fragment reload page 1.
                    PictureListProvider provider = new PictureListProvider(fragment.pictures.toArray(
                            new PictureInfo[fragment.pictures.size()]), position - 1,
                            TouchUtil.getViewRect(view), fragment.itemWidth, fragment.itemWidth,
                            fragment.privateList);
                    provider.setDeletable(true);
                    GalleryActivity.startForResult(fragment, 4135, provider);
                }
                break;
            case 2:
                ActivityImageBrowser.startForResult(fragment, 4133,
                        fragment.pictures, position,
                        false, false, true);
                break;
        }
    }
}
