/*
 * Handles the server reply to a delete request. On success it removes the deleted pictures from
 * the fragment's lists and returns the remaining list and a deleted count as the activity result.
 * It then either finishes the activity or rebuilds the pager on the nearest remaining page. On
 * error it shows the server tip.
 */
package com.netease.idate.album.viewer.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.netease.idate.album.viewer.browser.PhotoPagerAdapter;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;

class DeleteRequestCallback extends LifecycleCallback<Object> {
    final ImageBrowserFragment fragment;

    DeleteRequestCallback(final ImageBrowserFragment fragment, final Fragment s) {
        super(s);
        this.fragment = fragment;
    }

    @Override
    protected void onData(final int status, final String tips, final Object data) {
        fragment.dismissLoadingDialog();
        int currentItem = fragment.pager.getCurrentItem();
        // The old adapter is detached before the lists change; a new adapter is built below over
        // the shortened list.
        fragment.pager.removeAllViews();
        fragment.pager.setAdapter(null);
        Bundle bundle=new Bundle();
        if(fragment.multiDelete){
            bundle.putInt("extra_data",fragment.removeChosen());
        }else {
            fragment.imageUrls.remove(currentItem);
            fragment.pictureInfos.remove(currentItem);
            // If the last page was deleted, step back one: deleting index 3 of 4 leaves 3 items,
            // so the pager shows index 2.
            if (currentItem == fragment.imageUrls.size()) {
                --currentItem;
            }
            bundle.putInt("extra_data",1);
        }
        bundle.putParcelableArrayList("picture_info_list", fragment.pictureInfos);
        fragment.getActivity().setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
        // Multi-delete always finishes; single delete finishes only once no picture is left.
        if (fragment.pictureInfos.size() == 0 || fragment.multiDelete) {
            fragment.getActivity().finish();
        } else {
            fragment.adapter=new PhotoPagerAdapter(fragment.getActivity(), fragment.imageUrls);
            fragment.adapter.setTargetHeight(fragment.clipHeight);
            fragment.adapter.setTargetWidth(fragment.clipWidth);
            fragment.adapter.setThumbnailRects(fragment.thumbRects);
            fragment.adapter.setViewTapListener(fragment.tapListener);
            fragment.pager.setAdapter(fragment.adapter);
            fragment.pager.setCurrentItem(currentItem);
            fragment.updatePageIndex(currentItem,fragment.imageUrls.size());
        }
    }

    @Override
    protected void onError(final int errorcode, final String tips) {
        fragment.dismissLoadingDialog();
        ToastUtil.showToast(fragment.getActivity(), tips);
    }
}
