/*
 * Handles the reply to uploadContent; both outcomes first close the fragment's own upload progress
 * dialog. A voice success puts the recorded path and length into currentInfo, deletes the earlier
 * take and shows the re-record button again. A text success stores the box text. The voiceUpdated
 * and textUpdated flags set here decide which message saveContent shows.
 */
package com.netease.idate.setting.view;

import android.support.v4.app.Fragment;
import android.view.View;

import com.netease.date.R;
import com.netease.idate.net.request.LifecycleCallback;

class UploadCallback extends LifecycleCallback<Object> {

    final YuanfenFragment owner;

    UploadCallback(YuanfenFragment yuanfenFragment, Fragment fragment) {
        super(fragment);

        owner = yuanfenFragment;
    }

    @Override
    protected void onData(int httpcode, String errorMsg, Object ret) {
        owner.hideLoading();

        if (owner.typeGroup.getCheckedRadioButtonId() == R.id.mRadioVoice) {

            owner.showToastResId(R.string.new_yunfen_voice_tips);

            // 替换原始地址
            owner.currentInfo.voiceUrl = owner.voicePath;
            owner.currentInfo.duration = owner.voiceDuration;
            owner.currentInfo.type = 0;
            // 删除录音文件
            owner.deleteTempVoice();

            owner.voiceUpdated = true;

            owner.reRecordButton.setVisibility(View.VISIBLE);
        } else {
            owner.showToastResId(R.string.rec_yuanfen_tip_save);
            owner.currentInfo.text = owner.textEdit.getText().toString();
            owner.textUpdated = true;
            owner.currentInfo.type = 1;
        }
    }

    @Override
    protected void onError(int httpcode, String errorMsg) {
        owner.hideLoading();
        // The branch follows the tab checked, as in onData. A failed text upload shows no dialog.
        if (owner.typeGroup.getCheckedRadioButtonId() == R.id.mRadioVoice) {
            // 录音发送错误处理
            owner.showSendErrorDialog();
        }
    }

}
