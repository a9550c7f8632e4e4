/*
 * Screen for picking a chat friend to share a ShareEntity with. start passes the entity as a
 * serializable extra. onCreate builds the list, creates the presenter, gives it the entity and
 * loads the friends, and onFriendListReady then wires the presenter into the adapter. Both a tap
 * on a row and a result from the search screen end in presenter.shareToFriend. On success that
 * opens a chat session carrying the entity and finishes this screen.
 */
package com.netease.idate.share.date;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.netease.common.share.ShareStatistics;
import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.chat.view.ActivitySession;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.share.model.ShareEntity;
import com.netease.service.protocol.meta.SmallPortraitInfo;

public class ShareToDateFriendActivity extends ActivityEngagementBase implements ShareToDateView {
    private ShareFriendList presenter;

    private ShareFriendAdapter friendAdapter;
    private RecyclerView recyclerView;

    public static void start(Context context, ShareEntity entity) {
        Intent intent = new Intent(context, ShareToDateFriendActivity.class);
        intent.putExtra("EXTRA_KEY_SHARE_ENTITY", entity);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_to_date);

        // The adapter must exist before loadFriends, because the presenter calls onFriendListReady
        // straight away, and that method uses friendAdapter.
        initRecyclerView();

        presenter = new ShareFriendPresenter(this);
        presenter.onStart();
        // The entity is null if the screen was started without the extra; shareToFriend then does
        // nothing.
        presenter.setShareEntity((ShareEntity) getIntent().getSerializableExtra("EXTRA_KEY_SHARE_ENTITY"));

        presenter.loadFriends();
    }

    private void initRecyclerView() {
        setupActionBar();
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        friendAdapter = new ShareFriendAdapter();
        recyclerView.setAdapter(friendAdapter);
    }

    private void setupActionBar() {
        super.initActionBar();
        CustomActionBarView actionBar = getActionBarView();
        actionBar.setTitle(R.string.select_share);
        actionBar.setRightButtonIcon(R.drawable.v2_btn_platform_search,
            new SearchButtonListener(this));
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onFriendListReady(ShareFriendList presenter) {
        friendAdapter.setPresenter(presenter);
        friendAdapter.notifyDataSetChanged();
    }

    @Override
    public void onShareSuccess(SmallPortraitInfo portraitInfo, ShareEntity entity) {
        ActivitySession.start(this, portraitInfo.getUid(), portraitInfo.getUid(), portraitInfo.getChatType(), false, entity);
        // A share type of -1 skips the completion report; any other type is reported with 0.
        if (entity != null && entity.getShareType() != -1) {
            new ShareStatistics().reportShareComplete(entity.getShareType(), 0);
        }
        finish();
    }

    @Override
    public void onShareError(@StringRes int messageRes) {
        ToastUtil.showToastRes(this, messageRes);
        // Both outcomes close the screen, so an attempt to share to oneself ends the flow after
        // the toast.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4114: 搜索好友页面的请求码
        if (requestCode == 4114 && resultCode == RESULT_OK) {
            // The search screen returns the picked person under this key. The person goes through
            // the same shareToFriend checks as a tapped row.
            SmallPortraitInfo info = (SmallPortraitInfo) data.getSerializableExtra("at_persoon_key");
            presenter.shareToFriend(info);
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onStop();
        presenter = null;
        super.onDestroy();
    }
}
