/*
 * Shows a pull-to-load list of award notices from the fragment_list_layout resource. onCreate
 * styles the title bar, binds an AwardNoticeAdapter to the PullListView and starts loading, with a
 * ListLoadingListener reacting to load events. A ProtocolResultListener registered with
 * ProtocolManager receives the protocol replies, and onDestroy removes it again.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.netease.date.R;
import com.netease.engagement.adapter.AwardNoticeAdapter;
import com.netease.engagement.view.PullListView;
import com.netease.engagement.widget.TitleBar;
import com.netease.service.protocol.ProtocolCallback;
import com.netease.service.protocol.ProtocolManager;

public class ActivityAwardNoticeList extends BaseActivity {
    AwardNoticeAdapter adapter;
    PullListView listView;
    int pageSize;
    int currentPage;
    private TitleBar actionBar;

    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityAwardNoticeList.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Created once per activity instance, so the same reference is added in onCreate and removed
     * in onDestroy, and removal needs that same reference.
     */
    private ProtocolCallback protocolListener = new ProtocolResultListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.enableCustomActionBar();
        setContentView(R.layout.fragment_list_layout);
        initActionBar();
        initListView();
        // The callback is added after loading has been started, and each registration is paired
        // with one removal in onDestroy.
        ProtocolManager.getInstance().addCallback(protocolListener);
        onContentReady();
    }

    private void initActionBar() {
        actionBar = getCustomActionBar();
        actionBar.getBarView().setBackgroundColor(getResources().getColor(R.color.pri_info_choice_title_color));
        actionBar.setTitleColor(this.getResources().getColor(R.color.black));
        actionBar.setTitle(R.string.notify_list);
        actionBar.setTitleSize(20);

        actionBar.setLeftButton(R.drawable.bar_btn_back_a, R.string.back);
        actionBar.applyStyle();
    }

    private void initListView() {
        adapter = new AwardNoticeAdapter(this);
        listView = (PullListView) findViewById(R.id.listview);
        listView.setShowIndicator(false);
        ((ListView) listView.getRefreshableView()).setDivider(null);
        listView.setAdapter(adapter);
        listView.setOnLoadingListener(new ListLoadingListener(this));
        // Starts the first load as soon as the list is set up, rather than waiting for the user to
        // pull.
        listView.startLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProtocolManager.getInstance().removeCallback(protocolListener);
    }
}
