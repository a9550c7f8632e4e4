/*
 * Reacts to the two buttons of the dialog from showRecordTipDialog. Confirm resets the recorder
 * for a new take, hides the re-record button and the duration label, and swaps in the
 * press-to-record hint.
 */
package com.netease.idate.setting.view;

import android.content.DialogInterface;
import android.view.View;

import com.netease.date.R;

/**
 * Handles the re-record prompt. Tag BUTTON_NEGATIVE is cancel and BUTTON_POSITIVE is confirm.
 */
class RecordConfirmClickListener implements View.OnClickListener {

    final YuanfenFragment owner;

    RecordConfirmClickListener(YuanfenFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        int where = (Integer) view.getTag();
        switch (where) {
        case DialogInterface.BUTTON_NEGATIVE:
            // 取消重录标记
            owner.reRecordDialog.dismiss();
            break;
        case DialogInterface.BUTTON_POSITIVE:
            // 标记重录，等待用户录音
            owner.recordingView.resetState();
            // Keeping the old path in tempVoicePath lets deleteTempVoice remove that file after
            // the next successful upload or when the fragment is destroyed.
            owner.tempVoicePath = owner.voicePath;
            owner.reRecordButton.setVisibility(View.INVISIBLE);
            owner.reRecordDialog.dismiss();

            // A negative second count hides the duration label until a new length is shown.
            owner.showVoiceTime(-1);

            // 请按住录制提示
            owner.recordingWrapper.setReRecordTips(owner.activity
                    .getResources().getString(
                            R.string.rec_yuanfen_re_press_record));
            break;
        default:
            break;
        }
    }

}
