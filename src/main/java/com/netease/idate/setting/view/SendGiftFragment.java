/*
 * Shows one user's sent gift records in a pull-to-refresh list. GiftRecordsPresenter, created with
 * 1, loads pages and calls back through GiftRecordListener. onRequestStart shows the refresh
 * indicator, onList fills the adapter, onEmpty shows a placeholder, and onError shows a toast when
 * there is a message. Pull, first-load and load-more gestures reach the presenter through
 * SendRefreshListener. A total passed to onItemSelected is forwarded to a SendCountListener so
 * that the send tab can show it.
 */
package com.netease.idate.setting.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.setting.GiftRecordListener;
import com.netease.idate.setting.adapter.GiftRecordAdapter;
import com.netease.idate.setting.presenter.GiftRecordsPresenter;
import com.netease.service.protocol.meta.GiftRecord;

import java.util.List;

public class SendGiftFragment extends BaseFragment implements GiftRecordListener {
    /**
     * Set by newInstance and read again from the arguments in onCreateView, because the arguments
     * survive recreation.
     */
    private long userId;
    private PullListView listView;
    private GiftRecordAdapter adapter;
    private PullListView.OnLoadingListener refreshListener = new SendRefreshListener(this);
    private View.OnClickListener clickListener = new SendGiftClickListener(this);
    GiftRecordsPresenter dataLoader;
    /**
     * This listener is held only in memory, so a recreated fragment loses it and onItemSelected
     * falls back to the parent fragment.
     */
    private SendCountListener countListener;

    /**
     * userId is also kept in the arguments bundle; countListener is set as a plain field.
     */
    public static SendGiftFragment newInstance(long userId, SendCountListener countListener) {
        SendGiftFragment fragment = new SendGiftFragment();
        Bundle args = new Bundle();
        args.putLong("userId", userId);
        fragment.setArguments(args);
        fragment.userId = userId;
        fragment.countListener = countListener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.fragment_listview_layout, container, false);
        initListView(layoutView);
        if (getArguments() != null) {
            // The field value is the default when the "userId" key is missing.
            userId = getArguments().getLong("userId", userId);
        }

        // The presenter is rebuilt each time the view is created. This list passes 1 to both the
        // presenter and the adapter, where ReceiveGiftFragment passes 0.
        dataLoader = new GiftRecordsPresenter(this, userId, 1);
        // The first page is requested as soon as the view exists.
        dataLoader.refresh();

        return layoutView;
    }

    private void initListView(View view) {
        listView = (PullListView) view.findViewById(R.id.common_listview);
        listView.init();
        listView.setShowIndicator(false);
        ListView contentView = listView.getRefreshableView();
        contentView.setDivider(null);

        adapter = new GiftRecordAdapter(getActivity(), 1);
        listView.setAdapter(adapter);
        listView.setOnLoadingListener(refreshListener);
    }

    @Override
    public void onFirstVisible() {
        // The check keeps a refresh that a pull has already started from being restarted; the
        // request is sent either way.
        if (listView != null && !listView.isRefreshing()) {
            listView.setRefreshing();
        }
        if (dataLoader != null) {
            dataLoader.refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is stopped only when the fragment itself is destroyed, not when just its
        // view is.
        dataLoader.onStop();
    }

    /**
     * TabClickListener calls this when the send tab is clicked. It needs onCreateView to have run,
     * because listView is null before then.
     */
    public void scrollToTop() {
        ListView contentView = listView.getRefreshableView();
        contentView.setSelection(0);
    }

    @Override
    public void onRequestStart() {
        listView.setRefreshing();
    }

    @Override
    public void onList(List<GiftRecord> records, boolean hasMore, boolean isFirstPage) {
        if (!isFirstPage) {
            adapter.clear();
        }
        adapter.addItems(records);
        // hasMore tells the list whether to offer load-more; the refresh indicator is then
        // stopped.
        listView.setHasMore(hasMore);
        listView.onRefreshComplete();
    }

    @Override
    public void onEmpty() {
        // The rows are cleared and the list notified, so no old records stay behind the
        // placeholder.
        adapter.clear();
        adapter.notifyDataSetChanged();
        // The placeholder's image and text are set before showNoContent displays it.
        View emptyView = listView.getNoContentView();
        ImageView emptyImageView = (ImageView) emptyView.findViewById(R.id.empty_image);
        emptyImageView.setVisibility(View.VISIBLE);
        emptyImageView.setImageResource(R.drawable.v2_icon_platform_default_gift);
        TextView emptyTextView = (TextView) emptyView.findViewById(R.id.empty_text);
        emptyTextView.setText(R.string.no_send_gift_tip);
        listView.showNoContent();
        listView.onRefreshComplete();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(String message) {
        listView.onRefreshComplete();
        // A detached fragment or a null message skips the toast, but the indicator has already
        // been stopped on the line above.
        if (getActivity() != null && message != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemSelected(int total) {
        // Passes the total to the listener from newInstance, or to the parent fragment when it
        // is one, which relabels the send tab.
        if (countListener == null && getParentFragment() instanceof SendCountListener) {
            countListener = (SendCountListener) getParentFragment();
        }
        if (countListener != null) {
            countListener.onSendCountChanged(total);
        }
    }
}
