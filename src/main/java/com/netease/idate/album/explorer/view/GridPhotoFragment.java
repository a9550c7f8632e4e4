/*
 * Shows the album as a three-column grid with an action bar (back and cancel) and a bottom bar
 * holding the selection badge and send text. As on the gallery page, the model comes from the host
 * activity in onAttach and is handed to the adapter. A send tap confirms through
 * GridSourceListener with GRID as the source. setSelectedCount ties the badge and the send text's
 * enabled state to the count. onFirstVisible redraws the grid and syncs that count again. The
 * layout's crop text is hidden once the view is built.
 */
package com.netease.idate.album.explorer.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.android.util.DisplayUtils;
import com.netease.date.R;
import com.netease.idate.album.explorer.adapter.GridPhotoAdapter;
import com.netease.idate.album.explorer.callback.ExplorerView;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.lifecycle.LifecycleProvider;

public class GridPhotoFragment extends BaseFragment {

    private GridPhotoAdapter adapter;
    private GridView gridView;
    private CustomActionBarView actionBar;
    private TextView sendText;
    private TextView selectCountText;
    ExplorerView model;
    private RelativeLayout bottomLayout;
    private TextView tipText;
    /**
     * Set only through newInstance. It is applied in onActivityCreated, after tipText has been
     * found.
     */
    private boolean showTip;
    private int spacing, columnWidth;
    // [start] 裁剪
    private TextView cropText;
    // [end]

    public static GridPhotoFragment newInstance(boolean showTip) {
        GridPhotoFragment fragment = new GridPhotoFragment();
        fragment.showTip = showTip;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.grid_photo_upload, container, false);
        initActionBar(view);
        bottomLayout = (RelativeLayout) view.findViewById(R.id.bottomLayoutPic);
        selectCountText = (TextView) bottomLayout.findViewById(R.id.pic_select_count);
        sendText = (TextView) bottomLayout.findViewById(R.id.pic_send_tv);
        tipText = (TextView) view.findViewById(R.id.mPhotoTip);
        // [start] 裁剪
        cropText = (TextView) view.findViewById(R.id.mPicCorp);
        // [end]
        gridView = (GridView) view.findViewById(R.id.multiPhotoUploadGridView);
        // Get device dimensions
        spacing = DisplayUtils.dpToPx(2f);
        // Three columns share the screen width minus four spacings. Example: a 1080 px screen with
        // 2 dp equal to 6 px gives (1080 - 24) / 3 = 352 px per column.
        columnWidth = (DisplayUtils.getScreenWidth() - spacing * 4) / 3;
        gridView.setHorizontalSpacing(spacing);
        gridView.setVerticalSpacing(spacing);
        gridView.setColumnWidth(columnWidth);
        gridView.setNumColumns(3);
        // The adapter gets the same column width, so its cells match the grid's columns.
        adapter = new GridPhotoAdapter(getContext(), columnWidth);
        adapter.setModel(model);
        gridView.setAdapter(adapter);

        if (model != null) {
            String name = model.getButtonText();
            name = TextUtils.isEmpty(name) ? getString(model.isUploadOnFinish() ? R.string.upload : R.string.picked) : name;
            sendText.setText(name);

            // A model whose gallery is shown hides the send bar and never gets a send listener.
            if (model.isGalleryShown()) {
                bottomLayout.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                sendText.setOnClickListener(new GridSourceListener(this));
            }
            // The badge and send state start from the model's count, so send stays disabled until
            // something is selected.
            setSelectedCount(model.getSelectedCount());
        } else {
            // With no model, the bottom bar stays hidden and no send listener is attached.
            bottomLayout.setVisibility(View.GONE);
        }


        // [start] 裁剪
        if (cropText != null) {
            cropText.setVisibility(View.INVISIBLE);
        }
        // [end]

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (tipText != null && showTip) {
            tipText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LifecycleProvider) {
            model = (ExplorerView) ((LifecycleProvider) context).getLifecycleCallback();
        }
    }

    private void initActionBar(View view) {
        actionBar = (CustomActionBarView) view.findViewById(R.id.custom_actionbar);
        actionBar.setTheme(2);

        actionBar.setLeftButton(new GridBackListener(this));
        // The right button is a cancel text action that ends the activity, unlike the back arrow.
        actionBar.setRightButtonTextAction(getString(R.string.cancel), new GridFinishListener(this));
    }

    /**
     * The views are used without null checks, so this must run after onCreateView. Example: 2
     * shows "2" and enables and highlights send; 0 removes the badge from layout (GONE) and
     * disables send.
     */
    public void setSelectedCount(int count) {
        if (count > 0) {
            selectCountText.setText(String.valueOf(count));
            selectCountText.setVisibility(View.VISIBLE);
            sendText.setEnabled(true);
            sendText.setSelected(true);
        } else {
            selectCountText.setVisibility(View.GONE);
            sendText.setEnabled(false);
            sendText.setSelected(false);
        }
    }

    /**
     * Enables send without changing its selected look or the badge.
     */
    public void enableSendButton() {
        sendText.setEnabled(true);
    }


    @Override
    public void onFirstVisible() {
        // Skipped until onCreateView has built the adapter. A null model counts as zero selected.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // The badge is refreshed from model.getSelectedCount() after redrawing.
            setSelectedCount(model != null ? model.getSelectedCount() : 0);
        }
    }
}
