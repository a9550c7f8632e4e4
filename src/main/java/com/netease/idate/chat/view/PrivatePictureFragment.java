/*
 * Shows a user's private pictures in a three-column pull-to-refresh grid that loads page by page
 * and tracks which pictures are selected. The user id comes from the arguments, the views are
 * built once, and the first page is requested once the activity exists. PictureListRequestCallback
 * then fills pictures and advances pageNum. Taps open a pager fragment that shares the picture and
 * selection lists.
 */
package com.netease.idate.chat.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.api.IdateApi;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.PictureInfo;

import java.util.ArrayList;

/**
 * 私密图片列表
 */
public class PrivatePictureFragment extends PicSelectBaseFragment {
    private RelativeLayout rootView;
    private CustomActionBarView titleBar;
    LinearLayout emptyTipLayout;
    private TextView correctText;

    PullToRefreshGridView refreshGrid;
    ArrayList<PictureInfo> pictures;
    GridView gridView;
    PicGridAdapter adapter;
    String userId;

    int itemWidth;
    /**
     * These are the page size and total reported by the latest non-empty response, and they decide
     * when loading stops.
     */
    int pageSize;
    int totalCount;
    /**
     * Next page to request; it starts at 1 and is advanced after each non-empty response.
     */
    int pageNum = 1;
    private RelativeLayout bottomLayout;
    /**
     * Grid positions marked as selected, shared with the pager fragment; the same position can be
     * added twice.
     */
    ArrayList<Integer> selectedIds = new ArrayList<Integer>();

    /**
     * The id is stored under "user_id" and read back in onCreate.
     */
    public static PrivatePictureFragment newInstance(String userId) {
        PrivatePictureFragment fragment = new PrivatePictureFragment();
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    private AdapterView.OnItemClickListener itemClickListener;

    public PrivatePictureFragment() {
        itemClickListener = new PictureItemClickListener(this);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or empty id leaves userId null.
        if (getArguments() != null && !TextUtils.isEmpty( getArguments().getString("user_id"))) {
            userId = getArguments().getString("user_id");
        }
    }
    

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here, after onCreateView has built the grid, the adapter and the pictures
        // list that the callback writes to.
        loadPictures(userId, 1, pageNum, 0, 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The root view is cached, so a view recreated from the back stack reuses it and initViews
        // runs only once.
        if (rootView == null) {
            rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_pri_pic_layout, container, false);
            initViews(rootView);
        }
        return rootView;
    }

    final void loadPictures(String userId, int type, int pageNum, int filter, int password) {
        IdateApi.getInstance().getPictureList(userId, type, pageNum, filter, password, new PictureListRequestCallback(this, this));
    }

    private void initViews(View rootView) {
        titleBar = (CustomActionBarView) rootView.findViewById(R.id.custom_actionbar);
        titleBar.setTheme(2);
        titleBar.setTitle(R.string.pri_pic_album);
        titleBar.setRightButtonTextAction(getString(R.string.cancel), new PictureCloseClickListener(this));

        correctText = (TextView) rootView.findViewById(R.id.mPicCorp);
        correctText.setVisibility(View.INVISIBLE);
        emptyTipLayout = (LinearLayout) rootView.findViewById(R.id.no_pic_tip_layout);
        com.handmark.pulltorefresh.library.internal.ViewCompat.setBackground((ImageView) emptyTipLayout.findViewById(R.id.tip_icon), getResources().getDrawable(R.drawable.icon_photo_gray));
        ((TextView) emptyTipLayout.findViewById(R.id.tip_txt)).setText(R.string.no_pri_pic_tip);

        refreshGrid = (PullToRefreshGridView) rootView.findViewById(R.id.pull_refresh_grid);
        pictures = new ArrayList<PictureInfo>();

        gridView = refreshGrid.getRefreshableView();

        gridView.setBackgroundColor(Color.BLACK);
        gridView.setNumColumns(3);
        gridView.setVerticalSpacing(DensityUtils.dpToPx(getContext(), 2.0F));
        gridView.setHorizontalSpacing(DensityUtils.dpToPx(getContext(), 2.0F));

        // Screen width less 8 dp, shared by three columns: a screen 1080 px wide at density 3
        // gives (1080 - 24) / 3 = 352 px.
        itemWidth = (getResources().getDisplayMetrics().widthPixels - DensityUtils.dpToPx(getContext(), 8.0F)) / 3;
        refreshGrid.setOnRefreshListener(new PictureRefreshListener(this));
        // Only pulling from the end triggers loading, which PictureRefreshListener turns into a
        // request for the next page.
        refreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        adapter = new PicGridAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);

        bindViews(rootView);
        bottomLayout = (RelativeLayout) rootView.findViewById(R.id.bottomLayoutPic);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On an OK result for request 4104, the returned picture joins the selection, the whole
        // selection is sent out as a type 2 loopback, and the back stack is popped; a null intent
        // returns before the super call.
        if (resultCode == Activity.RESULT_OK && requestCode == 4104) {
            if (data == null) {
                return;
            }
            PictureInfo info = (PictureInfo) data.getParcelableExtra("picture_info");
            selectedPictures.add(info);
            LoopBack loopBack = new LoopBack();
            loopBack.setType(2);
            loopBack.setData(selectedPictures);
            ProtocolManager.getInstance().sendLoopBack(loopBack);
            getActivity().getSupportFragmentManager().popBackStack();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns false only when pictures is null; an already selected picture is not added again but
     * still yields true. The position must lie inside pictures.
     */
    boolean selectPicture(int position) {
        if (pictures == null) {
            return false;
        } else {
            if (!selectedPictures.contains(pictures.get(position))) {
                selectedPictures.add(pictures.get(position));
            }
            return true;
        }
    }

    /**
     * Removes by equality; a picture that was not selected leaves the list unchanged.
     */
    final void removePicture(int position) {
        selectedPictures.remove(pictures.get(position));

    }

    final void countSelected() {

        // The text is two resource strings joined around the literal "9", whatever the current
        // count is.
        ToastUtil.showToast(getActivity(), EngagementApp.getInstance().getResources().getString(R.string.string_1421336755)  + "9" + EngagementApp.getInstance().getResources().getString(R.string.string_787620));
    }

    final int getSelectedCount() {
        return selectedPictures.size();
    }

    final void setPictureSelected(int position, boolean selected) {
        if (selectedIds == null) {
            selectedIds = new ArrayList<Integer>();
        }
        // Boxing to Integer makes remove take the value rather than an index, so removing 5
        // deletes the entry 5, not the sixth element.
        Integer pos = position;
        if (selected) {
            selectedIds.add(pos);
        } else {
            if (selectedIds.contains(pos)) {
                selectedIds.remove(pos);
            }
        }
    }
}
