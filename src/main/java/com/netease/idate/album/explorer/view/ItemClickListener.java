/*
 * Returns the tapped album from FileExplorerActivity to its caller and closes the explorer.
 */
package com.netease.idate.album.explorer.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.netease.date.R;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final FileExplorerActivity activity;

    ItemClickListener(FileExplorerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // position indexes albumList, the list the adapter was built from. The album's path is
        // sent under the bucket_display_name key, and PhotoSelectorActivity passes it to
        // loadBucket.
        intent.putExtra("bucket_display_name", activity.albumList
                .get(position).getPath());
        // RESULT_OK reaches PhotoSelectorActivity's default branch.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }
}
