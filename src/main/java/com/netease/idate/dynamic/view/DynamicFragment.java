/*
 * Shows a follow prompt inside a transparent container. onCreateView builds that container and a
 * FollowPresenter, and the presenter answers through the FollowView callbacks below. Each
 * online-notify callback adds a CoinView whose listener sends coin clicks to presenter.follow(). A
 * follow success dismisses that popup. A failure shows a dialog that dismisses the popup when it
 * closes. The attaching context, if it implements FragmentCallback, is asked to dismiss when the
 * coin popup is dismissed.
 */
package com.netease.idate.dynamic.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.netease.engagement.dialog.DialogHelper;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.dynamic.presenter.FollowPresenter;
import com.netease.idate.dynamic.presenter.FollowView;
import com.netease.idate.dynamic.view.coin.CoinView;

public class DynamicFragment extends BaseFragment implements View.OnClickListener, FollowView {

    /**
     * Root view returned from onCreateView; coin popups are added to it, so it must exist before
     * the presenter reports the notify state.
     */
    private RelativeLayout container;

    /**
     * Package-private so the listener classes in this package can reach them. popupView is null
     * until onOnlineNotifyOn or onOnlineNotifyOff runs. listener is null unless the attached
     * context implements FragmentCallback, and again after detach.
     */
    FollowPresenter presenter;
    FragmentCallback listener;
    CoinView popupView;

    /**
     * The token goes into the arguments bundle under "token" so onCreateView can read it back. A
     * fragment created without these arguments gets null from getArguments() there.
     */
    public static DynamicFragment newInstance(String token) {
        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        DynamicFragment fragment = new DynamicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Built before the presenter so any notify callback, even one made during presenter setup,
        // finds the container ready.
        this.container = new RelativeLayout(getContext());
        this.container.setBackgroundColor(Color.TRANSPARENT);
        this.container.setOnClickListener(this);

        this.presenter = new FollowPresenter(this);
        this.presenter.toggleOnlineNotify();
        this.presenter.setUserId(getArguments().getString("token"));
        return this.container;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only a context implementing FragmentCallback is kept; otherwise listener stays null and
        // dismiss requests are dropped.
        if (context != null && context instanceof FragmentCallback) {
            this.listener = (FragmentCallback) context;
        }
    }

    @Override
    public void onDetach() {
        // Cleared so the coin listeners, which check for null, do not call into a detached host.
        this.listener = null;
        super.onDetach();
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
    public void onOnlineNotifyOn() {
        // The two notify states differ only in the CoinView factory and the listener class; both
        // listeners call follow() on click and forward dismissals to the host.
        this.popupView = CoinView.createFirstCoin(this.getActivity(), new PopupRetryListener(this));
        this.container.addView(this.popupView);
    }

    @Override
    public void onOnlineNotifyOff() {
        this.popupView = CoinView.createCoin(this.getActivity(), new PopupCloseListener(this));
        this.container.addView(this.popupView);
    }

    @Override
    public void onFollowSuccess() {
        // Relies on a notify callback having already set popupView.
        this.popupView.dismissCoin();
    }

    @Override
    public void onFollowFailed() {
        // The popup is not dismissed here; DismissListener does that once this dialog closes.
        Dialog dialog =     DialogHelper.showWujiSuccessDialog(this.getActivity());
        dialog.setOnDismissListener(new DismissListener(this));
        dialog.show();
    }

    @Override
    public void onClick(View view) {
    }
}
