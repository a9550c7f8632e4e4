/*
 * Shows the signed-in account's items, requested with type 2, in a three-column pull-to-refresh
 * grid; the argument picks the private or the public list. Paging uses page, count and totalCount,
 * which PictureLoadCallback updates. mode 1 is browsing, where the first cell is an upload entry.
 * mode 2 is selection, where pull-up paging is off and a bottom bar shows the chosen count and a
 * delete button. Deletion runs through showDeleteDialog, ConfirmDeleteClickListener and
 * DeletePicturesCallback, which all work directly on this fragment's package-private fields.
 * Successful uploads of type 2 arrive as PictureInfoHolder events and are placed at the front of
 * the list, and the host activity, which must be a PhotoSelectionListener, is told about count and
 * bottom-bar changes.
 */
package com.netease.idate.setting.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.model.PictureInfoHolder;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.home.HomeActions;
import com.netease.idate.setting.adapter.PictureAdapter;
import com.netease.service.db.account.AccountManager;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.PictureInfo;
import com.netease.service.protocol.meta.PictureInfos;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PictureListFragment extends BaseFragment implements HomeActions{
    /**
     * Set in onCreate from AccountManager's current user id.
     */
    long userId;
    /**
     * Built once, on the first showDeleteDialog call, and reused after that.
     */
    AlertDialog deleteDialog;
    boolean privateImageList = false;
    PictureAdapter adapter;
    /**
     * Set by PictureLoadCallback. Leaving selection mode uses it to decide whether to turn pull-up
     * paging back on.
     */
    boolean hasMore = false;
    /**
     * initViews replaces this with a new list that is handed to the adapter, so the adapter and
     * the fragment share that instance. onDestroyView sets it to null, which is why several
     * methods check for null before using it.
     */
    ArrayList<PictureInfo> pictures = new ArrayList<PictureInfo>();
    public int mode = 1;//1、管理模式状态；2、操作模式状态
    private int spacing = 2;
    /**
     * Next page to request. PictureLoadCallback increments it after each non-null response, and a
     * value of 1 makes the next response replace the list.
     */
    int page = 1;
    int uploadMode;
    int editFlag = 0;
    /**总个数**/
    int totalCount;
    PictureInfos pictureInfos;
    private TextView emptyView;
    PullToRefreshGridView refreshGrid;
    /**
     * Page size taken from the last response, used with page and totalCount to compute hasMore.
     */
    int count;
    private GridView gridView;
    private LinearLayout dialogView;
    private int columnWidth;
    private TextView selectCountView;
    private TextView sendView;
    private TextView corpView;
    private RelativeLayout bottomLayout;

    /**
     * Assigned in onAttach from the host activity. It is told about count changes and bottom-bar
     * visibility.
     */
    PhotoSelectionListener listener;

    /**
     * Results go to PictureLoadCallback, which clears the list only when page is 1, so a full
     * reload must reset page first.
     */
    void loadPictures(String userId, final int type, final int page) {
        IdateApi.getInstance().getPictureList(String.valueOf(userId), type, page, 0, 0, new PictureLoadCallback(this));
    }

    /**
     * The upload mode is always stored as 0.
     */
    public static PictureListFragment newInstance(String userId, boolean privateImageList) {
        PictureListFragment fragment = new PictureListFragment();
        Bundle args = new Bundle();
        args.putString("self_page_userinfo", userId);
        args.putBoolean("private_image_list", privateImageList);
        args.putInt("upload_mode", 0);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults and the fragment never registers. The
        // isRegistered check avoids the exception EventBus throws when the same subscriber
        // registers twice.
        if (getArguments() != null) {
            privateImageList = getArguments().getBoolean("private_image_list");
            uploadMode = getArguments().getInt("upload_mode", 0);
            userId = AccountManager.getInstance().getUserIdLong();
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }

    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            listener = (PhotoSelectionListener) activity;
        } catch (ClassCastException e) {
            // Rethrows with the activity's toString as the message, so a host that does not
            // implement PhotoSelectionListener fails here, at attach time.
            throw new ClassCastException(activity.toString());
        }
    }

    @Override
    public
    View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.fragment_photo_list, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        TextView tips = (TextView) view.findViewById(R.id.edit_photo_tips);
        tips.setText(getActivity().getResources().getString(R.string.edit_video_private_tips));
        refreshGrid = (PullToRefreshGridView) view.findViewById(R.id.pull_refresh_grid);
        gridView = refreshGrid.getRefreshableView();
        gridView.setNumColumns(3);
        // spacing stays in dp and is converted to pixels here on every view creation.
        int spacingPx = DensityUtils.dipToPx(getActivity(), spacing);
        gridView.setHorizontalSpacing(spacingPx);
        gridView.setVerticalSpacing(spacingPx);
        Resources resources = getActivity().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Three columns share the screen width minus 8dp. For example, 1080px wide at density 3
        // gives (1080 - 24) / 3 = 352px per column.
        columnWidth = (dm.widthPixels - DensityUtils.dipToPx(getContext(), 8.0F)) / 3;

        refreshGrid.setOnRefreshListener(new PictureRefreshListener(this));
        refreshGrid.setOnItemClickListener(itemClickListener);
        emptyView = new TextView(getActivity());
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        emptyView.setTextColor(Color.BLACK);
        emptyView.setText(R.string.loading);
        refreshGrid.setEmptyView(emptyView);
        // This fresh list is the instance the adapter is built with, which ties the adapter to
        // this fragment's pictures.
        pictures = new ArrayList<PictureInfo>();
        adapter = new PictureAdapter(getActivity(), this, pictures, columnWidth, privateImageList);
        gridView.setAdapter(adapter);
        selectCountView = (TextView) view.findViewById(R.id.pic_select_count);
        sendView = (TextView) view.findViewById(R.id.pic_send_tv);
        corpView = (TextView) view.findViewById(R.id.mPicCorp);
        corpView.setVisibility(View.GONE);
        sendView.setText(R.string.delete);
        sendView.setOnClickListener(new EditModeClickListener(this));
        bottomLayout = (RelativeLayout) view.findViewById(R.id.bottomLayoutPic);
        // onDestroyView resets mode to 1, so a recreated view starts with the bottom bar hidden.
        if (mode == 1) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 更新选中个数
     */
    public void updateSelectCount(int number) {
        // Zero or a negative number hides the count badge and disables the delete button, while
        // any positive number shows the badge and enables the button.
        if (number > 0) {
            selectCountView.setText(String.valueOf(number));
            selectCountView.setVisibility(View.VISIBLE);
            sendView.setEnabled(true);
            sendView.setSelected(true);
        } else {
            selectCountView.setVisibility(View.GONE);
            sendView.setEnabled(false);
            sendView.setSelected(false);
        }
    }

    /**
     * 设置选择照片bottom的显示状态
     */
    public void setBottomVisible(boolean visible) {
        // Both showing and hiding reset the count to 0, so the selection count has to be updated
        // again after this call.
        if (visible) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
        updateSelectCount(0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Initial load: page is reset to 1 first so the response replaces rather than appends.
        page = 1;
        loadPictures(String.valueOf(userId), 2, page);

    }

    /**
     * The dialog view and its two click listeners are set up only once. The title is chosen on
     * every call: one resource for more than one chosen item and another otherwise. It is called
     * only after toggleEditMode has seen a non-empty selection, which the length check relies on
     * because getChosenIds returns null when nothing is chosen.
     */
    private void showDeleteDialog() {
        if (deleteDialog == null) {
            dialogView = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.view_delete_pics_dialog_layout, null);
            dialogView.findViewById(R.id.cancel).setOnClickListener(new CancelDeleteClickListener(this));
            dialogView.findViewById(R.id.ok).setOnClickListener(new ConfirmDeleteClickListener(this));
            deleteDialog = new AlertDialog.Builder(getActivity())
                    .setView(dialogView).create();
        }
        TextView title = (TextView) dialogView.findViewById(R.id.title);
        if (getChosenIds().length > 1) {
            title.setText(EngagementApp.getInstance().getResources().getString(R.string.string_1780389078));
        } else {
            title.setText(EngagementApp.getInstance().getResources().getString(R.string.string_70685936));
        }
        deleteDialog.show();

    }

    @Override
    public void onTabSelected() {
        if (listener != null) {
            // Reports the loaded item count each time this tab is selected, or 0 when the list has
            // been released.
            listener.onCountChanged(1, pictures == null ? 0 : pictures.size());
        }
    }

    @Override
    public void onTabReselected() {

    }

    @Override
    public void onTabDoubleTapped() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadPictureEvent(PictureInfoHolder response) {
        // Code 0 means success. Only items of type 2 are added, and they go to index 0 so the
        // newest upload appears first after the upload cell.
        if (response.getCode() == 0) {
            PictureInfo pictureInfo =  response.getPictureInfo();
            if (pictureInfo !=null && pictureInfo.type == 2) {
                if (pictures != null) {
                    pictures.add(0, pictureInfo);
                    adapter.notifyDataSetChanged();
                }
                // totalCount is raised even when the list has been released, so it keeps tracking
                // the server count.
                totalCount ++;
                dismissLoadingDialog();
                ToastUtil.showCustomToast(response.getText());
                AccountManager.getInstance().fetchUserPrivateData(null);
                if (listener != null) {
                    listener.onCountChanged(1, pictures != null ? pictures.size() : 0);
                }
            }
        } else {
            dismissLoadingDialog();
            // Failures with codes 1102 and 1103 close the loading dialog but show no toast.
            if (response.getCode()!=1102 && response.getCode()!=1103) {
                ToastUtil.showToast(getActivity(), response.getText());
            }
        }

    }

    /**
     * Removes the chosen items through the iterator, so the list is not changed behind an active
     * loop, and returns how many were removed. DeletePicturesCallback uses that number to adjust
     * totalCount.
     */
    final int removeChosen() {
        int removed = 0;
        for (Iterator<PictureInfo> it = pictures.iterator(); it.hasNext();) {
            PictureInfo l = it.next();
            if (l.choosed) {
                it.remove();
                removed++;
            }
        }
        return removed;
    }

    private void clearChoices() {
        for (PictureInfo l : pictures) {
            l.choosed = false;
        }
    }

    /**
     * Counts the chosen items first, then fills an array of exactly that size in list order. With
     * nothing chosen it returns null, not an empty array. For example, chosen items with ids 11
     * and 33 at positions 0 and 2 give [11, 33].
     */
    final long[] getChosenIds() {
        long[] ids = null;
        int count = 0;
        for (PictureInfo l : pictures) {
            if (l.choosed) count++;
        }
        if (count != 0) {
            ids = new long[count];
            int idx = 0;
            for (int i = 0; i < pictures.size(); i++) {
                PictureInfo l = pictures.get(i);
                if (l.choosed) {
                    ids[idx++] = l.id;
                }
            }
        }
        return ids;
    }

    public int countChosen() {
        int selected = 0;
        for (PictureInfo l : pictures) {
            if (l.choosed) {
                selected++;
            }
        }
        return selected;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pictures.clear();
        pictures = null;
        adapter = null;
        gridView = null;
        // Resetting mode here means the next onCreateView starts in browse mode.
        mode = 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 退出编辑模式
     */
    public void exitEditMode() {
        // mode becomes 1 even when the list is empty. In that case the early return leaves the
        // grid mode, the choices and the bottom bar as they are.
        mode = 1;
        if(pictures == null || pictures.size() == 0) {
            return;
        }
        if (hasMore) {
            refreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
        clearChoices();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        setBottomVisible(false);
    }

    /**
     * 开启编辑模式
     */
    public void toggleEditMode() {
        // From mode 1 it needs a non-empty list, turns off pulling and shows the bottom bar. From
        // mode 2 it restores pull-up paging when hasMore is set, then opens the delete dialog or
        // shows a toast if nothing is chosen. Case 2 does not change mode itself;
        // DeletePicturesCallback sets mode back to 1 after a deletion with at least one removal.
        switch (mode) {
            case 1:
                if (pictures == null || pictures.size() == 0) {
                    return;
                }
                refreshGrid.setMode(PullToRefreshBase.Mode.DISABLED);
                mode = 2;
                adapter.notifyDataSetChanged();
                setBottomVisible(true);
                break;
            case 2:
                if (hasMore) {
                    refreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }
                long[] ids = getChosenIds();
                if (ids == null || ids.length == 0) {
                    ToastUtil.showToastRes(getActivity(), R.string.choose_del_video);
                } else {
                    showDeleteDialog();
                }
                break;
        }
    }

    /**
     * Field initializers run when the object is constructed, so this listener already exists when
     * initViews attaches it.
     */
    private AdapterView.OnItemClickListener itemClickListener = new PictureItemClickListener(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x1026 is the request code PictureItemClickListener uses when it starts the player. A
        // successful return reloads from page 1 and tells the host to hide its bottom bar.
        if (requestCode == 0x1026 && resultCode == Activity.RESULT_OK) {
            page = 1;
            loadPictures(String.valueOf(userId), 2, page);
            if (listener != null) {
                listener.onBottomBarChanged(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
