/*
 * Shows a user's photos in a grid with a load-more footer and an empty or error tip. onCreate
 * reads the user id and info from the arguments and starts a PhotoPresenter, and onActivityCreated
 * requests the first page and sets up the action bars. The presenter answers through the
 * ProfilePhotoView methods: setPhotos fills the adapter and titles the bar, setLoading and
 * loadMore drive the footer, and onError sets loadFailed so a tap on the empty tip retries.
 * onDestroy stops the presenter and restores the host action bar it hid.
 */
package com.netease.idate.profile.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.GridViewWithHeaderAndFooter;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.profile.adapter.PhotoGridAdapter;
import com.netease.idate.profile.contract.ProfilePhotoView;
import com.netease.idate.profile.presenter.PhotoPresenter;
import com.netease.service.protocol.meta.PersonPhotoMeat;
import com.netease.service.protocol.meta.PictureInfo;
import com.netease.service.protocol.meta.UserInfoDetail;

import java.util.List;

public class ProfilePhotoFragment extends BaseFragment implements ProfilePhotoView {


    /**
     * Package-private, like footerView, presenter and loadFailed, because listener classes in this
     * package read them.
     */
    long userId;
    private UserInfoDetail userInfo;
    private GridViewWithHeaderAndFooter photoGridView;
    private PhotoGridAdapter photoAdapter;
    LinearLayout footerView;
    private CustomActionBarView actionBar, photoActionBar;
    PhotoPresenter presenter;

    private View emptyView;
    private TextView emptyText;
    private View rootView;
    /**
     * Set by onError only while the grid is empty; EmptyTipClickListener retries only while it is
     * true.
     */
    boolean loadFailed;

    /**
     * userId and userInfo are kept in the argument bundle, so a recreated fragment reads them again.
     */
    public static ProfilePhotoFragment newInstance(long userId, UserInfoDetail userInfoDetail) {
        Bundle arg = new Bundle();
        ProfilePhotoFragment fragment = new ProfilePhotoFragment();
        arg.putLong("userId", userId);
        arg.putSerializable("userInfo", userInfoDetail);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must come from newInstance; without them getArguments is null and this
        // line fails.
        userId = getArguments().getLong("userId");
        userInfo = (UserInfoDetail) getArguments().getSerializable("userInfo");
        initPresenter();
    }

    private void initPresenter() {
        // Created in onCreate, so it exists before any view callback, and it is stopped in
        // onDestroy.
        presenter = new PhotoPresenter(this);
        presenter.onStart();
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The root is clickable so taps land on this view instead of passing to views beneath the
        // fragment.
        rootView = inflater.inflate(R.layout.fragment_photo_gridview, null);
        rootView.setClickable(true);
        initGridView(rootView);
        initEmptyView(rootView);
        return rootView;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First page: 15 items with both offsets zero; loadMore and the empty-tip retry send the
        // same arguments.
        presenter.loadPhotos(userId, 0, 0, 15);
        initActionBar();
    }


    private void initActionBar() {
        // The host must be an ActivityEngagementBase. Its shared bar's title and right button are
        // hidden while this fragment shows and made visible again in onDestroy.
        actionBar = ((ActivityEngagementBase) getActivity()).getActionBarView();
        actionBar.getTitleView().setVisibility(View.INVISIBLE);
        actionBar.getRightButton().setVisibility(View.INVISIBLE);

        photoActionBar = (CustomActionBarView) rootView.findViewById(R.id.custom_actionbar_photo);
        photoActionBar.setLeftButton(new PhotoBackClickListener(this));
        // Defaults to the male wording and switches to the female one when sex is 0; both format
        // the public photo count.
        String publicTitle = getString(R.string.male_title, userInfo.getPublicPicCount());
        if (userInfo.getUserInfo().sex == 0) {
            publicTitle = getString(R.string.female_title, userInfo.getPublicPicCount());
        }
        photoActionBar.setTitle(publicTitle);

    }

    private void initEmptyView(View view) {
        emptyView = view.findViewById(R.id.empty_tip);
        emptyView.setBackgroundResource(R.color.cbg2);
        emptyText = (TextView) view.findViewById(R.id.empty_text);
        emptyView.setOnClickListener(new EmptyTipClickListener(this));
    }

    private void initGridView(View view) {
        photoGridView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.personal_photo_gridview);
        initFooter();
        photoAdapter = new PhotoGridAdapter(this, userId, userInfo.getUserInfo().sex);
        photoGridView.setAdapter(photoAdapter);
        photoGridView.setRefeshCallback(new PhotoRefreshCallback(this));
    }


    final void loadMore() {
        // With no more tail pictures the footer is hidden and no request is sent; otherwise the
        // first-page request is repeated.
        if (photoAdapter.hasMoreTailPics() == false) {
            footerView.setVisibility(View.INVISIBLE);
        } else {
            presenter.loadPhotos(userId, 0, 0, 15);
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onStop();
        }
        // actionBar is assigned in onActivityCreated, so that callback must have run before this
        // one.
        actionBar.getTitleView().setVisibility(View.VISIBLE);
        actionBar.getRightButton().setVisibility(View.VISIBLE);
    }

    private void initFooter() {
        footerView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_list_footer_load_more,
                null);
        photoGridView.addFooterView(footerView);
    }

    @Override public void appendPhotos(PersonPhotoMeat personPhotoMeat) {
        // Later pages are appended; setPhotos instead resets the totals and tail pictures.
        photoAdapter.appendMeat(personPhotoMeat);
    }

    @Override public void setPhotos(PersonPhotoMeat personPhotoMeat) {
        // Skipped when detached, since getString needs an attached context.
        if (getActivity() != null) {
            String publicTitle = getString(R.string.male_title, userInfo.getPublicPicCount());
            if (userInfo.getUserInfo().sex == 0) {
                publicTitle = getString(R.string.female_title, userInfo.getPublicPicCount());
            }
            photoActionBar.setTitle(publicTitle);
            // The adapter is updated first, so hasMoreTailPics and getCount below reflect the new
            // data for the footer and the empty tip.
            photoAdapter.setTotals(0, personPhotoMeat.getTotalCount());
            photoAdapter.setTailPics(personPhotoMeat.getPictureInfos());
            photoAdapter.reloadPics(0, 5);
            if (photoAdapter.hasMoreTailPics() == false) {
                footerView.setVisibility(View.INVISIBLE);
            }
            if (photoAdapter.getCount() == 0) {
                onEmpty();
            }
        }
    }

    @Override public void onList(List<PictureInfo> photos , boolean  more , boolean refresh) {
    }

    @Override public void onRequestStart() {
        showLoadingMessage(EngagementApp
                .getInstance().getResources().getString(R.string.string_697459796));
    }

    @Override public void onFinish() {
        dismissLoadingDialog();
    }

    @Override public void onEmpty() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override public void onError(String str) {
        ToastUtil.showToast(getContext(), str);
        // The toast always shows, but the inline error and loadFailed are set only when the grid
        // has no items, so a failed later page keeps the photos already loaded.
        if (photoAdapter.getCount() <= 0) {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.error_loading_default);
            loadFailed = true;
        }
    }

    @Override public void setLoading(boolean loading) {
        // Loading off always hides the footer; loading on shows it only while more tail pictures
        // exist.
        if (!loading) {
            footerView.setVisibility(View.INVISIBLE);
        } else {
            if (photoAdapter.hasMoreTailPics()) {
                footerView.setVisibility(View.VISIBLE);
            }
       }
    }
}
