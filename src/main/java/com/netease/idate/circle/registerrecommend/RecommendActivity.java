/*
 * Screen that lists recommended circles in a two-column staggered grid and lets the user follow
 * the selected ones or skip. It owns a RecommendPresenter that loads the circles and drives the
 * screen through RecommendView: filling the grid, enabling the follow button, showing and closing
 * the loading dialog, and leaving for home after a successful follow. The presenter is started in
 * onCreate and is stopped and dropped in onDestroy.
 */
package com.netease.idate.circle.registerrecommend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.home.view.ActivityHome;

public class RecommendActivity extends ActivityEngagementBase implements View.OnClickListener, RecommendView {
    private RecyclerView recyclerView;
    private CircleRecommendAdapter adapter;
    private CircleSelectionSource presenter;
    private TextView attentionButton;

    public static void start(Context context) {
        Intent intent = new Intent(context, RecommendActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_circle_recommend);
        // Views must exist first, because presenter callbacks touch the adapter and the follow
        // button.
        initViews();

        presenter = new RecommendPresenter(this);
        // onStart runs before loadCircles, so the presenter is started before any request.
        presenter.onStart();
        presenter.loadCircles();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        adapter = new CircleRecommendAdapter();
        // Two vertical spans match the adapter's left and right holders by position parity.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.mTextViewSkip).setOnClickListener(this);
        attentionButton = (TextView) findViewById(R.id.mTextViewAttention);
        attentionButton.setOnClickListener(this);
    }

    @Override
    public void showCircles(CircleSelectionSource circles) {
        adapter.setSource(circles);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setAttentionEnabled(boolean enabled) {
        attentionButton.setEnabled(enabled);
    }

    /**
     * Only success leaves, opening home with argument 1 and finishing this screen; on failure the
     * screen stays, and the callback has already shown a toast.
     */
    @Override
    public void onAttentionResult(boolean success) {
        if (success) {
            ActivityHome.start(this, 1);
            finish();
        }
    }

    @Override
    public void showEmptyState() {
    }

    @Override
    public void onRequestStart() {
        showLoading();
    }

    @Override
    public void onFinish() {
        dismissLoadingDialog();
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        // Skip opens home with argument 0 and does not finish this activity.
        case R.id.mTextViewSkip:
            ActivityHome.start(this, 0);
            break;
        case R.id.mTextViewAttention:
            presenter.submitSelection();
            break;
        // Other ids go to the base class handler.
        default:
            super.onClick(view);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is stopped before the reference is cleared.
        presenter.onStop();
        presenter = null;
        super.onDestroy();
    }
}
