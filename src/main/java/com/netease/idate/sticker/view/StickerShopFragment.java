/*
 * Lists the shop's sticker groups through a StickerShopAdapter in mode 0, driven by a
 * FaceGroupManager that holds this fragment and the adapter. Results arrive through the
 * StickerListView callbacks. onStickersLoaded fills the adapter, and onStickerSelected opens
 * ActivityStickerDetail with the group id, its download state and a message. A loading dialog
 * spans onRequestStart to onFinish, and onError shows a toast. A single refresh runs when the view
 * is created, and onDestroy unregisters the manager.
 */
package com.netease.idate.sticker.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.netease.date.R;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.sticker.StickerListView;
import com.netease.idate.sticker.adapter.StickerShopAdapter;
import com.netease.idate.sticker.presenter.FaceGroupManager;
import com.netease.share.sticker.model.FaceGroupShortInfo;

import java.util.List;

/**
 * The sticker shop: the featured sticker groups, each downloadable; a tapped group opens its
 * detail. The host gets RESULT_OK so the chat reloads its stickers.
 */
public class StickerShopFragment extends BaseFragment implements StickerListView {

    private StickerShopAdapter adapter;
    private FaceGroupManager manager;

    public static StickerShopFragment newInstance() {
        return new StickerShopFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker_shop, container, false);
        ListView listView = (ListView) view.findViewById(R.id.sticker_shop_list);
        // Mode 0 is the shop variant; the manager screen uses 1 with the same adapter class.
        adapter = new StickerShopAdapter(getActivity(), 0);
        listView.setAdapter(adapter);
        // The adapter must exist before the manager is built around it and refreshed.
        manager = new FaceGroupManager(this, adapter);
        setActivityTitle(getString(R.string.sticker_shop_title));
        // Set up front, so any way of leaving still returns RESULT_OK to the host.
        getActivity().setResult(Activity.RESULT_OK);
        manager.refresh();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onDestroy runs without the view ever having been created.
        if (manager != null) {
            manager.unregister();
        }
    }

    @Override
    public void onStickersLoaded(List<FaceGroupShortInfo> stickers) {
        adapter.setGroups(stickers);
    }

    @Override
    public void onStickerSelected(String stickerId, int downState, String message) {
        // Hands the tapped group's id, download state and message on unchanged to the detail
        // screen.
        ActivityStickerDetail.start(this, stickerId, downState, message);
    }

    @Override
    public void onError(String errorMsg) {
        showToastText(errorMsg);
    }

    @Override
    public void onRequestStart() {
        // Opened here and closed by onFinish.
        showLoadingDialog(true);
    }

    @Override
    public void onFinish() {
        dismissLoadingDialog();
    }
}
