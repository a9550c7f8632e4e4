/*
 * Opens a full-screen picture screen for a user. start sends the user id, cert status, picture
 * list and starting position. onCreate reads these back, with cert status and position defaulting
 * to 0. It hides the action bar, sets a FrameLayout with a fixed id as the content view, registers
 * the protocol listener, requests the picture list and stores the returned request id. onDestroy
 * removes that same listener.
 */
package com.netease.engagement.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.BaseFragment;
import com.netease.service.protocol.ProtocolCallback;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.PictureInfo;

import java.util.ArrayList;

public class ActivityPrivateVideoImage extends BaseActivity {
    String userId;
    int certStatus;
    private ArrayList<PictureInfo> pictureInfos;
    int position;
    int requestId;

    /**
     * The Intent uses the fragment's activity as its context, and the launch goes through the
     * fragment itself.
     */
    public static void start(BaseFragment fragment, String userId, int certStatus,ArrayList<PictureInfo> pictureInfoList, int position) {
        Intent intent = new Intent(fragment.getActivity(), ActivityPrivateVideoImage.class);
        intent.putExtra("user_id",userId);
        intent.putExtra("user_cert_status",certStatus);
        intent.putParcelableArrayListExtra("picture_info_list", pictureInfoList);
        intent.putExtra("position",position);
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActionBar();
        getActionBar().hide();
        userId = getIntent().getStringExtra("user_id");
        certStatus = getIntent().getIntExtra("user_cert_status", 0);
        pictureInfos = getIntent().getParcelableArrayListExtra("picture_info_list");
        position = getIntent().getIntExtra("position", 0);

        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setId(R.id.activity_private_image_container_id);
        setContentView(frameLayout);

        // 注册监听器
        ProtocolManager.getInstance().addListener(protocolListener);

        // The listener is registered before this request is sent. String.valueOf turns a null
        // userId into the text "null" instead of throwing.
        requestId = ProtocolManager.getInstance().requestPictureList(String.valueOf(userId), 1, 1, 1, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 注销监听器
        ProtocolManager.getInstance().removeListener(protocolListener);
    }

    /**
     * This field initializer runs when the activity is constructed, before onCreate, so
     * protocolListener is already non-null when it is registered.
     */
    private ProtocolCallback protocolListener = new PrivateImageProtocolListener(this);

}
