package com.netease.engagement.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.netease.date.R;

/**
 * Pull-to-refresh list of the app: pull down refreshes, reaching the end loads more while the
 * list has more, and a no-content view stands in for an empty list.
 */
public class PullListView extends PullToRefreshListView {

    /** What the list asks its owner to load. */
    public interface OnLoadingListener {
        /** Pulled down and released. */
        void onRefreshing();

        /** The first load, started by startRefreshing() or startLoading(). */
        void onFirstLoading();

        /** The end of the list is shown and it has more. */
        void onLoadingMore();
    }

    private OnLoadingListener loadingListener;
    private View loadErrorView;
    private boolean hasMore;
    private boolean loadingMore;
    private View loadMoreView;
    private View noContentView;
    private View loadingView;
    private final DataSetObserver loadedObserver = new LoadedObserver(this);
    private ListAdapter observedAdapter;
    private CharSequence noContentText;

    public PullListView(Context context) {
        super(context);
        init();
    }

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullListView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        init();
    }

    public PullListView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
        init();
    }

    /** Pull from the start refreshes; the end of the list loads more. */
    public void init() {
        if (getMode() == Mode.BOTH) {
            setMode(Mode.PULL_FROM_START);
        }
        setOnRefreshListener(new RefreshListener(this));
        setOnLastItemVisibleListener(new LastItemListener(this));
    }

    /** Adds the footer shown while the next page loads. */
    public void initLoadMore() {
        if (loadMoreView == null) {
            loadMoreView = LayoutInflater.from(getContext()).inflate(R.layout.view_pull_list_load_more, null);
            getRefreshableView().addFooterView(loadMoreView, null, false);
            loadMoreView.setVisibility(View.GONE);
        }
    }

    /** The rows that a load brings end it: the loading view goes as the adapter's data changes. */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(loadedObserver);
            observedAdapter = null;
        }
        if (adapter != null) {
            adapter.registerDataSetObserver(loadedObserver);
            observedAdapter = adapter;
        }
    }

    public void setOnLoadingListener(OnLoadingListener listener) {
        loadingListener = listener;
    }

    /**
     * Shows the header refreshing and asks for the first page. As the library's setRefreshing, it
     * does nothing while a refresh is on (a listener that calls it back does not start another).
     */
    public void startRefreshing() {
        if (isRefreshing()) {
            return;
        }
        setRefreshing(false);
        if (loadingListener != null) {
            loadingListener.onFirstLoading();
        }
    }

    /** Shows the loading view over the list and asks for the first page. */
    public void startLoading() {
        if (loadingView == null) {
            loadingView = LayoutInflater.from(getContext()).inflate(R.layout.view_pull_list_loading, null);
            getRefreshableViewWrapper().addView(loadingView,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        loadingView.setVisibility(View.VISIBLE);
        if (loadingListener != null) {
            loadingListener.onFirstLoading();
        }
    }

    /** The view shown over the list during the first load; created hidden on first use. */
    public View getLoadingView() {
        if (loadingView == null) {
            loadingView = LayoutInflater.from(getContext()).inflate(R.layout.view_pull_list_loading, null);
            getRefreshableViewWrapper().addView(loadingView,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            loadingView.setVisibility(View.GONE);
        }
        return loadingView;
    }

    /** Hides the loading view. */
    public void stopLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /** Ends a refresh, a first load or a load of more. */
    public void onLoadingComplete() {
        loadingMore = false;
        stopLoading();
        // A load that ends takes down the failed-load view that an earlier load left over the list.
        if (loadErrorView != null && loadErrorView.getVisibility() == View.VISIBLE) {
            loadErrorView.setVisibility(View.GONE);
            getRefreshableView().setVisibility(View.VISIBLE);
        }
        if (loadMoreView != null) {
            loadMoreView.setVisibility(View.GONE);
        }
        if (isRefreshing()) {
            onRefreshComplete();
        }
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        if (!hasMore && loadMoreView != null) {
            loadMoreView.setVisibility(View.GONE);
        }
        loadingMore = false;
    }

    void loadMore() {
        if (!hasMore || loadingMore || isRefreshing() || loadingListener == null) {
            return;
        }
        loadingMore = true;
        if (loadMoreView != null) {
            loadMoreView.setVisibility(View.VISIBLE);
        }
        loadingListener.onLoadingMore();
    }

    void refreshing() {
        if (loadingListener != null) {
            loadingListener.onRefreshing();
        }
    }

    public void setNoContentView(View view) {
        if (noContentView != null) {
            getRefreshableViewWrapper().removeView(noContentView);
        }
        noContentView = view;
        noContentText = null;
        if (view.getParent() == null) {
            getRefreshableViewWrapper().addView(view);
        }
        view.setVisibility(View.GONE);
    }

    public View getNoContentView() {
        if (noContentView == null) {
            setNoContentView(LayoutInflater.from(getContext()).inflate(R.layout.view_pull_list_no_content,
                    getRefreshableViewWrapper(), false));
        }
        return noContentView;
    }

    /** Shows the no-content view in place of the rows while the list has none (rows loaded later show again). */
    public void showNoContent() {
        onLoadingComplete();
        getRefreshableView().setEmptyView(getNoContentView());
        // Puts back the text that showLoadError replaced, unless the owner has set another since.
        TextView text = (TextView) noContentView.findViewById(R.id.empty_text);
        if (text != null && noContentText != null) {
            if (getContext().getString(R.string.pull_list_load_error).contentEquals(text.getText())) {
                text.setText(noContentText);
            }
            noContentText = null;
        }
    }

    public void showContent() {
        onLoadingComplete();
        getRefreshableView().setEmptyView(null);
        if (noContentView != null) {
            noContentView.setVisibility(View.GONE);
        }
        getRefreshableView().setVisibility(View.VISIBLE);
    }

    /** A view of its own for a failed load, in place of the no-content view. */
    public void setLoadingErrorView(View view) {
        loadErrorView = view;
        view.setVisibility(View.GONE);
    }

    /** Shows the no-content view saying the load failed. */
    public void showLoadError() {
        if (loadErrorView != null) {
            onLoadingComplete();
            loadErrorView.setVisibility(View.VISIBLE);
            getRefreshableView().setVisibility(View.INVISIBLE);
            return;
        }
        showNoContent();
        TextView text = (TextView) noContentView.findViewById(R.id.empty_text);
        if (text != null) {
            if (noContentText == null) {
                noContentText = text.getText();
            }
            text.setText(R.string.pull_list_load_error);
        }
    }

    static class LoadedObserver extends DataSetObserver {
        final PullListView list;

        LoadedObserver(PullListView list) {
            this.list = list;
        }

        @Override
        public void onChanged() {
            list.stopLoading();
        }
    }

    static class RefreshListener implements OnRefreshListener<ListView> {
        final PullListView list;

        RefreshListener(PullListView list) {
            this.list = list;
        }

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            list.refreshing();
        }
    }

    static class LastItemListener implements OnLastItemVisibleListener {
        final PullListView list;

        LastItemListener(PullListView list) {
            this.list = list;
        }

        @Override
        public void onLastItemVisible() {
            list.loadMore();
        }
    }
}
