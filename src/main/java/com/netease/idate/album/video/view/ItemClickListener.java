/*
 * Handles taps in the video grid. With the camera tile shown, position 0 opens CamcorderActivity
 * with the fragment's video type and maximum duration. Any other tap looks up the video at that
 * position, and if checkVideoValid accepts it, returns its path and duration as an OK result and
 * finishes the activity.
 */
package com.netease.idate.album.video.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.netease.android.activity.CamcorderActivity;
import com.netease.engagement.data.ProfileExploreFragment;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final VideoListFragment owner;

    ItemClickListener(VideoListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parentView, View itemView,
            int position, long id) {
        if (!owner.noCamera) {
            if (position == 0) {
                CamcorderActivity.start(owner.getActivity(), owner.videoType,
                        owner.maxDuration);
                return;
            }
        }

        // The adapter maps the grid position back to a cursor row, subtracting one when the camera
        // tile occupies position 0.
        ProfileExploreFragment item = owner.adapter.getVideoInfo(position);
        
        if (owner.checkVideoValid(item)) {

            Intent intent = new Intent();
            intent.putExtra("chat_video_path", item.path);
            intent.putExtra("chat_video_duration",
                    item.duration);
            owner.getActivity().setResult(Activity.RESULT_OK, intent);
            owner.getActivity().finish();
        }
    }
}
