/*
 * Lists the user's custom stickers in a four-column grid with edit, delete, move-to-top and add
 * actions. onCreateView builds the views, attaches listener classes that read this fragment's
 * package-private fields, and has a StickerPresenter load the stickers. The presenter answers
 * through the StickerView callbacks, most of which return the screen to browse mode. Adding a
 * sticker starts a picker against the host activity with request code 4096, so the result reaches
 * ActivityCustomStickerManager.
 */
package com.netease.idate.sticker.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.netease.android.util.DisplayUtils;
import com.netease.date.R;
import com.netease.engagement.manager.CustomFaceManager;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.album.explorer.view.PhotoSelectorActivity;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.sticker.StickerView;
import com.netease.idate.sticker.adapter.CustomStickerAdapter;
import com.netease.idate.sticker.presenter.StickerPresenter;
import com.netease.service.protocol.meta.FaceInfo;

/**
 * 我的自定义表情页面
 */
public class MyStickersFragment extends BaseFragment implements StickerView {

    public static MyStickersFragment newInstance(boolean autoInto) {
        MyStickersFragment fragment = new MyStickersFragment();
        fragment.autoOpenPhotoSelector = autoInto;
        return fragment;
    }

    /**
     * These are package-private so that EditToggleClickListener, StickerItemClickListener,
     * DeleteClickListener and MoveToTopClickListener can reach them. All are assigned in
     * onCreateView and must not be used before it runs.
     */
    CustomActionBarView actionBar;
    GridView gridView;
    ViewGroup bottomMenu;
    TextView moveToTopView;
    TextView deleteView;

    CustomStickerAdapter adapter;
    // callbacks
    private View.OnClickListener editClickListener = new EditToggleClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new StickerItemClickListener(this);
    private View.OnClickListener deleteClickListener = new DeleteClickListener(this);
    private View.OnClickListener moveToTopClickListener = new MoveToTopClickListener(this);

    StickerPresenter presenter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_stickers, null);
        actionBar = super.getActionBarView();
        actionBar.setTitle(R.string.my_custom_sticker);
        actionBar.setRightButtonTextAction(getString(R.string.edit), editClickListener);
        gridView = (GridView) view.findViewById(R.id.custom_stickers_gridview);
        // Four 60dp columns leave the rest of the width to five equal gaps: left padding, three
        // column spacings and right padding. For example, on a 1080-pixel screen where 60dp is 180
        // pixels, (1080 - 720) / 5 gives 72.
        itemSpacing = (DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(60.0F) * 4) / 5;
        gridView.setHorizontalSpacing(itemSpacing);
        gridView.setPadding(itemSpacing, DisplayUtils.dpToPx(16), itemSpacing, 0);
        bottomMenu = (ViewGroup) view.findViewById(R.id.mViewGroupBottomMenu);
        bottomMenu.setVisibility(View.INVISIBLE);
        moveToTopView = (TextView) view.findViewById(R.id.mTextViewMoveToTop);
        moveToTopView.setOnClickListener(moveToTopClickListener);
        deleteView = (TextView) view.findViewById(R.id.custom_stickers_delete);
        deleteView.setOnClickListener(deleteClickListener);

        adapter = new CustomStickerAdapter(getContext());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
        presenter = new StickerPresenter(this);
        presenter.loadCustomStickers();

        // The picker is started from the activity rather than this fragment, so
        // ActivityCustomStickerManager.onActivityResult receives its 4096 result and opens the
        // preview.
        if(autoOpenPhotoSelector){
            PhotoSelectorActivity.startSingleSelectWithMinSize(getActivity(), 4096,0,true);
        }

        return view;
    }

    /**
     * Clears the selected flag on every face held by CustomFaceManager and stamps each face with
     * the current time as its last selected time.
     */
    public void clearSelections() {
        for (int i = 0; i < CustomFaceManager.getInstance().getFaces().size(); i++) {
            FaceInfo faceInfo = CustomFaceManager.getInstance().getFaces().get(i);
            faceInfo.setSelected(false);
            faceInfo.setLastSelectedTime(System.currentTimeMillis());
        }
    }


    /**
     * Restores the button text, hides the menu and leaves select mode. It does not touch grid
     * padding, the back button or face selections as the edit toggle does.
     */
    public void resetEditMode() {
        actionBar.setRightButtonText(getString(R.string.edit));
        bottomMenu.setVisibility(View.INVISIBLE);
        adapter.setSelectMode(false);
    }
    @Override
    public void onRefresh() {
        resetEditMode();
    }

    @Override
    public void onCancelEdit() {
        resetEditMode();
    }

    @Override
    public void onSyncComplete() {
        resetEditMode();
    }

    @Override
    public void onAddSuccess() {
        resetEditMode();
    }

    @Override
    public void onMoveSuccess() {
        // getString needs an attached fragment, so the toast is skipped once this fragment is no
        // longer added.
        if(isAdded()){
            ToastUtil.showCustomToast(getString(R.string.text_sticker_move_success));
        }
    }

    @Override
    public void onOperationStart() {
    }

    @Override
    public void showUploading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String error) {
        super.showToastText(error);
    }

    @Override
    public void onShowBackButton() {
        actionBar.getLeftButton().setVisibility(View.VISIBLE);
    }

    private boolean autoOpenPhotoSelector = false;
    /**
     * A gap in pixels, computed in onCreateView and reused by EditToggleClickListener when it
     * resets the grid padding.
     */
    int itemSpacing;
}
