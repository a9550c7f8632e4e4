/*
 * Runs on the looper it is given and turns download messages into DownloadListener calls.
 * DownloadManager gives it the main looper. The message id decides the payload: -102 is a progress
 * array, -101 a failure array with a reason code, -100 a finished DownloadResult, and 256 a
 * DownloadResult carrying an error message and code. Each case loops over the result's listeners
 * and skips the loop when that list is null.
 */
package com.netease.common.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.netease.date.R;
import com.netease.idate.common.EngagementApp;

public class DownloadHandler extends Handler {
    // SUPPRESS CHECKSTYLE
    public DownloadHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -102: {
                // The array comes from DownloadTask.reportProgress in this order: result,
                // downloaded bytes, total bytes, percent, then a fifth value. ProgressListener
                // fills that fifth value from the task's stage field.
                Object[] objs = (Object[]) msg.obj;
                DownloadResult result = (DownloadResult) objs[0];
                long downloaded = ((Long) objs[1]).longValue();
                long total = ((Long) objs[2]).longValue();
                int percent = ((Integer) objs[3]).intValue();
                int costTime = ((Integer) objs[4]).intValue();
                if (result.listeners != null) {
                    for (DownloadListener listener : result.listeners) {
                        listener.onProgress(downloaded, total, percent, costTime);
                    }
                }
                break;
            }

            case -101: {
                // The array comes from DownloadTask.fail in this order: result, source URL, reason
                // code.
                Object[] objs = (Object[]) msg.obj;
                DownloadResult result = (DownloadResult) objs[0];
                final String url = (String) objs[1];
                final int code = ((Integer) objs[2]).intValue();
                if (result.listeners != null) {
                    String msgStr = "";
                    // Codes 1, 2 and 3 each pick a localized string from the app resources. Any
                    // other code leaves the message empty.
                    switch (code) {
                        case 1:
                            msgStr = EngagementApp.getInstance().getResources().getString(R.string.string_474033933);
                            break;
                        case 2:
                            msgStr = EngagementApp.getInstance().getResources().getString(R.string.string_1813568220);
                            break;
                        case 3:
                            msgStr = EngagementApp.getInstance().getResources().getString(R.string.string_abs_1566742277);
                            break;
                    }
                    for (DownloadListener listener : result.listeners) {
                        listener.onError(msgStr, result.code);
                    }
                }
                break;
            }

            case -100: {
                DownloadResult result = (DownloadResult) msg.obj;
                if (result.listeners != null) {
                    for (DownloadListener listener : result.listeners) {
                        // Each listener first gets the finished file's path, then a final progress
                        // call with zero counts and percent 100.
                        listener.onSuccess(result.file.getPath());
                        listener.onProgress(0, 0, 100, 0);
                    }
                }
                break;
            }

            case 256: {
                DownloadResult result = (DownloadResult) msg.obj;
                if (result.listeners != null) {
                    for (DownloadListener listener : result.listeners) {
                        // DownloadManager.onData filled in the message through errorText before
                        // posting this.
                        listener.onError(result.message, result.code);
                    }
                }
                break;
            }

            default:
                break;
        }
    }
}
