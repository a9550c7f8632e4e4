/*
 * Previews one local image and adds it as a custom sticker. The path comes from newInstance and is
 * shown in a FaceImageView. Tapping the action bar's add button sends the same path to
 * StickerPresenter.uploadSticker, and the presenter reports back through the StickerView
 * callbacks. Only upload progress, errors and success are acted on here; success shows a toast and
 * finishes the host activity, which returns to the sticker manager.
 */
package com.netease.idate.sticker.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.date.R;
import com.netease.engagement.widget.FaceImageView;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.sticker.StickerView;
import com.netease.idate.sticker.presenter.StickerPresenter;

public class StickerPreviewFragment extends BaseFragment implements StickerView {

    public static StickerPreviewFragment newInstance(String imageUrl) {
        StickerPreviewFragment newInstance = new StickerPreviewFragment();
        // Set only as a field, before the fragment is attached; onCreateView reads it to load the
        // image.
        newInstance.imageUrl = imageUrl;
        return newInstance;
    }

    String imageUrl;
    // views
    private CustomActionBarView actionBar;
    private FaceImageView faceImage;
    // callbacks
    private View.OnClickListener addClickListener = new PreviewAddClickListener(this);

    /**
     * Created in onCreateView. PreviewAddClickListener reads it at click time, so it exists by the
     * time the add button can be tapped.
     */
    StickerPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_sticker_preview, null);
        actionBar = super.getActionBarView();
        actionBar.setTitle(R.string.sticker_preview);
        actionBar.setRightButtonTextAction(getString(R.string.add), addClickListener);
        faceImage = (FaceImageView) view.findViewById(R.id.faceIV);
        faceImage.setDownLoadBitmap(imageUrl);

        presenter = new StickerPresenter(this);
        return view;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onCancelEdit() {
    }

    @Override
    public void onSyncComplete() {
    }

    @Override
    public void onAddSuccess() {
        ToastUtil.showToastRes(getContext(), R.string.add_success);
        getActivity().finish();
    }

    @Override
    public void onMoveSuccess() {
    }

    @Override
    public void onOperationStart() {
    }

    @Override
    public void onShowBackButton() {
    }

    @Override
    public void showUploading() {
        super.showLoadingMessage(getString(R.string.on_uploading));
    }

    @Override
    public void hideLoading() {
        super.dismissLoadingDialog();
    }

    @Override
    public void showError(String error) {
        super.showToastText(error);
    }

}
