/*
 * Hosts a level table screen in a FrameLayout it builds itself. The static start methods put the
 * level tag, upload mode 0 and optionally user info into the intent, adding FLAG_ACTIVITY_NEW_TASK
 * when the launching context is not an Activity. onCreate hides the action bar, calls initData,
 * registers a protocol callback, requests the level data and shows a progress message. onDestroy
 * removes the callback.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.BaseFragment;
import com.netease.service.protocol.ProtocolCallback;
import com.netease.service.protocol.ProtocolManager;

public class ActivityLevelTable extends BaseActivity {
    int uploadMode;
    int levelTag;
    String userInfo;

    BaseActivity selfActivity;

    /**
     * This variant sends no user info, and the flag check uses the fragment's host activity.
     */
    public static void start(BaseFragment fragment, int levelTag) {
        Intent intent = new Intent(fragment.getActivity(), ActivityLevelTable.class);

        if (!(fragment.getActivity() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra("self_page_level_tag", levelTag);
        intent.putExtra("pic_upload_mode_tag", 0);
        
        fragment.startActivity(intent);
    }
    
    /**
     * Delegates through the fragment's host activity, so the flag check and extras match the
     * Context variant.
     */
    public static void start(BaseFragment fragment, int levelTag, String userInfo) {
        start(fragment.getActivity(), levelTag, userInfo);
    }

    public static void start(Context context, int levelTag, String userInfo) {
        Intent intent = new Intent(context, ActivityLevelTable.class);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra("self_page_userinfo", userInfo);
        intent.putExtra("self_page_level_tag", levelTag);
        intent.putExtra("pic_upload_mode_tag", 0);
        
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBarHelper().hide();
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setId(R.id.activity_level_container_id);
        setContentView(frameLayout);
        this.selfActivity = this;

        initData();
        // The callback is registered before requestLevelData, so the response cannot arrive before
        // a listener exists.
        ProtocolManager.getInstance().addCallback(protocolListener);
        ProtocolManager.getInstance().requestLevelData();
        showProgress("加载中");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProtocolManager.getInstance().removeCallback(protocolListener);
    }
    
    /**
     * A field initialiser, so it exists before onCreate registers it.
     */
    private ProtocolCallback protocolListener = new LevelTableProtocolListener(this);
    
}
