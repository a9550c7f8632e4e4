/*
 * Shows one circle's detail and handles the follow and edit buttons. The presenter is not made
 * here: onActivityCreated takes it from the host ActivityCircleSummary and asks it to load, and
 * the presenter then answers through the CircleActionView callbacks below. showDetail and
 * updateFollowState read the presenter's result each time they run rather than keeping a copy.
 * Clicks do nothing until that result exists. When the description editor returns OK, the detail
 * is reloaded and the editor's result is passed on as the activity's result.
 */
package com.netease.idate.circle.detail.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.circle.common.api.CircleActionView;
import com.netease.idate.circle.common.module.CircleDetailResult;
import com.netease.idate.circle.common.module.CircleInfo;
import com.netease.idate.circle.common.presenter.CircleDetailPresenter;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.loadimage.ImageLoader;

/**
 * 圈子简介: the circle's portrait, name, owner, follower count and description, with follow for
 * visitors and editing of the description for the owner.
 */
public class CircleDetailFragment extends BaseFragment implements CircleActionView, View.OnClickListener {

    /** Request code of the description editor; its result reloads the detail. */
    private static final int REQUEST_EDIT_SUMMARY = 4139;

    /**
     * Shared with the host activity. It is null until onActivityCreated runs.
     */
    private CircleDetailPresenter presenter;
    private ImageView portraitView;
    private TextView nameView;
    private TextView ownerView;
    private TextView followerCountView;
    private TextView descriptionView;
    private TextView followButton;
    private TextView editButton;

    public static CircleDetailFragment newInstance() {
        return new CircleDetailFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are looked up once here, and every later update writes into these fields, so
        // the layout must keep these ids.
        View view = inflater.inflate(R.layout.fragment_circle_summary, container, false);
        portraitView = (ImageView) view.findViewById(R.id.mImageViewCirclePortrait);
        nameView = (TextView) view.findViewById(R.id.mTextViewCircleName);
        ownerView = (TextView) view.findViewById(R.id.mTextViewCircleOwner);
        followerCountView = (TextView) view.findViewById(R.id.mTextViewFollowerCount);
        descriptionView = (TextView) view.findViewById(R.id.mTextViewCircleSummary);
        followButton = (TextView) view.findViewById(R.id.mTextViewFollow);
        editButton = (TextView) view.findViewById(R.id.mTextViewEditSummary);
        // Both buttons share this listener, and onClick tells them apart by comparing view
        // identity.
        followButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(R.string.circle_summary);
        // This cast throws ClassCastException if the fragment is hosted by any other activity.
        presenter = ((ActivityCircleSummary) getActivity()).getPresenter();
        // Loading starts only after the presenter is set. onCreateView has already run by this
        // point, so the views the callbacks write to exist.
        presenter.loadDetail();
    }

    @Override
    public void onClick(View v) {
        // Until a detail has loaded, neither button can act: the editor needs its CircleInfo and
        // the follow state is unknown.
        if (presenter.getDetailResult() == null) {
            return;
        }
        if (v == followButton) {
            presenter.toggleFollow();
        } else if (v == editButton) {
            // The fragment and REQUEST_EDIT_SUMMARY are passed so that onActivityResult below can
            // pick out this editor's answer.
            ActivitySummaryEdit.start(this, presenter.getDetailResult().getCircleInfo(), REQUEST_EDIT_SUMMARY);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit, or any other request, changes nothing here.
        if (requestCode == REQUEST_EDIT_SUMMARY && resultCode == Activity.RESULT_OK) {
            presenter.loadDetail();
            // The circle's screen (4138) takes the edited CircleInfo from this screen's result.
            getActivity().setResult(resultCode, data);
        }
    }

    @Override
    public void showDetail() {
        CircleDetailResult result = presenter.getDetailResult();
        // isAdded stops a late callback from touching views and resources after the fragment has
        // left its activity.
        if (result == null || result.getCircleInfo() == null || !isAdded()) {
            return;
        }
        CircleInfo info = result.getCircleInfo();
        ImageLoader.load(portraitView, info.getPortrait());
        nameView.setText(info.getName());
        ownerView.setText(info.getOwnerName());
        // String.valueOf keeps setText from treating the number as a string resource id.
        followerCountView.setText(String.valueOf(info.getFollowerCount()));
        descriptionView.setText(info.getDescription());
        // The owner edits the description; everyone else may follow or leave.
        editButton.setVisibility(result.isCircleOwner() ? View.VISIBLE : View.GONE);
        followButton.setVisibility(result.isCircleOwner() ? View.GONE : View.VISIBLE);
        // The follow text is set here too, because the same result decides it.
        updateFollowState();
    }

    @Override
    public void refreshCircle() {
        // Redraws the whole detail from the presenter's current result.
        showDetail();
    }

    @Override
    public void updateFollowState() {
        CircleDetailResult result = presenter.getDetailResult();
        if (result != null) {
            // A followed circle shows the cancel-follow text; otherwise the button shows the
            // follow-this-circle text.
            followButton.setText(result.isFollow() ? R.string.circle_cancel_follow : R.string.follow_this_circle);
        }
    }

    @Override
    public void showAvatar(String path) {
        ImageLoader.load(portraitView, path);
    }

    @Override
    public void showPortrait(String url) {
        ImageLoader.load(portraitView, url);
    }

    @Override
    public void showUploadResult(String path) {
        // A null path leaves the current portrait in place; showAvatar and showPortrait load
        // whatever they are given.
        if (path != null) {
            ImageLoader.load(portraitView, path);
        }
    }

    @Override
    public void showLoading() {
        showCancelableLoading();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showMessage(String message) {
        // Messages, tips and errors all go to the same app toast.
        ToastUtil.showAppToast(message);
    }

    /**
     * Left empty, so whatever detail was drawn stays on screen.
     */
    @Override
    public void showEmpty() {
    }

    @Override
    public void showTip(String message) {
        ToastUtil.showAppToast(message);
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showAppToast(msg);
    }

    @Override
    public void onError(String errorMsg) {
        ToastUtil.showAppToast(errorMsg);
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onFinish() {
        // Closes the loading dialog when the request finishes.
        dismissLoadingDialog();
    }
}
