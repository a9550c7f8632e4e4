/*
 * Hosts StickerDetailFragment for one sticker group and passes along its id, download state and
 * download URL. The fragment that calls start gets the outcome for request code 4119 in its own
 * onActivityResult, and BackClickListener sets RESULT_OK before finishing. On a fresh launch
 * onCreate copies the three intent extras into a new fragment; on recreation it adds nothing and
 * lets the fragment manager restore the previous one.
 */
package com.netease.idate.sticker.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;

public class ActivityStickerDetail extends ActivityEngagementBase {

    public static void start(Fragment fragment, String stickerId, int downloadStatus, String downloadUrl) {
        Intent intent = new Intent(fragment.getActivity(), ActivityStickerDetail.class);
        intent.putExtra("stickerId", stickerId);
        intent.putExtra("downloadStatus", downloadStatus);
        intent.putExtra("downloadUrl", downloadUrl);
        fragment.startActivityForResult(intent, 4119);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActionBar();
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.activity_sticker_detail_key);
        setContentView(container);
        if (findViewById(R.id.activity_sticker_detail_key) != null) {
            // 如果我们正被 从以前存储在savedInstance的状态保存
            // 那么需要丢掉，保持重叠的Fragments
            if (savedInstanceState != null) {
                return;
            }

            // 创建一个新的Fragment 使其作为布局的一部分展示
            Intent intent = getIntent();
            // A missing downloadStatus extra becomes 0, which StickerDetailFragment.updateStatus
            // treats as not downloaded, so it shows the start button text.
            StickerDetailFragment firstFragment = StickerDetailFragment.newInstance(intent.getStringExtra("stickerId"),
                                                                                    intent.getIntExtra("downloadStatus", 0),
                                                                                    intent.getStringExtra("downloadUrl"));

            // 为该Activity 添加该Fragment
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_sticker_detail_key, firstFragment).commit();
        }
    }

}
