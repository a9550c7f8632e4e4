/*
 * Shows the sticker groups through a StickerShopAdapter in mode 1, fed by a FaceGroupManager built
 * around this fragment and that adapter. The manager reports back through the StickerGroupView
 * callbacks. onRequestStart and onFinish bracket a loading dialog, onGroupsLoaded hands the list
 * to the adapter, and onError shows a toast. The view fires a single refresh when it is created,
 * and onDestroy unregisters the manager.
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
import com.netease.idate.sticker.StickerGroupView;
import com.netease.idate.sticker.adapter.StickerShopAdapter;
import com.netease.idate.sticker.presenter.FaceGroupManager;
import com.netease.share.sticker.model.FaceGroupShortInfo;

import java.util.List;

/**
 * My sticker groups: the ones downloaded on this phone, each removable. The host gets RESULT_OK
 * so the chat reloads its stickers.
 */
public class StickerManagerFragment extends BaseFragment implements StickerGroupView {

    private StickerShopAdapter adapter;
    private FaceGroupManager manager;

    public static StickerManagerFragment newInstance() {
        return new StickerManagerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker_manager, container, false);
        ListView listView = (ListView) view.findViewById(R.id.sticker_manager_list);
        // Mode 1 selects this screen's variant of the adapter; the shop screen passes 0.
        adapter = new StickerShopAdapter(getActivity(), 1);
        listView.setAdapter(adapter);
        // The manager gets the adapter before refresh is called, so loaded groups have somewhere
        // to go.
        manager = new FaceGroupManager(this, adapter);
        setActivityTitle(getString(R.string.sticker_manager_title));
        // Set before anything loads, so the host sees RESULT_OK however the screen is left.
        getActivity().setResult(Activity.RESULT_OK);
        manager.refresh();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // manager is null when onCreateView never ran.
        if (manager != null) {
            manager.unregister();
        }
    }

    @Override
    public void onGroupsLoaded(List<FaceGroupShortInfo> groups) {
        adapter.setGroups(groups);
    }

    @Override
    public void onError(String errorMsg) {
        showToastText(errorMsg);
    }

    @Override
    public void onRequestStart() {
        // The dialog opened here stays up until onFinish dismisses it.
        showLoadingDialog(true);
    }

    @Override
    public void onFinish() {
        dismissLoadingDialog();
    }
}
