/*
 * Hosts a full-screen video capture screen. start() launches it with a source type and a circle
 * id, and onCreate() places a CamcorderFragment carrying that circle id in the main container.
 * Back presses go to that fragment first. A protocol callback is registered in onCreate() and
 * removed in onDestroy(), and the two calls must stay paired.
 */
package com.netease.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.netease.date.R;
import com.netease.android.video.ui.CamcorderFragment;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.ResultCallback;

public class CamcorderActivity extends ActivityEngagementBase {
    private CamcorderFragment captureFragment;
    private long circleId;
    private ResultCallback protocolListener = new CamcorderProtocolCallback(this) ;

    /**
     * onCreate() reads circleId back under the same key and falls back to 0 when it is missing.
     */
    public static void start(Context context, int videoFromType, long circleId) {
        Intent intent = new Intent();
        intent.setClass(context, CamcorderActivity.class);
        intent.putExtra("VideoFromType", videoFromType);
        intent.putExtra("circleId", circleId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The entry slides up from the bottom, and finish() plays the matching slide down, so
        // opening and closing look paired.
        overridePendingTransition(R.anim.video_slide_from_bottom, R.anim.video_fade_0);
        Window window = getWindow();
        // Asks for a 32-bit RGBA window surface with dithering before the layout is inflated.
        window.setFormat(PixelFormat.RGBA_8888);
        window.addFlags(WindowManager.LayoutParams.FLAG_DITHER);
        setContentView(R.layout.video_activity_capture);

        circleId = getIntent().getLongExtra("circleId", 0L);
        // findFragmentById returns the fragment the manager recreated after a restore, or null on
        // a first launch.
        final android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        captureFragment = (CamcorderFragment) fm.findFragmentById(R.id.layout_container_main);
        if (captureFragment == null) {
            // A fragment restored by the manager is reused above, so back presses still reach it.
            captureFragment = new CamcorderFragment();
            captureFragment.setCircleId(circleId);
            fm.beginTransaction().replace(R.id.layout_container_main, captureFragment).commit();
        }

        // This is paired with removeCallback in onDestroy(). Without that call, the manager would
        // keep this callback, and the activity it was built with, after the activity is destroyed.
        ProtocolManager.getInstance().addCallback(protocolListener);
    }

    @Override
    protected void setupLayout() {
        // requestWindowFeature only works before content is set, and Android throws if it is
        // called later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProtocolManager.getInstance().removeCallback(protocolListener);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so this exit animation replaces the default close transition.
        overridePendingTransition(R.anim.video_hold, R.anim.video_slide_to_bottom);
    }

    @Override
    public void onBackPressed() {
        // If the fragment returns true, the press is consumed. If it returns false, or there is no
        // fragment, the default behaviour closes the activity.
        if ((captureFragment == null) || !captureFragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
