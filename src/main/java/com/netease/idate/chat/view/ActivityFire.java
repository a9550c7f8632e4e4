/*
 * Opens a message that is shown once, in screenshot-blocked full screen, choosing audio, video or
 * image by the "fire_type" extra. The three start methods differ in the type they pass and in
 * whether they ask for a result. onCreate reads the message and type and, on first creation only,
 * puts the matching fragment into a container built in code. For types 1 and 2 the back key is
 * swallowed and a toast is shown instead.
 */
package com.netease.idate.chat.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.service.protocol.meta.MessageInfo;

public class ActivityFire extends ChatActivityBase {

    /**
     * Read back with getSerializableExtra, so the message travels in the intent as a Serializable.
     */
    private MessageInfo messageInfo;
    /**
     * 1 is audio, 2 is video, 3 is image; a missing extra gives 0, which adds no fragment.
     */
    private int fireType;
    /**
     * Passed only to the image fragment; 0 when the extra is absent.
     */
    private long fireStartTime;

    /**
     * fire_type 1 opens the audio fragment. From an Activity the result comes back with request
     * code 555; any other context starts it without a result.
     */
    public static void startFireForResult(Context pContext, MessageInfo messageInfo) {
        Intent intent = new Intent(pContext, ActivityFire.class);
        if (!(pContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("message_info", messageInfo);
        int fireType = 1;
        intent.putExtra("fire_type", fireType);
        if (pContext instanceof Activity) {
            ((Activity) pContext).startActivityForResult(intent, 555);
        } else {
            pContext.startActivity(intent);
        }
    }

    /**
     * fire_type 2 opens the video fragment. From an Activity the result comes back with request
     * code 555; any other context starts it without a result.
     */
    public static void startReplyFireForResult(Context pContext, MessageInfo messageInfo) {
        Intent intent = new Intent(pContext, ActivityFire.class);
        if (!(pContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("message_info", messageInfo);
        int fireType = 2;
        intent.putExtra("fire_type", fireType);
        if (pContext instanceof Activity) {
            ((Activity) pContext).startActivityForResult(intent, 555);
        } else {
            pContext.startActivity(intent);
        }
    }

    /**
     * fire_type 3 opens the image fragment with the given start time. The activity is always
     * started without a result, even from an Activity.
     */
    public static void startTimedFire(Context pContext, MessageInfo messageInfo, long startTime) {
        Intent intent = new Intent(pContext, ActivityFire.class);
        if (!(pContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("message_info", messageInfo);
        int fireType = 3;
        intent.putExtra("fire_type", fireType);
        intent.putExtra("fire_start_time", startTime);
        pContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate, because Android rejects feature requests once content
        // exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        messageInfo = (MessageInfo) getIntent().getSerializableExtra("message_info");
        fireType = getIntent().getIntExtra("fire_type", 0);
        fireStartTime = getIntent().getLongExtra("fire_start_time", 0);

        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setId(R.id.activity_fire_container_id);
        setContentView(frameLayout);

        // 如果现在正使用一个fragment容器
        if (findViewById(R.id.activity_fire_container_id) != null) {
            // 但是，如果我们正从之前保存的状态来进行还原,我们不需要创建一个新的fragment对象。
            if (savedInstanceState == null) {
                // Each branch uses replace, so at most one fire fragment fills the container.
                if (fireType == 1) {
                    AudioFragment audioFragment = AudioFragment.newInstance(messageInfo);
                    getSupportFragmentManager().beginTransaction().replace(R.id.activity_fire_container_id, audioFragment).commit();
                } else if (fireType == 2) {
                    VideoFireFragment videoFireFragment = VideoFireFragment.newInstance(messageInfo);
                    getSupportFragmentManager().beginTransaction().replace(R.id.activity_fire_container_id, videoFireFragment).commit();
                } else if (fireType == 3) {
                    ImageFragment imageFragment = ImageFragment.newInstance(messageInfo, fireStartTime);
                    getSupportFragmentManager().beginTransaction().replace(R.id.activity_fire_container_id, imageFragment).commit();
                }
            }
        }
        // 禁止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For audio and video the back key only shows the fire_first toast and is consumed by
        // returning true. Image and other types go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && (fireType == 1 || fireType == 2)) {
            ToastUtil.showToastRes(ActivityFire.this, R.string.fire_first);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

}
