/*
 * Routes a click in the publish dialog to one of three composers. It keeps the subject and the
 * launching activity given at construction. The clicked view's tag picks the route: 0 picks images
 * from the album, 1 opens the text composer and 2 the voice composer, while any other value does
 * nothing.
 */
package com.netease.idate.dynamic.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.netease.idate.album.explorer.AlbumExplorer;
import com.netease.idate.dynamic.view.ActivitySendDynamic;
import com.netease.idate.dynamic.view.ActivitySendVoiceDynamic;

final class PublishDialogListener implements View.OnClickListener {

    final String subject;

    final Activity activity;

    PublishDialogListener(String subject, Activity activity) {
        this.subject = subject;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each item view must carry an Integer tag; a null or differently typed tag throws here.
        int i = (Integer) v.getTag();
        switch (i) {
            case 0: {// From local
                Bundle bundle = new Bundle();
                bundle.putString("DYNAMIC_SUBJECT", subject);
                AlbumExplorer.start(activity, 4132, 6, bundle);
                break;
            }
            case 1: {// Text Dynamic
                ActivitySendDynamic.startWithText(activity, 4, subject);
                break;
            }
            case 2: {// voiceDynamic
                ActivitySendVoiceDynamic.startWithText(activity, subject, 0L);
                break;
            }
            default:
                break;
        }
    }

}
