/*
 * A tap on the viewer's own cover opens the album picker with request 4096, which onActivityResult
 * handles; any other tap closes the viewer, except in multi-delete mode, where it does nothing.
 */
package com.netease.idate.album.viewer.view;

import android.view.View;

import com.netease.idate.album.explorer.AlbumExplorer;

class PhotoTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {
    final ImageBrowserFragment fragment;

    PhotoTapListener(final ImageBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewTap(final View view, final float x, final float y) {
        if (fragment.userId == fragment.selfUserId && fragment.isUserCover) {
            AlbumExplorer.start(fragment.getActivity(), 4096);
        } else if(!fragment.multiDelete) {
            fragment.getActivity().finish();
        }
    }
}
