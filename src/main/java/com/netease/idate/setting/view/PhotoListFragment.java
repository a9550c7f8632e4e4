/*
 * Shows one user's public or private photo list in a three-column pull-to-refresh grid, with
 * paging, upload and multi-delete. PictureListCallback fills the shared pictures list page by
 * page, while pageIndex, pageSize, totalCount and hasMore track paging; the listener classes in
 * this package read and write these package-private fields directly. Uploads arrive through
 * PictureUploadCallback or the EventBus as PictureInfoHolder values, and deletions go through the
 * delete dialog, DeleteCallback and removeSelectedPictures. mode switches between browsing (1) and
 * selecting for deletion (2), and the adapter and bottom bar follow it.
 */
package com.netease.idate.setting.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.netease.date.R;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.d.yixinadd.FateDialogController;
import com.netease.idate.home.HomeActions;
import com.netease.idate.model.PictureInfoHolder;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.api.IdateApi;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.net.request.UserPrivateDataCallback;
import com.netease.idate.setting.adapter.PhotoAdapter;
import com.netease.service.db.account.UserAccountManager;
import com.netease.service.helper.DensityUtils;
import com.netease.service.prefs.AppSettings;
import com.netease.service.protocol.meta.PictureInfo;
import com.netease.service.protocol.meta.PictureInfo.PictureInfoWrapper;
import com.netease.service.protocol.meta.PictureInfos;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoListFragment extends BaseFragment implements HomeActions {

    /**
     * 1 browses and 2 selects pictures for deletion; exitEditMode, onPicturesDeleted and
     * onDestroyView reset it to 1.
     */
    public int mode = 1;
    /**
     * Read from the arguments in onCreate; it decides the type sent to the server (1 private, 0
     * public) and the page number reported to selectionListener (0 private, 2 public).
     */
    boolean privateList = false;
    /**
     * Set by PullRefreshListener before a next-page request and cleared by PictureListCallback on
     * both reply paths, so a second pull-up does not send a duplicate request.
     */
    boolean loading;
    /**
     * True while the server reports more pictures than the pages loaded so far; exitEditMode uses
     * it to restore pull-up loading.
     */
    boolean hasMore = false;
    AlertDialog deleteDialog;
    AlertDialog photoSourceDialog;
    private LinearLayout deleteDialogView;
    /**
     * All loaded pages in display order, shared with PhotoAdapter; each entry's choosed flag marks
     * the current selection. Result 4133 may replace this instance, so it is handed to the adapter
     * again there.
     */
    ArrayList<PictureInfo> pictures = new ArrayList<>();
    private int spacing = 2;
    /**
     * Width of one grid cell in pixels, computed in initViews and passed to the adapter and the
     * gallery.
     */
    int itemWidth;
    PhotoAdapter photoAdapter;
    /**
     * Next page to request, starting at 1. PictureListCallback increments it after each page, and
     * setting it back to 1 makes the next reply replace the list instead of appending.
     */
    int pageIndex = 1;
    int pageSize;
    /**
     * Server total, decreased locally on deletion and increased on upload; onPicturesDeleted uses
     * it to decide whether to reload.
     */
    int totalCount;
    PullToRefreshGridView pullRefreshGrid;
    private GridView gridView;
    private RelativeLayout bottomLayout;
    private TextView selectCountView;
    private TextView deleteView;
    private TextView emptyView;
    private TextView corpTip;
    /**
     * Name of the pending camera capture, set by PhotoSourceClickListener before the camera starts
     * and read back for request 4098.
     */
    String tempPhotoPath = null;
    private boolean showToast;
    private String pageTitle;
    private long userId;
    /**
     * How the add cell picks photos, from the arguments or setUploadMode; the four size fields
     * below are used only when it is 3.
     */
    int uploadMode;
    int uploadWidth;
    int uploadHeight;
    int uploadMaxWidth;
    int uploadMaxHeight;
    PictureInfos pictureInfos;
    /**
     * The host activity, cast in onAttach; it receives the list size for this page and bottom-bar
     * changes.
     */
    PhotoSelectionListener selectionListener;

    private AdapterView.OnItemClickListener itemClickListener = new PhotoGridItemClickListener(this);
    private LifecycleCallback<PictureInfos> pictureListCallback = new PictureListCallback(this, this);

    /**
     * Handles both EventBus upload events and PictureUploadCallback replies. Code 0 means success:
     * a picture of this list's type is put first and counted, and in upload modes 1 and 2 the
     * hosting activity closes. Any other code only shows the message. Both paths set pendingNotify
     * for onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadPictureEvent(PictureInfoHolder holder) {
        if (holder.getCode() == 0) {
            PictureInfo info = holder.getPictureInfo();
            // only pictures of this list's type (1 private, 0 public) are taken
            if (privateList) {
                if (info.type != 1) {
                    return;
                }
            } else {
                if (info.type != 0) {
                    return;
                }
            }
            AppSettings.setLastUploadPicTime(getActivity(), System.currentTimeMillis());
            pictures.add(0, info);
            photoAdapter.notifyDataSetChanged();
            totalCount += 1;
            dismissLoadingDialog();
            if (showToast) {
                ToastUtil.showCustomToast(holder.getText());
            }
            if (uploadMode == 1 || uploadMode == 2) {
                getActivity().finish();
            }
            UserAccountManager.getInstance().fetchUserPrivateData((UserPrivateDataCallback) null);
            pendingNotify = 1;
            if (selectionListener != null) {
                selectionListener.onCountChanged(privateList ? 0 : 2,
                        pictures != null ? pictures.size(): 0);
            }
        } else {
            dismissLoadingDialog();
            ToastUtil.showToast(getActivity(), holder.getText());
            pendingNotify = 2;
        }
    }

    private LifecycleCallback<PictureInfoWrapper> uploadCallback = new PictureUploadCallback(this, this);

    /**
     * Called after pictures were removed locally, by DeleteCallback or after the image browser. It
     * leaves edit mode, reports the new size, and reloads page 1 only when the visible list is
     * empty while the server still has pictures; for example, 20 total with 18 loaded and all 18
     * deleted leaves totalCount 2, so the list is reloaded.
     */
    void onPicturesDeleted(int count) {
        totalCount -= count;
        mode = 1;
        setBottomBarVisible(false);
        if (selectionListener != null) {
            selectionListener.onCountChanged(privateList ? 0 : 2,
                    pictures == null ? 0 : pictures.size());
            selectionListener.onBottomBarChanged(false);
        }
        if (pictures == null || pictures.size() == 0) {
            if (totalCount > 0) {
                pageIndex = 1;
                loadPictures();
            }
        }
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the fragment with upload mode 0, which onCreate reads back as uploadMode.
     */
    public static PhotoListFragment newInstance(String userInfo, boolean privateList) {
        PhotoListFragment fragment = new PhotoListFragment();

        Bundle args = new Bundle();
        args.putString("self_page_userinfo", userInfo);
        args.putBoolean("private_image_list", privateList);
        args.putInt("photo_upload_mode", 0);
        fragment.setArguments(args);

        return fragment;
    }

    public static PhotoListFragment newInstance(String userInfo, boolean privateList, int visibility) {
        PhotoListFragment fragment = new PhotoListFragment();

        Bundle args = new Bundle();
        args.putString("self_page_userinfo", userInfo);
        args.putBoolean("private_image_list", privateList);
        args.putInt("photo_upload_type", visibility);
        args.putInt("photo_upload_mode", 0);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Stores mode under photo_upload_mode, which onCreate reads back as uploadMode.
     */
    public static PhotoListFragment newInstance(String userInfo, boolean privateList, int visibility, int mode) {
        PhotoListFragment fragment = new PhotoListFragment();

        Bundle args = new Bundle();
        args.putString("self_page_userinfo", userInfo);
        args.putBoolean("private_image_list", privateList);
        args.putInt("photo_upload_type", visibility);
        args.putInt("photo_upload_mode", mode);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Reads the list type, title and upload mode from the arguments and registers for EventBus
     * upload events once. Without arguments nothing is registered and the list stays public.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            privateList = getArguments().getBoolean("private_image_list");
            if (privateList) {
                pageTitle = EngagementApp.getInstance().getResources().getString(R.string.string_31694651);
            } else {
                pageTitle = EngagementApp.getInstance().getResources().getString(R.string.string_676634833);
            }
            uploadMode = getArguments().getInt("photo_upload_mode", 0);
            userId = UserAccountManager.getInstance().getUserIdLong();
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    /**
     * The host must implement PhotoSelectionListener; otherwise attaching fails with a
     * ClassCastException carrying the context's text.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            selectionListener = (PhotoSelectionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.fragment_photo_list, container, false);
        initViews(layout);
        return layout;
    }

    /**
     * Women see a tip matching the list type, while for men the tip container is hidden.
     */
    private void initViews(View layout) {
        if (UserAccountManager.getInstance().isMale()) {
            layout.findViewById(R.id.tips_container).setVisibility(View.GONE);
        } else {
            TextView tipsView = (TextView) layout.findViewById(R.id.edit_photo_tips);
            if (privateList) {
                tipsView.setText(R.string.edit_photo_private_tips);
            } else {
                tipsView.setText(R.string.edit_photo_public_tips);
            }
        }
        corpTip = (TextView) layout.findViewById(R.id.mPicCorp);
        corpTip.setVisibility(View.GONE);
        pullRefreshGrid = (PullToRefreshGridView) layout.findViewById(R.id.pull_refresh_grid);
        gridView = pullRefreshGrid.getRefreshableView();
        gridView.setNumColumns(3);
        int spacingPx = DensityUtils.dpToPx(getActivity(), spacing);
        gridView.setHorizontalSpacing(spacingPx);
        gridView.setVerticalSpacing(spacingPx);
        // Three columns share the screen width minus 8dp; if 8dp were 24px, a 1080px screen would
        // give (1080 - 24) / 3 = 352px per cell.
        itemWidth = (getActivity().getResources().getDisplayMetrics().widthPixels - DensityUtils.dpToPx(getContext(), 8f)) / 3;
        // Pulling starts from the top only; PictureListCallback switches to pull-from-end when
        // more pages exist, or disables pulling.
        pullRefreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullRefreshGrid.setOnRefreshListener(new PullRefreshListener(this));
        pullRefreshGrid.setOnItemClickListener(itemClickListener);
        emptyView = new TextView(getActivity());
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        emptyView.setTextColor(Color.BLACK);
        // The empty view shows loading text until the first page fills the adapter.
        emptyView.setText(R.string.loading);
        pullRefreshGrid.setEmptyView(emptyView);
        photoAdapter = new PhotoAdapter(getActivity(), this, pictures, itemWidth, privateList);
        gridView.setAdapter(photoAdapter);
        selectCountView = (TextView) layout.findViewById(R.id.pic_select_count);
        deleteView = (TextView) layout.findViewById(R.id.pic_send_tv);
        deleteView.setText(R.string.delete);
        deleteView.setOnClickListener(new EditButtonClickListener(this));
        bottomLayout = (RelativeLayout) layout.findViewById(R.id.bottomLayoutPic);
        // The bottom delete bar is visible only in edit mode.
        if (mode == 1) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A positive count shows the badge and enables the delete button; zero or less hides the badge
     * and disables it.
     */
    public void updateSelectCount(int count) {
        if (count > 0) {
            selectCountView.setText(String.valueOf(count));
            selectCountView.setVisibility(View.VISIBLE);
            deleteView.setEnabled(true);
            deleteView.setSelected(true);
        } else {
            selectCountView.setVisibility(View.GONE);
            deleteView.setEnabled(false);
            deleteView.setSelected(false);
        }
    }

    /**
     * Every visibility change also resets the badge to zero, so the bar never shows a stale count.
     */
    public void setBottomBarVisible(boolean visible) {
        if (visible) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
        updateSelectCount(0);
    }

    /**
     * The first page is requested only here, after the views exist, because the list callback
     * touches the grid and the adapter.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadPictures();
    }

    /**
     * Requests page pageIndex of the current user's pictures, type 1 for private and 0 for public;
     * replies go to PictureListCallback.
     */
    final void loadPictures() {
        if (privateList) {
            IdateApi.getInstance().getPictureList(String.valueOf(userId), 1, pageIndex, 0, 0,
                pictureListCallback);
        } else {
            IdateApi.getInstance().getPictureList(String.valueOf(userId), 0, pageIndex, 0, 0,
                pictureListCallback);
        }
    }

    /**
     * The dialog is built once and reused, but its title is chosen on every call from how many
     * pictures are selected. getSelectedIds returns null when nothing is selected, so callers must
     * check for a selection first, as onEditClick does.
     */
    private void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialogView = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.view_delete_pics_dialog_layout,null);
            TextView cancel = (TextView) deleteDialogView.findViewById(R.id.cancel);
            cancel.setOnClickListener(new CancelDialogClickListener(this));
            TextView confirm = (TextView) deleteDialogView.findViewById(R.id.ok);
            confirm.setOnClickListener(new DeleteConfirmClickListener(this));
            deleteDialog = new AlertDialog.Builder(getActivity()).setView(deleteDialogView).create();
        }
        TextView titleTv = (TextView) deleteDialogView.findViewById(R.id.title);
        if (getSelectedIds().length > 1) {
            titleTv.setText(EngagementApp.getInstance().getResources().getString(R.string.string_1585103307));
        } else {
            titleTv.setText(EngagementApp.getInstance().getResources().getString(R.string.string_1195706320));
        }
        deleteDialog.show();
    }

    public void setUploadMode(int uploadMode) {
        this.uploadMode = uploadMode;

    }

    /**
     * These values reach the photo-source dialog only in upload mode 3.
     */
    public void setUploadSize(int width, int height, int maxWidth, int maxHeight) {
        this.uploadWidth = width;
        this.uploadHeight = height;
        this.uploadMaxWidth = maxWidth;
        this.uploadMaxHeight = maxHeight;
    }

    /**
     * The dialog and its listener are created on the first call only, so later calls reuse the
     * values from that first call.
     */
    final void showPhotoSourceDialog(Activity activity, int maxSelect, int minSelect, int maxWidth, int maxHeight) {
        if (photoSourceDialog == null) {
            photoSourceDialog = DialogHelper.showListDialog(getActivity(),getActivity().getString(R.string.upload_pic),
                    getActivity().getResources().getStringArray(R.array.send_pub_pic_array),
                    new PhotoSourceClickListener(this, activity, maxSelect, minSelect, maxHeight, maxWidth));
        }
        photoSourceDialog.show();
    }

    /**
     * Removing through the iterator allows deletion while traversing; returns how many were
     * removed, 0 when none were selected.
     */
    final int removeSelectedPictures() {
        Iterator<PictureInfo> pictureIterator = pictures.iterator();
        int deletedCount = 0;
        while (pictureIterator.hasNext()) {
            PictureInfo pictureInfo = pictureIterator.next();
            if (pictureInfo.choosed) {
                pictureIterator.remove();
                deletedCount++;
            }
        }
        return deletedCount;
    }

    private void clearSelection() {
        for (PictureInfo photo : pictures) {
            photo.choosed = false;
        }
    }

    /**
     * Counts in a first pass and then fills ids in list order; returns null rather than an empty
     * array when nothing is selected.
     */
    final long[] getSelectedIds() {
        int count = 0;
        for (PictureInfo photo : pictures) {
            if (photo.choosed) {
                count++;
            }
        }
        if (count == 0) {
            return null;
        }
        long[] ids = new long[count];
        int i = 0;
        for (int j = 0; j < pictures.size(); j++) {
            if (pictures.get(j).choosed) {
                ids[i] = pictures.get(j).id;
                i++;
            }
        }
        return ids;
    }

    public int getSelectedCount() {
        int count = 0;
        for (PictureInfo photo : pictures) {
            if (photo.choosed) {
                count++;
            }
        }
        return count;
    }

    /**
     * Only RESULT_OK is handled: 4096 uploads a picked file, 4098 uploads the camera capture named
     * by tempPhotoPath, 4133 takes the list back from the image browser, and 4135 reloads page 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4096:
                    if (data != null) {
                        String path = getPathFromUri(data.getData());
                        if (!TextUtils.isEmpty(path)) {
                            int type = privateList ? 1 : 0;
                            IdateApi.getInstance().uploadPicture(path, type, 0, null, null, 0L, uploadCallback);
                            showDialog(null, EngagementApp.getInstance().getResources().getString(R.string.string_1445020713), false);
                        }
                        break;
                    }
                    // With no data, this returns before super.onActivityResult is called.
                    return;
                case 4098:
                    String path = DensityUtils.getCapturePath(1, tempPhotoPath);
                    if (!TextUtils.isEmpty(path)) {
                        int type = privateList ? 1 : 0;
                        IdateApi.getInstance().uploadPicture(path, type, 1, null, null, 0L, uploadCallback);
                        showDialog(null, EngagementApp.getInstance().getResources().getString(R.string.string_1445020713), false);
                    }
                    break;
                case 4133:
                    // extra_data holds the number of pictures deleted in the browser. A positive
                    // count goes through onPicturesDeleted and refreshes the account data;
                    // otherwise only the grid and the badge are refreshed, since the selection may
                    // have changed.
                    int count = 0;
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        count = bundle.getInt("extra_data");
                        pictures = bundle.getParcelableArrayList("picture_info_list");
                        if (pictures == null) {
                            pictures = new ArrayList<>();
                        }
                        photoAdapter.setPhotos(pictures);
                    }
                    if (count > 0) {
                        onPicturesDeleted(count);
                        UserAccountManager.getInstance().fetchUserPrivateData((UserPrivateDataCallback) null);
                    } else {
                        photoAdapter.notifyDataSetChanged();
                        updateSelectCount(getSelectedCount());
                    }
                    break;
                case 4135:
                    pageIndex = 1;
                    loadPictures();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private String getPathFromUri(Uri uri) {
        String path;
        if (uri.toString().startsWith("file://")) {
            path = uri.toString().replace("file://", "");
        } else {
            Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            cursor.moveToFirst();
            path = cursor.getString(0);
            cursor.close();
        }
        return path;
    }

    /**
     * Resets the list, paging and mode so that a recreated view starts from page 1 in browse mode.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pictures.clear();
        pageIndex = 1;
        mode = 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void reportPhotoAction(int action) {
        if (AppSettings.isFateReportOn(getActivity())) {
            FateDialogController.reportFateEvent(String.valueOf(AppSettings.getFateReportId(getActivity())),
                    AppSettings.getFateReportTag(getActivity()), 0, action);
        }
    }

    /**
     * 1 after a successful upload and 2 after a failed one; onResume reports one photo action for
     * either value and then sets it to -1.
     */
    private int pendingNotify;

    @Override
    public void onResume() {
        super.onResume();
        if (pendingNotify == 1) {
            reportPhotoAction(1);
            pendingNotify = -1;
        } else if (pendingNotify == 2) {
            pendingNotify = -1;
            reportPhotoAction(1);
        }
    }

    /**
     * Returns to browse mode, restores pull-up loading only when more pages remain, clears every
     * selection and hides the bar.
     */
    public void exitEditMode() {
        mode = 1;
        if (hasMore) {
            pullRefreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
        clearSelection();
        if (photoAdapter != null) {
            photoAdapter.notifyDataSetChanged();
        }
        setBottomBarVisible(false);
    }

    /**
     * Entering edit mode needs at least one picture. In edit mode, a tap with nothing selected
     * only shows a hint; otherwise the delete dialog opens.
     */
    public void onEditClick() {
        switch (mode) {
            case 1:
                if (pictures.size() != 0) {
                    mode = 2;
                    photoAdapter.notifyDataSetChanged();
                    setBottomBarVisible(true);
                }
                break;
            case 2:
                if (hasMore) {
                }
                long[] ids = getSelectedIds();
                if (ids == null || ids.length == 0) {
                    ToastUtil.showToastRes(getActivity(), R.string.choose_del_pic);
                    return;
                }
                showDeleteDialog();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Re-reports this list's size when its tab is shown, with page 0 for private and 2 for public.
     */
    @Override
    public void onTabSelected() {
        if (selectionListener != null) {
            selectionListener.onCountChanged(privateList ? 0 : 2,
                    pictures != null ? pictures.size() : 0);
        }
    }

    @Override
    public void onTabDoubleTapped() {
    }

    @Override
    public void onTabReselected() {
    }
}
