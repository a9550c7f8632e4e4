/*
 * Sends the delete request when the user confirms in the dialog, then closes the dialog and shows
 * a loading message until DeleteRequestCallback reports back. Multi-delete mode sends every chosen
 * id, and single mode sends the visible picture.
 */
package com.netease.idate.album.viewer.view;

import android.view.View;

import com.netease.date.R;
import com.netease.idate.api.IdateApi;
import com.netease.idate.api.UrlUtils;
import com.netease.idate.common.EngagementApp;

class ConfirmDeleteListener implements View.OnClickListener {
    final ImageBrowserFragment fragment;

    ConfirmDeleteListener(final ImageBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        if(fragment.multiDelete){
            long[] ids=fragment.chosenIds();
            // Every chosen id goes in one request, sent with the type of the list's first picture.
            if(ids!=null && ids.length!=0){
                IdateApi.getInstance().deletePicture(fragment.pictureInfos.get(0).type,
                        UrlUtils.joinLongs(ids),
                        fragment.deleteCallback);
            }
        }else{
            // Single mode sends just the visible picture's id, with that picture's type.
            fragment.pictureInfos.get(fragment.pager.getCurrentItem()).choosed=true;
            IdateApi.getInstance().deletePicture(fragment.pictureInfos.get(fragment.pager.getCurrentItem()).type,
                    UrlUtils.joinLongs(new long[]{fragment.pictureInfos.get(fragment.pager.getCurrentItem()).id}),
                    fragment.deleteCallback);
        }
        fragment.deleteDialog.dismiss();
        // The loading message is shown after the request is sent, and both callback outcomes
        // dismiss it.
        fragment.showLoadingMessage(EngagementApp.getInstance().getResources().getString(R.string.string_385155835));
    }
}
