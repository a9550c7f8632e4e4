/*
 * Host activity contract for receiving a finished recording or a cancellation.
 */
package com.netease.idate.dynamic.view;

public interface VoiceRecordCallback {
    void onRecordCancelled();

    void onVoiceRecorded(String voicePath, int durationSeconds);
}
