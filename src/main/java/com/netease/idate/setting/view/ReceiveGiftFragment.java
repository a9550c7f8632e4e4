/*
 * Shows one user's received gift records in a pull-to-refresh list. GiftRecordsPresenter, created
 * with 0, loads pages and calls back through GiftRecordListener. onRequestStart shows the refresh
 * indicator, onList fills the adapter, onEmpty shows a placeholder, and onError shows a toast.
 * Pull, first-load and load-more gestures reach the presenter through ReceiveRefreshListener. A
 * total passed to onItemSelected is forwarded to a ReceiveCountListener so that a tab can show it.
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

public class ReceiveGiftFragment extends BaseFragment implements GiftRecordListener {
    private static final String ARG_USER_ID = "user_id";
    private long userId;
    private PullListView listView;
    private GiftRecordAdapter adapter;
    private PullListView.OnLoadingListener refreshListener = new ReceiveRefreshListener(this);
    private View.OnClickListener clickListener = new ReceiveGiftClickListener(this);
    GiftRecordsPresenter dataLoader;
    /**
     * This listener is held only in memory, so a fragment the system recreates loses it;
     * onItemSelected then falls back to the parent fragment.
     */
    private ReceiveCountListener countListener;

    /**
     * userId is kept in the arguments bundle; countListener is set as a plain field.
     */
    public static ReceiveGiftFragment newInstance(long userId, ReceiveCountListener countListener) {
        ReceiveGiftFragment fragment = new ReceiveGiftFragment();
        fragment.userId = userId;
        Bundle args = new Bundle();
        args.putLong(ARG_USER_ID, userId);
        fragment.setArguments(args);
        fragment.countListener = countListener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The field value is the default when the key is missing. The arguments survive
            // recreation, but the field does not.
            userId = getArguments().getLong(ARG_USER_ID, userId);
        }
        View layoutView = inflater.inflate(R.layout.fragment_listview_layout, container, false);
        initListView(layoutView);

        // The presenter is rebuilt each time the view is created. This list passes 0 to both the
        // presenter and the adapter, where SendGiftFragment passes 1.
        dataLoader = new GiftRecordsPresenter(this, userId, 0);
        // The first page is requested as soon as the view exists, before the list becomes visible.
        dataLoader.refresh();

        return layoutView;
    }

    private void initListView(View view) {
        listView = (PullListView) view.findViewById(R.id.common_listview);
        listView.init();
        listView.setShowIndicator(false);
        ListView contentView = listView.getRefreshableView();
        contentView.setDivider(null);

        adapter = new GiftRecordAdapter(getActivity(), 0);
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

    /**
     * TabClickListener calls this when the receive tab is clicked. It needs onCreateView to have
     * run, because listView is null before then.
     */
    public void scrollToTop() {
        ListView contentView = listView.getRefreshableView();
        contentView.setSelection(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is stopped only when the fragment itself is destroyed, not when just its
        // view is.
        dataLoader.onStop();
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
        listView.showNoContent();
        View emptyView = listView.getNoContentView();
        ImageView emptyImageView = (ImageView) emptyView.findViewById(R.id.empty_image);
        emptyImageView.setVisibility(View.VISIBLE);
        emptyImageView.setImageResource(R.drawable.v2_icon_platform_default_gift);
        TextView emptyTextView = (TextView) emptyView.findViewById(R.id.empty_text);
        emptyTextView.setText(R.string.no_receive_gift_tip);
        // This stops the indicator that onRequestStart or a pull started.
        listView.onRefreshComplete();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(String message) {
        // The indicator is stopped even when the fragment is detached; only the toast needs an
        // activity.
        listView.onRefreshComplete();
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemSelected(int total) {
        // Passes the total to the listener from newInstance, or to the parent fragment when it
        // is one. Inside the pager that is GiftRecordsFragment, which writes it into the tab label.
        if (countListener == null && getParentFragment() instanceof ReceiveCountListener) {
            countListener = (ReceiveCountListener) getParentFragment();
        }
        if (countListener != null) {
            countListener.onReceiveCountChanged(total);
        }
    }
}
