/*
 * Uploads the selected images one at a time through IdateApi. uploadAll resets the counters and
 * starts uploadNext. Each response arrives in UploadCallback, which advances index (and
 * successCount on success) before calling onUploadFinished. That method either uploads the next
 * image or, once index reaches total, hides the indicator, reports the outcome and calls
 * finishUpload. startUpload runs the same cycle for a single camera path with total fixed at 1.
 */
package com.netease.idate.album.explorer.presenter;

import android.net.Uri;
import android.text.TextUtils;

import com.netease.common.image.util.ImageUtil;
import com.netease.date.R;
import com.netease.idate.album.explorer.callback.ExplorerDisplay;
import com.netease.idate.album.explorer.model.item.SelectedItem;
import com.netease.idate.api.IdateApi;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.PictureInfo.PictureInfoWrapper;

import java.io.File;

public class PictureUploadPresenter extends AlbumPresenterBase {

    private int total = 1;

    /**
     * These counters are package-private so UploadCallback can advance them.
     */
    int index = 0;

    int successCount = 0;
    private LifecycleCallback<PictureInfoWrapper> callback = new UploadCallback(this);

    public PictureUploadPresenter(ExplorerDisplay view) {
        super(view);
    }

    @Override
    protected void uploadAll() {
        total = getSelectedCount();
        // With nothing selected, only the indicator is hidden and no request is made.
        if (total == 0) {
            view.hideUploading();
        } else {
            index = 0;
            successCount = 0;
            uploadNext();
        }
    }

    private void uploadNext() {
        // index points into the selected list, which uploadAll assumes holds at least total items.
        SelectedItem item = getSelectedItem(index);
        File file = new File(item.getPath());
        // Resizes to maxSize within minSize before sending.
        String result = ImageUtil.processAvatarUri(Uri.fromFile(file), maxSize, minSize);
        //如果图片过大时压缩失败,result为空，并且也不会走请求回调，这里走回调保证数组越界不发生
        if (result == null) {
            // A failed compression counts toward index but not successCount.
            index++;
            onUploadFinished(null);
        } else {
            IdateApi.getInstance().uploadPicture(result, uploadType, 0, null, null, 0L, this.callback);
        }
    }

    @Override
    protected void startUpload(String path) {
        total = 1;
        index = 0;
        successCount = 0;
        IdateApi.getInstance().uploadPicture(path, uploadType, 1, null, null, 0L, this.callback);
    }

    final void onUploadFinished(String message) {
        // With total 3, the third completed response makes index 3, so the cycle ends.
        if (index >= total) {
            //end request
            view.hideUploading();
            // Only the message from the final image is shown. An earlier error message is dropped
            // when the next upload starts, and the summary shows successCount.
            if (TextUtils.isEmpty(message)) {
                view.showFormattedMessage(R.string.rec_upload_picture_result, successCount);
            } else {
                view.showToast(message);
            }
            finishUpload();
        } else {
            uploadNext();
        }
    }
}
