/*
 * Hosts a StickerManagerFragment and is started for result with request code 4125, either from an
 * Activity or from a HostFragment. When a RESULT_OK reply to request code 4096 arrives with a data
 * Uri, it opens ActivityCustomStickerBrowser on that Uri's path.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.HostFragment;
import com.netease.engagement.fragment.StickerManagerFragment;

/**
 * Activity StickerManager
 */
public class ActivityCustomStickerManager extends BaseActivity {

    /**
     * launch Activity
     *
     * @param activity Source Activity
     */
    public static void launchForResult(Activity activity) {
        Intent i = new Intent(activity, ActivityCustomStickerManager.class);
        activity.startActivityForResult(i, 4125);
    }

    public static void launchFromFragment(HostFragment fragment) {
        Intent i = new Intent(fragment.getHostContext(), ActivityCustomStickerManager.class);
        // Calling startActivityForResult on the fragment, not on its host, routes the reply to the
        // fragment's own onActivityResult.
        fragment.startActivityForResult(i, 4125);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupActionBar();

        FrameLayout panel = new FrameLayout(this);
        final int containerId = R.id.activity_custom_sticker_manager_key;
        panel.setId(containerId);
        setContentView(panel);

        getFragmentManagerCompat().beginTransaction().replace(containerId,
                StickerManagerFragment.newInstance()).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4096:
                    if (data != null) {
                        Uri uri = data.getData();
                        // A reply without data or without a Uri opens nothing.
                        if (uri != null) {
                            ActivityCustomStickerBrowser.launch(this, uri.getPath());
                        }
                    }
                    break;
            }
        }
        // The superclass call runs for every request code and result code, after the local
        // handling.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
