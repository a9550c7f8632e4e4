/*
 * Binds a sticker message to a chat row and runs the long-press menu and the actions it offers.
 * The constructor finds the face image and attaches a ChatItemLongClick built on this item. bind
 * must run before any menu or request method, since they all read the stored message. The menu's
 * entries depend on the message status and on whether its face id is in CustomFaceManager.
 * Favorite and delete requests go out as LoopBack objects through ProtocolManager. Collection goes
 * through a StickerPresenter, which reports back through the StickerView callbacks; only
 * onFaceInfoLoaded and showError do anything.
 */
package com.netease.engagement.chat;

import android.app.AlertDialog;
import android.view.View;

import com.netease.date.R;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.engagement.manager.CustomFaceManager;
import com.netease.engagement.widget.FaceImageView;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.sticker.StickerView;
import com.netease.idate.sticker.presenter.StickerPresenter;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.MessageInfo;

/**
 * Chat row for a sticker message. A long press opens a status-dependent menu, and sticker
 * collection results come back through the StickerView methods.
 */
public class FaceMessageItem implements StickerView {
    private View itemView;

    private FaceImageView faceView;
    private String title;
    MessageInfo message;
    /**
     * Set by showOperationMenu and stays null until the first menu is shown; it keeps the dialog
     * reachable after show.
     */
    AlertDialog menuDialog;

    public FaceMessageItem(View itemView) {
        this.itemView = itemView;
        faceView = (FaceImageView) this.itemView.findViewById(R.id.faceIV);
        this.itemView.setOnLongClickListener(new ChatItemLongClick(this));
    }

    public void bind(MessageInfo message, String title) {
        this.message = message;
        this.title = title;
        faceView.setFace(message.getFaceId(), message.getMediaUrl());
    }

    final void showOperationMenu() {
        // Computed once, so the chosen entries and the flag passed to MenuItemClickListener agree.
        boolean isCustom = isCustomFace();

        String[] array = null;
        // Status 1 picks one of two arrays by isCustom, and status 2 picks the resend array. Any
        // other status leaves array null, and the dialog is still built and shown with it.
        switch (message.getStatus()) {
            case 1:
                array = isCustom ? itemView.getContext().getResources().getStringArray(R.array.chat_list_item_operation_del_transpond)
                        : itemView.getContext().getResources().getStringArray(R.array.chat_list_item_customface_operation_del_transpond);
                break;

            case 2:
                array = itemView.getContext().getResources().getStringArray(R.array.chat_list_item_operation_resend_del_transpond);
                break;

            default: break;
        }

        menuDialog = DialogHelper.showListDialog(itemView.getContext(), title, array, new MenuItemClickListener(this, isCustom));
        menuDialog.show();
    }

    /**
     * Posts a loopback of type 41 carrying the bound message, the same pattern sendDeleteRequest
     * uses with type 4.
     */
    final void sendFavoriteRequest() {
        LoopBack loopBack = new LoopBack();
        loopBack.setType(41);
        loopBack.setData(message);
        ProtocolManager.getInstance().sendLoopBack(loopBack);
    }

    public View getItemView() {
        return itemView;
    }

    final void sendDeleteRequest() {
        LoopBack loopBack = new LoopBack();
        loopBack.setType(4);
        loopBack.setData(message);
        ProtocolManager.getInstance().sendLoopBack(loopBack);
    }

    /**
     * Builds a new presenter on each call; the outcome arrives through onFaceInfoLoaded or
     * showError.
     */
    final void collectFace() {
        new StickerPresenter(this).loadFaceInfo(message.getFaceId());
    }

    private boolean isCustomFace() {
        return CustomFaceManager.getInstance().contains(message.getFaceId());
    }

    public void onCollectStart() {

    }

    @Override public void onFaceInfoLoaded() {
        // The only success callback with a visible effect is this collect_success toast.
        ToastUtil.showToastRes(itemView.getContext(), R.string.collect_success);
    }

    public void onCollectFailed() {

    }

    public void onDeleteSuccess() {

    }

    public void onDeleteFailed() {

    }

    @Override
    public void onMoveSuccess() {

    }

    public void onMoveFailed() {

    }

    public void onLoadSuccess() {

    }

    public void onLoadFailed() {

    }

    @Override
    public void showError(String s) {
        // Shows the presenter's error text unchanged as a toast.
        ToastUtil.showToast(itemView.getContext(), s);
    }
}
