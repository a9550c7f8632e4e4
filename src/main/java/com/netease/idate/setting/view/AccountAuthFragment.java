/*
 * Collects a real name, an ID card number and exactly three photos, then sends them with the mode
 * in one setWithdrawAccount call. newInstance stores the mode under "page_type", and onCreate
 * reads it back with 0 if it is absent. Photos come from the multi-select picker started by
 * pickPhotos; onActivityResult puts their paths into the three slots in order, and showImage
 * displays each one. refresh checks that every field and slot is set, shows a loading message and
 * sends the request; the answer goes to AuthRequestCallback.
 */
package com.netease.idate.setting.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.netease.date.R;
import com.netease.engagement.view.UserScrollView;
import com.netease.idate.album.explorer.model.item.SelectedItem;
import com.netease.idate.album.explorer.view.PhotoSelectorActivity;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;

import java.io.File;
import java.util.ArrayList;

/**
 * Identity check of the account that money is paid to: real name, ID card number and three
 * photos, sent together. mode is the page_type the screen was opened with and goes with them.
 */
public class AccountAuthFragment extends BaseFragment {
    /**
     * onActivityResult matches this code, so results of other requests are ignored.
     */
    private static final int REQUEST_PICK_PHOTOS = 4097;

    int mode;
    Context context;
    EditText nameEdit;
    EditText idCardEdit;
    ImageView firstImageView;
    ImageView secondImageView;
    ImageView thirdImageView;
    String firstImagePath;
    String secondImagePath;
    String thirdImagePath;

    public static AccountAuthFragment newInstance(int mode) {
        AccountAuthFragment fragment = new AccountAuthFragment();
        Bundle args = new Bundle();
        args.putInt("page_type", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the arguments are missing, the mode falls back to 0.
        mode = getArguments() != null ? getArguments().getInt("page_type", 0) : 0;
        // Holds the activity that is attached at creation.
        context = getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActivityEngagementBase activity = (ActivityEngagementBase) getActivity();
        activity.getActionBarView().setTitle(R.string.account_auth_title);
        activity.getActionBarView().setLeftButton(new GuardedClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_auth, container, false);
        ((UserScrollView) view.findViewById(R.id.auth_scroll)).setUserScrollListener(new HideKeyboardScrollListener(this));
        nameEdit = (EditText) view.findViewById(R.id.auth_real_name);
        idCardEdit = (EditText) view.findViewById(R.id.auth_id_card);
        firstImageView = (ImageView) view.findViewById(R.id.auth_image_first);
        secondImageView = (ImageView) view.findViewById(R.id.auth_image_second);
        thirdImageView = (ImageView) view.findViewById(R.id.auth_image_third);
        view.findViewById(R.id.auth_pick_photos).setOnClickListener(new AuthPickPhotosClickListener(this));
        view.findViewById(R.id.auth_submit).setOnClickListener(new RefreshClickListener(this));
        return view;
    }

    final void pickPhotos() {
        // The picker is limited to three photos, the number of slots.
        PhotoSelectorActivity.startMultiSelectForFragmentWithLimit(this, REQUEST_PICK_PHOTOS, 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early for other requests, a cancelled pick, or no result intent.
        if (requestCode != REQUEST_PICK_PHOTOS || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // The picker returns its choices under "pic_upload_key"; a null list also ends here.
        ArrayList<SelectedItem> items = data.getParcelableArrayListExtra("pic_upload_key");
        if (items == null) {
            return;
        }
        // Each picked photo fills the first empty slot; a tap on a filled slot empties it again.
        for (SelectedItem item : items) {
            String path = item.getPath();
            if (firstImagePath == null) {
                firstImagePath = path;
                showImage(firstImageView, path);
            } else if (secondImagePath == null) {
                secondImagePath = path;
                showImage(secondImageView, path);
            } else if (thirdImagePath == null) {
                thirdImagePath = path;
                // Once all three slots are full, further photos are dropped. For example, with one
                // slot filled and three photos picked, the first two fill slots two and three and
                // the last is ignored.
                showImage(thirdImageView, path);
            }
        }
    }

    private void showImage(ImageView view, String path) {
        // The view shows the local file through its file Uri. The click listener is replaced each
        // time and carries this path.
        view.setImageURI(Uri.fromFile(new File(path)));
        view.setOnClickListener(new ClearImageClickListener(this, path));
    }

    /** Sends the check; all fields and the three photos are needed. */
    final void refresh() {
        // Both fields are trimmed, so input of only spaces counts as empty and stops the send.
        String name = nameEdit.getText().toString().trim();
        String idCard = idCardEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard) || firstImagePath == null
                || secondImagePath == null || thirdImagePath == null) {
            showToastResId(R.string.account_auth_incomplete);
            return;
        }
        // The loading message appears before the request; AuthRequestCallback is handed this
        // fragment for the answer.
        showLoadingMessage(getString(R.string.account_auth_sending));
        // Each path becomes a File; the photos are passed in slot order and followed by mode.
        IdateApi.getInstance().setWithdrawAccount(name, idCard, new File(firstImagePath), new File(secondImagePath),
                new File(thirdImagePath), mode, new AuthRequestCallback(this));
    }
}
