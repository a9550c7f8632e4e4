/*
 * Hosts the custom sticker list screen and turns a picked photo into a preview. It is opened for
 * result with request code 4125, optionally with a flag that tells MyStickersFragment to open the
 * photo selector at once. The photo selector and the album explorer are started against this
 * activity with request code 4096, so the picked image comes back here and onActivityResult passes
 * its path to ActivityCustomStickerBrowser.
 */
package com.netease.idate.sticker.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;

/**
 * 自定义表情管理页面
 */
public class ActivityCustomStickerManager extends ActivityEngagementBase {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ActivityCustomStickerManager.class);
        activity.startActivityForResult(intent, 4125);
    }

    public static void startFromFragment(BaseFragment fragment,boolean autoStartAddAction) {
        Intent intent = new Intent(fragment.getActivity(), ActivityCustomStickerManager.class);
        intent.putExtra("auto_into_photo_selector_activity",autoStartAddAction);
        fragment.startActivityForResult(intent, 4125);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActionBar();
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.activity_custom_sticker_manager_key);
        setContentView(container);

        // Each null check short-circuits, so an intent without extras, or one from start(Activity)
        // that never sets the flag, yields false.
        boolean autoInto = getIntent()!=null && getIntent().getExtras()!=null && getIntent().getExtras().getBoolean("auto_into_photo_selector_activity",false);
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_custom_sticker_manager_key, MyStickersFragment.newInstance(autoInto)).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4096:
                    //选图返回 预览
                    if (data != null) {
                        Uri filePath = data.getData();
                        if (filePath != null) {
                            ActivityCustomStickerBrowser.start(this, filePath.getPath());
                        }
                    }
                    break;
            }
        }
        // Runs for every request code and result, including the 4096 case handled above, so the
        // base class still sees all results.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
