/*
 * Left action-bar button of ActivitySendDynamic. Outside a circle it just closes the composer.
 * Inside one it first reopens the picker that matches the current type, then closes the composer.
 */
package com.netease.idate.dynamic.view;

import android.os.Bundle;
import android.view.View;

import com.netease.date.R;
import com.netease.idate.album.explorer.AlbumExplorer;
import com.netease.idate.album.video.view.ActivityVideoList;
import com.netease.idate.music.search.MusicSearchActivity;

class SendDynamicLeftButtonListener implements View.OnClickListener {
    final ActivitySendDynamic activity;

    SendDynamicLeftButtonListener(ActivitySendDynamic activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // circleId 0 means the post belongs to no circle.
        if (activity.circleId == 0) {
            activity.finish();
        } else {
            switch (activity.sendType) {
                case 0:
                    // Album picker for request 4132, with the picture title passed as the subject.
                    Bundle bundle = new Bundle();
                    bundle.putString("DYNAMIC_SUBJECT", activity.getString(R.string.send_dynamic_title, activity.getString(R.string.picture)));
                    AlbumExplorer.start(activity, 4132, 6, bundle);
                    activity.finish();

                    break;
                case 1:
                    // Video list for request 4102 in the same circle, the same call the composer's
                    // add-video button makes.
                    ActivityVideoList.startForCircle(
                            activity, 4102,
                            2,
                            activity.circleId);
                    activity.finish();
                    break;
                case 2:
                    // Voice and music reopen through their own starters with the circle id. Type 4
                    // and other values open nothing and leave the composer open.
                    ActivitySendVoiceDynamic.startWithText(activity,
                            activity.getString(R.string
                                    .send_dynamic_title, activity.getString(R.string.voice)),
                            activity.circleId);
                    activity.finish();
                    break;
                case 5:
                    MusicSearchActivity.startForSendDynamic(activity, activity
                            .circleId);
                    activity.finish();
                    break;
            }
        }
    }
}
