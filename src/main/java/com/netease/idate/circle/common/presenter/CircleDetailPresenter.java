/*
 * Drives the circle detail screen: loading the detail, following or unfollowing, preparing and
 * uploading a new avatar or applying a system portrait, and saving the edited circle. Most calls
 * start a request whose callback class reads and writes this presenter's package-private fields.
 * `detailResult` is set by `CircleDetailCallback` and must be loaded before `toggleFollow`,
 * `applySysPortrait` or a save's callback runs. `editBean` is shared state that `updateAvatar`,
 * `applySysPortrait` and `AvatarUploadListener` fill in before `saveCircle` sends it.
 */
package com.netease.idate.circle.common.presenter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.netease.common.image.util.ImageUtil;
import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.idate.api.IdateApi;
import com.netease.idate.circle.common.api.CircleActionView;
import com.netease.idate.circle.common.api.CircleNotifier;
import com.netease.idate.circle.common.module.CircleDetailResult;
import com.netease.idate.circle.create.request.AvatarUploader;
import com.netease.idate.circle.detail.model.CircleEditBean;
import com.netease.idate.common.EngagementApp;
import com.netease.service.protocol.meta.SysPortraitInfo;

public class CircleDetailPresenter implements CircleNotifier {
    /**
     * Compared by `FollowStateCallback` against `followState` to know which state was requested.
     */
    static int FOLLOWED = 1;
    private static int UNFOLLOWED = 0;
    CircleActionView view;
    CircleDetailResult detailResult;
    int followState;
    CircleEditBean editBean = new CircleEditBean();
    /**
     * Set to true by `FollowStateCallback` after any successful follow or unfollow request.
     */
    boolean followed = false;
    private long circleId;
    private String avatarPath;
    private int status = 0;

    public CircleDetailPresenter(CircleActionView view, long circleId) {
        this.view = view;
        setCircleId(circleId);
        onStart();
    }



    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    public void loadDetail() {
        IdateApi.getInstance().getCircleDetail(circleId, new CircleDetailCallback(this));
    }

    public void toggleFollow() {
        // Requests the opposite of the loaded state and remembers it in `followState`, because the
        // callback applies that value rather than reading one from the response.
        followState = detailResult.isFollow() ? UNFOLLOWED : FOLLOWED;
        IdateApi.getInstance().followCircle("" + detailResult.getCircleInfo().getId(), followState, 0, new FollowStateCallback(this));
    }

    /**
     * Decodes the picked image with sampling at 2000, applies the stored rotation, then scales it
     * down within 2000 with a 250 lower bound. A null result from decoding means the image could
     * not be read. A null result from scaling is reported as the image being too small. The bitmap
     * is saved as a fixed cache file name, so each pick replaces the previous temp file, and it is
     * only shown when a path came back.
     */
    public void uploadAvatar(Uri source) {
        int orientation = ImageUtil.getUriRotation(source);
        Bitmap bmp = ImageUtil.decodeUriSampled(EngagementApp.getContext(), source, 2000);
        if (bmp == null) {
            view.showError(EngagementApp.getContext().getString(R.string.reg_tip_avatar_get_error));
            return;
        }
        if (orientation > 0) {
            bmp = ImageUtil.rotateBitmap(bmp, orientation);
        }
        bmp = ImageUtil.scaleDownToLimit(bmp, 2000.0F, 250);
        if (bmp == null) {
            view.showError(EngagementApp.getContext().getString(R.string.reg_tip_avatar_too_small));
            return;
        }
        avatarPath = ImageUtil.saveToCacheDir(bmp, "temp_profile.jpg");
        if (!TextUtils.isEmpty(avatarPath)) {
            view.showAvatar(avatarPath);
        }
    }

    /**
     * The upload is started before the preview is shown. The bean gets the local path and crop
     * rect now, and `AvatarUploadListener` later replaces the path with the uploaded URL and
     * saves.
     */
    public void updateAvatar(String path, String rect) {
        AvatarUploader upload = new AvatarUploader();
        upload.createCircle(path, new AvatarUploadListener(this));
        view.showUploadResult(path);
        editBean.setPortraitOriginal(path);
        parsePortraitRect(rect);
    }

    /**
     * A system portrait is used uncropped, so all four crop values are reset to 0 before saving.
     * `detailResult` must already be loaded.
     */
    public void applySysPortrait(SysPortraitInfo portrait) {
        editBean.setId(detailResult.getCircleInfo().getId());
        editBean.setPortraitOriginal(portrait.getUrl());
        editBean.setPortraitWidth(0);
        editBean.setPortraitHeight(0);
        editBean.setPortraitX(0);
        editBean.setPortraitY(0);
        editBean.setDescription(detailResult.getCircleInfo().getDescription());
        view.showPortrait(editBean.getPortraitOriginal());
        saveCircle();
    }

    /**
     * `CircleUpdateCallback` copies any returned portrait into `detailResult` and refreshes the
     * view.
     */
    public void saveCircle() {
        view.showLoading();
        IdateApi.getInstance().editCircleDetail(editBean, new CircleUpdateCallback(this));
    }

    // rect is "x&y&width&height"
    private void parsePortraitRect(String rect) {
        // Example: `"10&20&300&300"` sets x=10, y=20, width=300, height=300. A different number of
        // parts leaves the bean unchanged. Because all four values are parsed before any is set,
        // one bad number is logged and also leaves the bean unchanged.
        String[] params = rect.split("&");
        if (params == null || params.length != 4) return;
        try {
            int x = Integer.parseInt(params[0]);
            int y = Integer.parseInt(params[1]);
            int width = Integer.parseInt(params[2]);
            int height = Integer.parseInt(params[3]);

            editBean.setPortraitX(x);
            editBean.setPortraitY(y);
            editBean.setPortraitWidth(width);
            editBean.setPortraitHeight(height);
        } catch (Exception e) {
            FileLog.logException(e);
        }

    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public CircleDetailResult getDetailResult() {
        return detailResult;
    }


}
