/*
 * Receives the join list for PocketListFragment. A result with pocket info refills the header and
 * the adapter, then ends the list's loading state and marks that there is nothing more to load. A
 * null result or an error ends loading the same way.
 */
package com.netease.idate.chat.view;

import android.support.v4.app.Fragment;

import com.netease.date.R;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.PocketJoinList;

class JoinListCallback extends LifecycleCallback<PocketJoinList> {

    final PocketListFragment fragment;

    JoinListCallback(PocketListFragment fragment, Fragment host) {
        super(host);
        this.fragment = fragment;
    }

    @Override
    protected void onData(int code, String desc, PocketJoinList data) {
        if(data!=null) {
            fragment.dismissLoadingDialog();
            // A result without pocket info only closes the dialog; the list keeps its loading
            // state.
            if (null != data.getPocketInfo()) {
                fragment.updateHeader(data.getPocketInfo(), data.getCoins());
                // The list is cleared before the new entries are added, so a repeated load
                // replaces the entries instead of appending them.
                fragment.adapter.clear();
                fragment.adapter.addJoinList(data);
                // An empty result shows the no-content view, and setHasMore(false) below stops the
                // list from asking for more pages.
                if (fragment.adapter.getCount() <= 0) {
                    fragment.listView.showNoContent();
                }
                fragment.listView.onLoadingComplete();
                fragment.listView.setHasMore(false);
            }
        }else{
            // A null body is treated as an error with code -2 and the network error text, so it
            // takes the onError path below.
            onError(-2, fragment.getString(R.string.net_error));
        }
    }

    @Override
    protected void onError(int code, String desc) {
        fragment.dismissLoadingDialog();
        fragment.listView.onLoadingComplete();
        fragment.listView.setHasMore(false);
        // Only codes 2103 and 2108 show the description in an error dialog; other errors end
        // without a message.
        if (code == 2103 || code == 2108) {
            DensityUtils.showErrorDialog(fragment.getActivity(), desc);
        }
    }
}
