/*
 * Shows the friends' dynamics list with pull-to-refresh and load-more, acting as the presenter's
 * view. onAttach takes the presenter from ActivityFriendsDynamic, and initListView binds a
 * DynamicAdapter to the presenter's list result. Load, praise and event callbacks then update that
 * list and redraw either the whole list or single on-screen items. It registers on EventBus in
 * onCreate; in onDestroy it unregisters, stops the presenter and releases the share helper. Item
 * action menus offer share, hide and report, and each choice goes to a helper listener that calls
 * back into the package-private fields and methods.
 */
package com.netease.idate.circle.friendsdynamic.view;

import com.netease.engagement.view.PullListView;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.netease.common.share.WeiboShareHelper;
import com.netease.common.share.dialog.ShareDialog;
import com.netease.date.R;
import com.netease.engagement.chat.DynamicItemRenderer;
import com.netease.engagement.chat.MoreOptionListener;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.engagement.view.ControllerPullListView;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.circle.friendsdynamic.contract.FriendsDynamicView;
import com.netease.idate.circle.friendsdynamic.presenter.FriendsDynamicPresenterImpl;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.dynamic.adapter.DynamicAdapter;
import com.netease.idate.event.ShowHideDynamicChangeEvent;
import com.netease.idate.model.TimedFlagState;
import com.netease.idate.model.VideoPlayEvent;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.meida.PlaybackState;
import com.netease.idate.meida.PlayerCenter;
import com.netease.service.config.AppSettings;
import com.netease.service.db.account.AccountManager;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.DynamicInfo;
import com.netease.service.protocol.meta.PraiseResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 好友动态
 */
public class FriendsDynamicFragment extends BaseFragment implements com.netease.engagement.chat.DynamicActionListener, MoreOptionListener, FriendsDynamicView {

    private DynamicAdapter adapter;
    private ControllerPullListView listView;
    private Context context;

    private View rootView;
    private ILoadingLayout loadingLayout;
    /**
     * Tracks whether footerView is in the list, so that onLoadFinished removes the old footer
     * before deciding whether to add one.
     */
    private boolean footerAdded = false;
    private TextView footerView;
    private CustomActionBarView actionBar;
    /**
     * One listener handles pull, first load and load more; see FriendsDynamicRefreshListener.
     */
    private PullListView.OnLoadingListener loadingListener = new FriendsDynamicRefreshListener(this);

    /**
     * The package-private fields are read and written by the helper listeners in this package.
     */
    FriendsDynamicPresenterImpl presenter;
    /**
     * Set by onVoicePlayingChanged; when it is true, the refresh listener stops MediaManager
     * before loading.
     */
    boolean hasPlayingMedia;
    AlertDialog actionDialog = null;
    /**
     * Consumed once by onResume, which re-posts VIDEO_PLAYING if the player is still in
     * VIDEO_PLAY.
     */
    boolean pendingVideoResume;
    boolean intimacyClicked;
    /**
     * Created on the first share and released in onDestroy.
     */
    WeiboShareHelper shareHelper;

    public static FriendsDynamicFragment newInstance() {
        return new FriendsDynamicFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Any other host leaves presenter null and finishes the activity, because the rest of the
        // fragment uses presenter without null checks.
        if (activity instanceof ActivityFriendsDynamic) {
            presenter = ((ActivityFriendsDynamic) activity).createPresenter(this);
        }

        if (presenter == null) {
            activity.finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingVideoResume) {
            // The flag is cleared before the check, so the event is posted at most once each time
            // the flag is set, and only if the player is still in VIDEO_PLAY.
            pendingVideoResume = false;
            if (PlayerCenter.getInstance().getState() == PlaybackState.VIDEO_PLAY) {
                EventBus.getDefault().post(new VideoPlayEvent(PlaybackState.VIDEO_PLAYING, PlayerCenter.getInstance().getPlayPosition()));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Also stops the presenter's EventBus and ProtocolManager listening.
        presenter.onStop();
        if (shareHelper != null) {
            shareHelper.release();
            shareHelper = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_friends_dynamic_list, container, false);
        // context is set here because onLoadFinished needs it to build the footer.
        context = getActivity();

        initListView();
        initActionBar();
        // The tip appears again on each view creation until its dialog has been dismissed once,
        // which sets the shown flag.
        showFirstTip();
        return rootView;
    }

    private void showFirstTip() {
        if (!AppSettings.isFriendsCircleTipShown()) {
            DensityUtils.showIconTipDialog(getActivity(), getString(R.string.friends_circle_first_tip),
                    R.drawable.v2_icon_popup_intimacy, -1, null, -1, false, -1L,
                    new HideDynamicTipDismissListener(this));
        }
    }

    private void initListView() {
        listView = (ControllerPullListView) rootView.findViewById(R.id.dynamic_friends_listview);
        listView.initLoadMore();

        ViewGroup loadingView = (ViewGroup) listView.getLoadingView();
        // Hides every child of the loading view but keeps the view itself.
        for (int i = 0; i < loadingView.getChildCount(); i++) {
            loadingView.getChildAt(i).setVisibility(View.INVISIBLE);
        }

        loadingLayout = listView.getLoadingLayoutProxy();
        loadingLayout.setLoadingDrawable(null);
        loadingLayout.setPullLabel(getResources().getText(R.string.common_list_pull_label_for_end));
        loadingLayout.setReleaseLabel(getResources().getText(R.string.common_list_release_label));

        // getListResult also creates the presenter's list result, which loadPage and the list
        // callback read through the field, so this must come before startLoading.
        adapter = new DynamicAdapter(getActivity(), presenter.getListResult().getDateList(), false);
        adapter.setDynamicListener(this);
        adapter.setCallback(this);
        adapter.setShowRemark(true);
        adapter.setShowFooter(true);
        adapter.setShowOrder(true);
        listView.setAdapter(adapter);
        listView.setOnLoadingListener(loadingListener);
        listView.setShowIndicator(false);
        listView.startLoading();
    }

    private void initActionBar() {
        ActivityEngagementBase activity = (ActivityEngagementBase) getActivity();
        if (activity != null) {
            actionBar = activity.getActionBarView();
        }
        actionBar.setTitle(getString(R.string.dynamic_friends));
        // The right button opens the intimacy list through IntimacyClickListener.
        actionBar.setRightButtonIcon(R.drawable.v2_btn_platform_activities, new IntimacyClickListener(this));
    }

    @Override
    public void onLoadFinished(boolean hasMore) {
        onFinish();
        listView.onLoadingComplete();
        // Passes hasMore to the list view and hides any empty view left over from an earlier
        // failed load.
        listView.setHasMore(hasMore);
        listView.getNoContentView().setVisibility(View.GONE);

        // Every load result first removes any existing footer; the footer is added again below
        // only when no pages remain.
        if (footerAdded && footerView != null) {
            listView.getRefreshableView().removeFooterView(footerView);
            footerAdded = false;
        }
        if (!hasMore && !footerAdded) {
            footerAdded = true;
            footerView = new TextView(context);
            // Adds 36dp of padding above and below, converted to pixels for the device density.
            footerView.setPadding(0, DensityUtils.dip2px(context, 36.0F), 0, DensityUtils.dip2px(context, 36.0F));
            footerView.setTextColor(getResources().getColor(R.color.ct2));
            // 单位为像素
            footerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_14));
            footerView.setText(R.string.friends_circle_tip);
            footerView.setGravity(Gravity.CENTER);
            footerView.setVisibility(View.VISIBLE);
            listView.getRefreshableView().addFooterView(footerView);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFailed(boolean isNetError) {
        // A reply that arrives after the fragment has detached is ignored.
        if (getActivity() == null) {
            return;
        }

        // Hides the end-of-list footer so it does not show under the empty view.
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }

        onFinish();
        listView.stopLoading();
        listView.onLoadingComplete();
        listView.showNoContent();
        listView.getNoContentView().setVisibility(View.VISIBLE);

        View contentView = listView.getNoContentView();

        // isNetError is false when the reply was empty and true when the request failed.
        if (!isNetError) {
            //显示暂无动态
            ImageView imageView = (ImageView) contentView.findViewById(R.id.empty_image);
            imageView.setImageResource(R.drawable.v2_icon_platform_default_none);
            imageView.setVisibility(View.VISIBLE);
            TextView emptyTextView = (TextView) contentView.findViewById(R.id.empty_text);
            String defaultContent = getString(R.string.common_content_empty_tip) + "\n" + getString(R.string.friends_circle_tip);
            emptyTextView.setText(defaultContent);
        } else {
            //显示网络异常
            ImageView imageView = (ImageView) contentView.findViewById(R.id.empty_image);
            imageView.setImageResource(R.drawable.v2_icon_platform_default_network);
            imageView.setVisibility(View.VISIBLE);
            TextView emptyTextView = (TextView) contentView.findViewById(R.id.empty_text);
            emptyTextView.setText(getString(R.string.text_net_error_tip));
            // Only the network-error variant installs a tap-to-retry, which reloads from page one.
            contentView.setOnClickListener(new NoContentRetryListener(this));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestStart() {
        // With empty text only the indicator shows; onFinish dismisses it.
        showLoadingMessage("");
    }

    @Override
    public void onFinish() {
        dismissLoadingDialog();
    }

    @Override
    public void onError(String msg) {
        onFinish();
    }

    @Override
    public void onVoicePlayingChanged(boolean hasMedia) {
        hasPlayingMedia = hasMedia;
    }

    @Override
    public void onAdClosed(DynamicInfo info) {

    }

    @Override
    public void onDynamicRemoved(long id) {
        if (presenter.getListResult() == null || presenter.getListResult().getList() == null) {
            return;
        }

        // Uses getList rather than getDateList and stops at the first matching id, clearing that
        // item's voice-playing flag.
        for (DynamicInfo info : presenter.getListResult().getList()) {
            if (id == info.id) {
                info.playingVoice = false;
                break;
            }
        }

    }

    @Override
    public void onPraiseSuccess(int action, PraiseResult result) {
        // The result's did is matched against item ids.
        updateItemState(result.getDid(), true);
        listView.onLoadingComplete();
    }

    @Override
    public void onPraiseFailure(int errno, PraiseResult result) {
        updateItemState(result.getDid(), false);
    }

    @Override
    public void refreshDynamicItem(long uid) {
        // Treats the value as an item id and adds a comment to that item through updateItemPraise.
        updateItemPraise(uid, true);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showAppToast(msg);
    }

    /**
     * Finds the first item whose id equals uid and updates it. Its row is rebound only when a view
     * tagged DYNAMIC_ plus the id (for example DYNAMIC_1234) is currently in the list, and that
     * view's parent must be a LinearLayout.
     */
    private void updateItemPraise(long uid, boolean state) {
        for (int i = 0; i < presenter.getListResult().getDateList().size(); i++) {
            DynamicInfo info = presenter.getListResult().getDateList().get(i);
            if (info.id == uid) {
                DynamicItemRenderer.addComment(info, state);
                View view = listView.getRefreshableView().findViewWithTag("DYNAMIC_" + uid);
                // item 不在屏幕上时无需重绘
                if (view != null) {
                    DynamicItemRenderer paidanItem = new DynamicItemRenderer((LinearLayout) view.getParent());
                    paidanItem.setMediaCallback(this);
                    paidanItem.bind(info);
                }
                break;
            }
        }
    }

    /**
     * Uses the same search and on-screen redraw as updateItemPraise, but state true adds a praise
     * and false removes one.
     */
    private void updateItemState(long uid, boolean state) {
        for (int i = 0; i < presenter.getListResult().getDateList().size(); i++) {
            DynamicInfo info = presenter.getListResult().getDateList().get(i);
            if (info.id == uid) {
                if (state) {
                    DynamicItemRenderer.addPraise(info, state);
                } else {
                    DynamicItemRenderer.removePraise(info);
                }

                View view = listView.getRefreshableView().findViewWithTag("DYNAMIC_" + uid);
                // item 不在屏幕上时无需重绘
                if (view != null) {
                    DynamicItemRenderer paidanItem = new DynamicItemRenderer((LinearLayout) view.getParent());
                    paidanItem.setMediaCallback(this);
                    paidanItem.bind(info);
                }
                break;
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimedFlagState timedFlagState) {
        if (presenter.getListResult() == null || presenter.getListResult().getDateList() == null || presenter.getListResult().getDateList().size() == 0) {
            return;
        }
        // Only an enabled flag removes an item: the first one whose id equals the flag value.
        // Returning right after the remove avoids walking shifted indexes.
        if (timedFlagState.isEnabled()) {
            int size = presenter.getListResult().getDateList().size();
            for (int i = 0; i < size; i++) {
                DynamicInfo info = presenter.getListResult().getDateList().get(i);
                if (info.id == timedFlagState.getValue()) {
                    presenter.getListResult().getDateList().remove(i);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * 显示或隐藏动态变化后刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowHideDynamicChangeEvent(ShowHideDynamicChangeEvent showHideDynamicChangeEvent) {
        // Skips the refresh when the fragment is not attached to its activity.
        if (!isAdded()) {
            return;
        }
        presenter.refresh();
    }

    @Override
    public void onMoreOptionClick(DynamicItemRenderer renderer, DynamicInfo info) {
        if (info == null || info.user == null) {
            return;
        }
        // Compares the poster's uid with the signed-in user's uid.
        boolean isMyDynamic = info.user.uid == AccountManager.getInstance().getUserIdLong();
        // type 6 为个人资料分享
        boolean isPrivateDynamic = info.type == 6;
        String shareItem = "";
        String hideDynamicItem = "";
        String reportItem = "";
        if (!isPrivateDynamic) {
            shareItem = getString(R.string.text_share_dynamic);
        } else {
            shareItem = getString(R.string.text_share_personal_data);
        }
        if (!isMyDynamic) {
            hideDynamicItem = getString(R.string.text_hide_other_dynamic);
        }
        if (!isMyDynamic && !isPrivateDynamic) {
            reportItem = getString(R.string.jubao);
        }

        String cancelText = getString(R.string.cancel);
        // Empty options are dropped below. For example, someone else's type 6 dynamic yields share
        // personal data, hide and cancel, while one's own type 6 dynamic yields only share and
        // cancel.
        String[] items = new String[]{shareItem, hideDynamicItem, reportItem, cancelText};

        List<String> itemList = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            if (!TextUtils.isEmpty(items[i])) {
                itemList.add(items[i]);
            }
        }
        items = itemList.toArray(new String[itemList.size()]);

        // Dismisses and drops any earlier menu, so only one action dialog is held at a time.
        if (actionDialog != null) {
            if (actionDialog.isShowing()) {
                actionDialog.dismiss();
            }
            actionDialog = null;
        }

        actionDialog = DialogHelper.showGroupedListDialog(getContext(), null, null, items, null,
                new DynamicActionListener(this, items, shareItem, info, hideDynamicItem, reportItem), false, false);
        actionDialog.show();
    }

    void showHideConfirm(DynamicInfo info) {
        if (info == null || info.user == null) {
            return;
        }
        String content = getString(R.string.confirm_hide_ta_dynamic);
        // Confirm goes to DynamicDeleteListener, the cancel button to DynamicStopMediaListener,
        // and a dialog cancel to DynamicCancelListener.
        DialogHelper.showCallbackDialog(getContext(), content, R.string.confirm,
                new DynamicDeleteListener(this, info), R.string.cancel, new DynamicStopMediaListener(this))
                .setOnCancelListener(new DynamicCancelListener(this));
        // Pauses playback while the confirm dialog is showing.
        PlayerCenter.getInstance().pause();
    }

    void showShareDialog(DynamicInfo info) {
        // Types 6 and above never reach the share dialog.
        if (info == null || info.type >= 6) {
            return;
        }

        if (shareHelper == null) {
            shareHelper = WeiboShareHelper.create(getActivity());
        }

        ShareDialog shareDialog = new ShareDialog(this, ShareDialog.createChannelsWithoutReward(), new DynamicShareListener(this, info));
        shareDialog.show();
    }
}
