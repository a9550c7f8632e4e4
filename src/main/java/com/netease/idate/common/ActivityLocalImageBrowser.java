/*
 * Full-screen, black-backed viewer for a list of local image paths. It hosts ImageBrowserFragment
 * and hands back presses to it. start launches it for a result, passing the list, a picture type
 * and the start index as extras. onCreate reads them back and finishes when the list is missing or
 * empty.
 */
package com.netease.idate.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

import com.netease.date.R;

import java.util.ArrayList;

public class ActivityLocalImageBrowser extends ActivityEngagementBase {
    private static String logTag = ActivityLocalImageBrowser.class.getSimpleName();
    private ImageBrowserFragment browserFragment;

    /**
     * Does nothing when aty is null. The result comes back to aty under requestCode.
     */
    public static void start(Activity aty, ArrayList<String> originPicList, int picType, int index, int requestCode) {
        if (aty != null) {
            Intent browseIntent = new Intent(aty, ActivityLocalImageBrowser.class);
            browseIntent.putExtra("publish_image_list", originPicList);
            browseIntent.putExtra("local_pic_type", picType);
            browseIntent.putExtra("self_page_selectindex", index);
            aty.startActivityForResult(browseIntent, requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, because window features cannot be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        FrameLayout layout = new FrameLayout(this);
        layout.setId(R.id.activity_localimage_browser_container_id);
        layout.setBackgroundColor(Color.BLACK);
        setContentView(layout);

        ArrayList<String> localImageList = null;
        int type = 0;
        int selectIndex = 0;
        Intent intent = getIntent();
        if (intent != null) {
            localImageList = intent.getStringArrayListExtra("publish_image_list");
            // Type defaults to 4 and the index to 0 when the extras are absent.
            type = intent.getIntExtra("local_pic_type", 4);
            selectIndex = intent.getIntExtra("self_page_selectindex", 0);
        }

        if (localImageList == null || localImageList.size() == 0) {
            finish();
            return;
        }

        if (findViewById(R.id.activity_localimage_browser_container_id) != null) {
            // After recreation the restored fragment is kept, but browserFragment stays null, so
            // back presses then take the default path.
            if (savedInstanceState != null) {
                return;
            }

            browserFragment = ImageBrowserFragment.newInstance(localImageList, type, selectIndex);

            getSupportFragmentManager().beginTransaction().replace(R.id.activity_localimage_browser_container_id, browserFragment, logTag)
                                                 .commit();
        }

    }

    @Override
    public void onBackPressed() {
        if (browserFragment != null)
            browserFragment.interceptBackPress();
        else
            super.onBackPressed();
    }

}
