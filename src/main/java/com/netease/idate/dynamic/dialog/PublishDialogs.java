/*
 * Starts publishing a dynamic in two steps. showPublishDialog shows a list built from the
 * publish_dynamic_array resource with a single cancel button, and hands item clicks to
 * PublishDialogListener. When the image picker returns, startSendDynamic or startSendDynamicWithId
 * reads the picked images from the pic_upload_key extra. It reads the subject from the
 * DYNAMIC_SUBJECT entry of the KEY_PASS_VALUES_BUNDLE extra, the same key PublishDialogListener
 * puts in its bundle, and then opens ActivitySendDynamic. The second method also passes its id on
 * to startWithImagesInCircle.
 */
package com.netease.idate.dynamic.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.netease.date.R;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.idate.dynamic.view.ActivitySendDynamic;

import java.util.ArrayList;

public class PublishDialogs {

    public static AlertDialog showPublishDialog(Activity activity, String subject) {
        String itemArray[] = activity.getResources().getStringArray(R.array.publish_dynamic_array);
        String buttonText[] = {activity.getString(R.string.cancel)};
        String title = activity.getString(R.string.publish_dynamic_title);
        View.OnClickListener listener = new PublishDialogListener(subject, activity);
        return DialogHelper.showTwoGroupListDialog(activity, title, itemArray, buttonText, listener, true);
    }

    public static void startSendDynamic(Context context, Intent intent) {
        ArrayList imageInfos = null;
        // Nothing starts unless the intent carries the image list extra; a missing bundle or
        // subject key leaves the subject as the empty string.
        if (intent != null && intent.hasExtra("pic_upload_key")) {
            imageInfos = intent.getParcelableArrayListExtra("pic_upload_key");
            Bundle bundle = intent.getBundleExtra("KEY_PASS_VALUES_BUNDLE");
            String subject = "";
            if (bundle != null && bundle.containsKey("DYNAMIC_SUBJECT")) {
                subject = bundle.getString("DYNAMIC_SUBJECT");
            }
            ActivitySendDynamic.startWithImages(context, 0, subject, imageInfos);
        }
    }

    public static void startSendDynamicWithId(Context context, Intent intent, long id) {
        ArrayList imageInfos = null;
        // Same extraction as startSendDynamic; only the final launch differs, by carrying the id.
        if (intent != null && intent.hasExtra("pic_upload_key")) {
            imageInfos = intent.getParcelableArrayListExtra("pic_upload_key");
            Bundle bundle = intent.getBundleExtra("KEY_PASS_VALUES_BUNDLE");
            String subject = "";
            if (bundle != null && bundle.containsKey("DYNAMIC_SUBJECT")) {
                subject = bundle.getString("DYNAMIC_SUBJECT");
            }
            ActivitySendDynamic.startWithImagesInCircle(context, 0, subject, imageInfos, id);
        }
    }
}
