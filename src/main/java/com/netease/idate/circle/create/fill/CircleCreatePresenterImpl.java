/*
 * Holds the circle form in a CircleCommitInfo and drives the circle's creation. The portrait is
 * either a system portrait URL or a local image that is decoded, cropped and uploaded. The name is
 * checked on the server after every change. Submit uploads the portrait if needed and then sends
 * the create request. Callback classes in this package write back into commitInfo and view, and
 * updateSubmitState enables submit only when both a checked name and a portrait are present.
 */
package com.netease.idate.circle.create.fill;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.netease.common.image.util.ImageUtil;
import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.idate.api.IdateApi;
import com.netease.idate.circle.create.category.CategoryInfo;
import com.netease.idate.circle.create.fill.model.CircleCommitInfo;
import com.netease.idate.circle.create.request.AvatarUploader;
import com.netease.idate.circle.create.topic.TopicInfo;
import com.netease.idate.common.EngagementApp;
import com.netease.service.protocol.meta.SysPortraitInfo;

import java.io.Serializable;
import java.util.HashMap;

public class CircleCreatePresenterImpl implements CircleCreatePresenter {

    CircleCreateView view;
    /**
     * Handle of the running name validation; it is cancelled before each new check and when the
     * name is cleared.
     */
    private Object checkRequest;
    /**
     * Shared with the callback classes, which update it as requests complete.
     */
    CircleCommitInfo commitInfo;
    /**
     * Path of the locally scaled image in the cache dir, handed to the crop screen.
     */
    private String portraitPath;

    public CircleCreatePresenterImpl(CircleCreateView view) {
        this.view = view;
        commitInfo = new CircleCommitInfo();

        updateSubmitState();
    }

    @Override
    public void setTopicAndCategory(TopicInfo topic, CategoryInfo category) {
        commitInfo.setTopicInfo(topic);
        commitInfo.setCategoryInfo(category);

        // The title is formatted from the topic title and the category name, so both arguments are
        // dereferenced here.
        view.setTitle(EngagementApp.getInstance().getResources().getString(
                R.string.text_circle_create_fill_title, topic.getTitle(), category.getName()));
    }

    @Override
    public void handleImageUri(Uri uri) {
        // The rotation is read before decoding and applied only when it is positive.
        int rotation = ImageUtil.getUriRotation(uri);
        Bitmap bitmap = ImageUtil.decodeUriSampled(EngagementApp.getInstance(), uri, 2000);
        if (bitmap == null) {
            view.showToast(EngagementApp.getInstance().getString(R.string.reg_tip_avatar_get_error));
        } else {
            if (rotation > 0) {
                bitmap = ImageUtil.rotateBitmap(bitmap, rotation);
            }

            // A null result from scaling is reported as an image too small to use. Otherwise the
            // result is saved as temp_profile.jpg in the cache dir and cropped, and a failed save
            // stops without a message.
            Bitmap resizeBmp = ImageUtil.scaleDownToLimit(bitmap, 2000.0f, 240.0F);
            //文件过小
            if (resizeBmp == null) {
                view.showToast(EngagementApp.getInstance().getString(R.string.reg_tip_avatar_too_small));
            } else {
                portraitPath = ImageUtil.saveToCacheDir(resizeBmp, "temp_profile.jpg");
                if (!TextUtils.isEmpty(portraitPath)) {
                    view.startCrop(portraitPath);
                }
            }
        }
    }

    @Override
    public void selectSysPortrait(SysPortraitInfo info) {
        // A system portrait has no crop rectangle, so position and size are reset to 0 and its
        // server id is recorded.
        commitInfo.setPortraitOriginal(info.getUrl());
        commitInfo.setPortraitWidth(0);
        commitInfo.setPortraitHeight(0);
        commitInfo.setPortraitX(0);
        commitInfo.setPortraitY(0);
        commitInfo.setSysPortraitId(info.getId());
        updateSubmitState();
        view.loadPortraitUrl(commitInfo.getPortraitOriginal());
    }

    final void updateSubmitState() {
        boolean submitEnabled = !TextUtils.isEmpty(commitInfo.getName())
                && !TextUtils.isEmpty(commitInfo.getPortraitOriginal());
        view.setSubmitEnabled(submitEnabled);
    }

    @Override
    public void onCropResult(String url, String data) {
        // The cropped file is previewed and uploaded at once. Until PortraitUploadPreviewCallback
        // replaces it with the uploaded URL, portraitOriginal holds the local path. submit uploads
        // the image itself if commitInfo does not report it as uploaded.
        view.showPortrait(url);

        // 先上传
        AvatarUploader uploader = new AvatarUploader();
        uploader.createCircle(url, new PortraitUploadPreviewCallback(this));
        commitInfo.setPortraitOriginal(url);
        parseCoordinates(data);
        updateSubmitState();
    }

    private void parseCoordinates(String coordinate) {
        // Expects exactly four '&'-separated integers in the order x&y&width&height; for example
        // "10&20&300&300" sets x=10, y=20, width=300 and height=300. Any other count is ignored.
        // All four are parsed before any is stored, so a non-number is only logged and leaves the
        // previous values.
        String[] coordinates = coordinate.split("&");
        if (coordinates == null || coordinates.length != 4) {
            return;
        }

        try {
            final int x = Integer.parseInt(coordinates[0]);
            final int y = Integer.parseInt(coordinates[1]);
            final int width = Integer.parseInt(coordinates[2]);
            final int height = Integer.parseInt(coordinates[3]);
            commitInfo.setPortraitX(x);
            commitInfo.setPortraitY(y);
            commitInfo.setPortraitWidth(width);
            commitInfo.setPortraitHeight(height);
        } catch (Exception e) {
            FileLog.logException(e);
        }
    }

    @Override
    public void submit() {
        // Shows the loading dialog. Every path ends in onFinish, through CircleCommitCallback or
        // through PortraitUploadCommitCallback.onFailure.
        view.onRequestStart();

        // 提交前将description设置为最新
        commitInfo.setDescription(view.getDescription());

        // 已经上传过了，直接下一步
        if (commitInfo.isImageUploaded()) {
            commitCircle(commitInfo);
        } else {
            AvatarUploader uploader = new AvatarUploader();
            uploader.createCircle(commitInfo.getPortraitOriginal(), new PortraitUploadCommitCallback(this));
        }
    }

    void commitCircle(CircleCommitInfo commitInfo) {
        // Topic and category are sent by type. The crop fields are 0 for a system portrait.
        IdateApi.getInstance().createCircle(
                commitInfo.getName(), commitInfo.getDescription(), commitInfo.getTopicInfo().getType(), commitInfo.getCategoryInfo().getType(),
                commitInfo.getPortraitOriginal(), commitInfo.getPortraitX(), commitInfo.getPortraitY(), commitInfo.getPortraitWidth(), commitInfo.getPortraitHeight(),
                new CircleCommitCallback(this));
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onNameChanged(String s) {
        // An empty, already trimmed name cancels any pending check, clears the stored name, shows
        // the unavailable state (a hidden tip for an empty field) and disables submit, all without
        // contacting the server.
        if (TextUtils.isEmpty(s)) {
            IdateApi.getInstance().cancel(checkRequest);
            commitInfo.setName(s);
            view.showNameAvailable(false);
            updateSubmitState();
        } else {
            checkNameAvailable(s);
        }
    }

    @Override
    public void saveState(HashMap<String, Serializable> state) {
        // commitInfo is stored whole, so CircleCommitInfo must stay Serializable.
        state.put("KEY_CIRCLE_INFO", commitInfo);
    }

    @Override
    public void restoreState(HashMap<String, Serializable> state) {
        // The saved name is validated again rather than trusted. An uploaded portrait is reloaded
        // by URL, while a local one is decoded from its path.
        commitInfo = (CircleCommitInfo) state.get("KEY_CIRCLE_INFO");
        if (commitInfo != null) {
            checkNameAvailable(commitInfo.getName());
            if (commitInfo.isImageUploaded()) {
                view.loadPortraitUrl(commitInfo.getPortraitOriginal());
            } else {
                view.showPortrait(commitInfo.getPortraitOriginal());
            }
        }
    }

    @Override
    public boolean isPortraitSet() {
        return !TextUtils.isEmpty(commitInfo.getPortraitOriginal());
    }

    /**
     * NameCheckCallback keeps the checked name, so only a successful response writes it into
     * commitInfo, and a failure clears it.
     */
    private void checkNameAvailable(final String name) {
        IdateApi.getInstance().cancel(checkRequest);
        checkRequest = IdateApi.getInstance()
                .validateCircleName(name, new NameCheckCallback(this, name));
    }
}
