/*
 * Shows a paged list of dynamics for one user, either the signed-in user's own garden or another
 * user's list, and loads more when the list is pulled from the end. FragmentPullListener routes
 * the list's first load to onFirstVisible, which resets paging and requests page one, and routes
 * later loads to loadDynamicList. For the own garden, page one comes from the garden endpoint and
 * later pages from the per-user endpoint. DynamicGardenCallback and DynamicListCallback pass
 * results to onGardenLoaded or onLoadFailed, which append to the shared dynamics list the adapter
 * renders. EventBus events update that list in place, and helper listener classes reach back into
 * package-private fields such as adBar, shareDialog and sendDialog.
 */
package com.netease.idate.dynamic.view;

import com.netease.engagement.view.PullListView;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.netease.common.share.WeiboShareHelper;
import com.netease.common.share.dialog.ShareDialog;
import com.netease.date.R;
import com.netease.engagement.chat.DynamicActionListener;
import com.netease.engagement.chat.DynamicItemRenderer;
import com.netease.engagement.chat.MoreOptionListener;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.engagement.view.ControllerPullListView;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.dynamic.adapter.DynamicAdapter;
import com.netease.idate.dynamic.dialog.PublishDialogs;
import com.netease.idate.meida.PlaybackState;
import com.netease.idate.meida.PlayerCenter;
import com.netease.idate.model.PraiseState;
import com.netease.idate.model.TimedFlagState;
import com.netease.idate.model.VideoPlayEvent;
import org.greenrobot.eventbus.EventBus;
import com.netease.framework.widget.ToastUtil;
import com.netease.service.config.AppSettings;
import com.netease.service.db.account.AccountManager;
import com.netease.service.media.MediaManager;
import com.netease.service.protocol.meta.AdBarInfo;
import com.netease.service.protocol.meta.DynamicInfo;
import com.netease.service.protocol.meta.PraiseResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicGardenFragment extends BaseFragment
    implements DynamicActionListener, MoreOptionListener {
  /**
   * Bundle key under which captureId is written in onSaveInstanceState and read back in
   * onActivityCreated.
   */
  private final String captureKey = "key_capture_id";
  private CustomActionBarView actionBar;
  private DynamicAdapter adapter;
  /**
   * The last ad bar passed to showAdBar. PublishClickListener reads its link, removeAdBar reads
   * its id, and onLoadFailed shows it again.
   */
  AdBarInfo adBar = null;
  private View.OnClickListener adClickListener = new PublishClickListener(this);
  private String captureId = null;
  /**
   * Backing list handed to the adapter when it is created; every change made to it here is
   * followed by notifyDataSetChanged.
   */
  private List<DynamicInfo> dynamics = new ArrayList<>();
  /**
   * The ad bar header currently added to the list, or null when none is shown.
   */
  private LinearLayout headerView;
  private boolean hasMore;
  private PullListView.OnLoadingListener refreshListener = new FragmentPullListener(this);
  private ImageView emptyView;
  private View errorView;
  /**
   * Next page to request, starting at 1. onFirstVisible resets it, and onGardenLoaded advances it
   * after each non-empty result.
   */
  private int pageIndex = 1;
  private LayoutInflater inflater;
  private long userId;
  private int totalCount = 0;
  /**
   * True when userId is the signed-in account. It selects the title, the garden request, the ad
   * bar, the publish button and the delete option.
   */
  boolean isMine;
  /**
   * When set, the next onResume clears it and, if the player is in VIDEO_PLAY, posts a
   * VIDEO_PLAYING event with the current position.
   */
  boolean resumeVoice;
  WeiboShareHelper shareHelper;
  ControllerPullListView listView;
  private com.handmark.pulltorefresh.library.ILoadingLayout loadingLayout;
  /**
   * Row to reveal after the first page of another user's list, or -1 for none.
   * ScrollToPositionTask sets it back to -1 after using it.
   */
  int listPosition;
  /**
   * Publish dialog while it is open. SendDynamicClickListener creates it only when this is null,
   * and SendDialogDismissListener clears it on dismiss.
   */
  Dialog sendDialog;
  /**
   * More-options dialog. onMoreOptionClick replaces it, and ShareDialogClickListener dismisses it
   * after every tap.
   */
  AlertDialog shareDialog;

  /**
   * The arguments carry the user id and the list position that onCreate reads back.
   */
  public static DynamicGardenFragment newInstance(long userId, int listPosition) {
    DynamicGardenFragment garden = new DynamicGardenFragment();
    Bundle bundle = new Bundle();
    bundle.putLong("user_id", userId);
    bundle.putInt("dynamic_list_position", listPosition);
    garden.setArguments(bundle);
    return garden;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    userId = getArguments().getLong("user_id");
    isMine = userId == AccountManager.getInstance().getUserIdLong();
    // Defaults to -1 when no position was given, which ScrollToPositionTask treats as no initial
    // scroll.
    listPosition = getArguments().getInt("dynamic_list_position", -1);
    // Registered here and unregistered in onDestroy, so both onEvent subscribers receive events
    // for the fragment's whole life.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    actionBar = ((ActivityEngagementBase) getActivity()).getActionBarView();
    if (isMine) {
      actionBar.setTitle(R.string.dynamic_garden_mine);
    } else {
      actionBar.setTitle(R.string.dynamic_garden_hers);
    }

    // Only a non-empty saved id is restored, to match onSaveInstanceState, which writes the id
    // only when it is non-empty.
    if (savedInstanceState != null && !TextUtils
        .isEmpty(savedInstanceState.getString(captureKey))) {
      captureId = savedInstanceState.getString(captureKey);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.inflater = inflater;
    View view = inflater.inflate(R.layout.fragment_dynamic_list, container, false);
    listView = (ControllerPullListView) view.findViewById(R.id.dynamic_listview);
    listView.setShowIndicator(false);
    adapter = new DynamicAdapter(getActivity(), dynamics, false);
    adapter.setDynamicListener(this);
    adapter.setShowRemark(true);
    adapter.setShowFooter(true);
    adapter.setShowOrder(true);
    adapter.setCallback(this);
    listView.setAdapter(adapter);
    emptyView = (ImageView) view.findViewById(R.id.dynamic_emptyview);
    emptyView.setImageResource(AccountManager.getInstance().isMale() ?
        R.drawable.pic_secret_guide_man :
        R.drawable.pic_secret_guide);
    listView.setNoContentView(emptyView);
    // Only pull from the end, used for loading more, is enabled at first; onGardenLoaded switches
    // pulling off once no page remains.
    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    loadingLayout = listView.getLoadingLayoutProxy();
    loadingLayout.setLoadingDrawable(null);
    loadingLayout.setPullLabel(getResources().getText(R.string.common_list_pull_label_for_end));
    loadingLayout.setReleaseLabel(getResources().getText(R.string.common_list_release_label));

    errorView = view.findViewById(R.id.dynamic_loading_error_tip);
    ((TextView) errorView.findViewById(R.id.empty_text)).setText(
        getResources().getText(R.string.net_error_click_refresh));
    errorView.setOnClickListener(new RetryLoadClickListener(this));
    listView.setLoadingErrorView(errorView);
    listView.setOnLoadingListener(refreshListener);
    listView.startLoading();
    return view;
  }

  /**
   * Adds the send-dynamic action bar button, but only on the user's own garden. Both callbacks
   * call this when the result sets isShowAddDynamic.
   */
  final void showPublishEntry() {
    if (isMine) {
      actionBar.setRightButtonTextAction(getString(R.string.send_dynamic),
          new SendDynamicClickListener(this));
    }
  }

  /**
   * Any existing header is removed before a new one is added, so repeated calls never stack
   * headers, and passing null just removes it. A new bar is added only when
   * AppSettings.shouldShowAdBar allows it for this account and ad id; removeAdBar records the
   * close under the same pair.
   */
  private void showAdBar(AdBarInfo ab) {
    if (headerView != null) {
      listView.getRefreshableView().removeHeaderView(headerView);
      headerView = null;
    }
    if (ab != null) {
      // Stored even when the bar is not shown, so onLoadFailed can try again with it.
      this.adBar = ab;

      if (AppSettings.shouldShowAdBar(getActivity(), AccountManager.getInstance().getUserIdLong(),
          adBar.getId())) {
        headerView =
            (LinearLayout) inflater.inflate(R.layout.view_activity_promotion_bar, null);
        ((TextView) headerView.findViewById(R.id.view_activitybar_content_tag)).setText(
            ab.getAdTag());
        ((TextView) headerView.findViewById(R.id.view_activitybar_content_text)).setText(
            ab.getAdText());
        listView.getRefreshableView().addHeaderView(headerView);
        // The content view and the close button share one listener, which dispatches on the view
        // id.
        headerView.findViewById(R.id.view_activitybar_content).setOnClickListener(adClickListener);
        headerView.findViewById(R.id.view_activitybar_close).setOnClickListener(adClickListener);
      }
    }
  }

  /**
   * Reached from the ad bar's close button, which exists only after showAdBar has stored adBar, so
   * adBar is set here.
   */
  final void removeAdBar() {
    listView.getRefreshableView().removeHeaderView(headerView);
    headerView = null;
    AppSettings.setAdBarClosed(getActivity(), AccountManager.getInstance().getUserIdLong(),
        adBar.getId());
  }

  /**
   * Resets paging and clears the list before requesting page one. The own garden uses the garden
   * endpoint, which also returns the ad bar; other users use the per-user list.
   * RetryLoadClickListener calls this too.
   */
  @Override
  public void onFirstVisible() {
    showLoadingDialog(true);
    pageIndex = 1;
    totalCount = 0;
    dynamics.clear();
    adapter.notifyDataSetChanged();
    if (isMine) {
      IdateApi.getInstance().getDynamicGarden(new DynamicGardenCallback(this));
    } else {
      loadDynamicList();
    }
  }

  /**
   * Requests page pageIndex of the user's list. For the own garden this serves every page after
   * the first, because onGardenLoaded has already advanced pageIndex.
   */
  final void loadDynamicList() {
    IdateApi.getInstance().getUserDynamics(userId, pageIndex,
        new DynamicListCallback(this));
  }

  @Override
  public void onResume() {
    super.onResume();
    if (resumeVoice) {
      resumeVoice = false;
      if (PlayerCenter.getInstance().getState() == PlaybackState.VIDEO_PLAY) {
        EventBus.getDefault().post(new VideoPlayEvent(PlaybackState.VIDEO_PLAYING,
            PlayerCenter.getInstance().getPlayPosition()));
      }
    }
  }

  /**
   * Releases the media manager, the EventBus registration made in onCreate and any share helper
   * created by shareDynamic.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    MediaManager.getInstance().release();
    EventBus.getDefault().unregister(this);
    if (shareHelper != null) {
      shareHelper.release();
      shareHelper = null;
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (!TextUtils.isEmpty(captureId)) {
      outState.putString(captureKey, captureId);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any other result is dropped, including for request codes the
    // superclass would handle.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 4132:
          PublishDialogs.startSendDynamic(getContext(), data);
          break;
        default:
          super.onActivityResult(requestCode, resultCode, data);
      }
    }
  }

  /**
   * Events without a result are ignored. Otherwise the matching item's praise flag is updated and
   * its row is rebound if the row is visible.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(PraiseState event) {
    PraiseResult result = event.getResult();
    if (result != null) {
      if (event.isPraised()) {
        updatePraiseState(result.getDid(), true);
      } else {
        updatePraiseState(result.getDid(), false);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(TimedFlagState event) {
    if (event.isEnabled()) {
      // Nothing to search when the list is empty.
      if (dynamics == null || dynamics.size() <= 0) {
        return;
      }

      int size = dynamics.size();
      // Only the first match is removed. The break also stops the loop before it indexes past the
      // shortened list, since size was read before the removal.
      for (int i = 0; i < size; i++) {
        if (dynamics.get(i).id == event.getValue()) {
          dynamics.remove(i);
          adapter.notifyDataSetChanged();
          break;
        }
      }
    }
  }

  /**
   * count is the page size and totalCount the overall total, and more pages exist while the total
   * exceeds pageIndex times count. For example, with total 25 and count 10, page 2 gives 25 > 20,
   * so there are more; page 3 gives 25 > 30, which is false, so pulling is disabled.
   */
  final void onGardenLoaded(int count, int totalCount, AdBarInfo ab,
      DynamicInfo[] data) {
    this.totalCount = totalCount;
    boolean hasMore = this.totalCount > (pageIndex * count);
    listView.setHasMore(hasMore);
    listView.onLoadingComplete();
    // The ad bar is rebuilt only on the first page of the own garden. Later pages come through
    // DynamicListCallback with a null bar, which would otherwise remove the header.
    if (isMine && pageIndex == 1) {
      showAdBar(ab);
    }
    // A zero total shows the empty view and disables pulling, and data is not read at all.
    if (this.totalCount == 0) {
      listView.showNoContent();
      listView.setMode(PullToRefreshBase.Mode.DISABLED);
    } else {
      dynamics.addAll(Arrays.asList(data));
      listView.setMode(hasMore ? PullToRefreshBase.Mode.PULL_FROM_END : PullToRefreshBase.Mode.DISABLED);
      // Posted to the list so the scroll runs after the notifyDataSetChanged below, once the new
      // rows are in the adapter.
      if (pageIndex == 1) {
        listView.getRefreshableView().post(new ScrollToPositionTask(this));
      }
      // Advanced only when data arrived, so after a failure the next request asks for the same
      // page.
      pageIndex++;
    }
    adapter.notifyDataSetChanged();
  }

  /**
   * Does nothing once the fragment is detached, because the toast needs its activity. Otherwise it
   * resets the total, stops paging, shows the error view and puts back the last ad bar; for
   * another user's list that bar is null, so any header is just removed.
   */
  void onLoadFailed(String des) {
    if (isAdded()) {
      ToastUtil.showToast(getActivity(), des);
      totalCount = 0;
      listView.setHasMore(false);
      listView.onLoadingComplete();
      listView.showLoadError();
      showAdBar(adBar);
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Updates the model first, then finds the row by its "DYNAMIC_" + id tag and rebinds a renderer
   * built on that view's parent.
   */
  private void updatePraiseState(long did, boolean praised) {
    for (int i = 0; i < dynamics.size(); i++) {
      DynamicInfo info = dynamics.get(i);
      if (info.id == did) {
        DynamicItemRenderer.addPraise(info, praised);
        View itemView =
            listView.getRefreshableView().findViewWithTag(
                "DYNAMIC_" + did);

        // The item may be scrolled out of sight and so not bound to any view.
        if (itemView != null) {
          DynamicItemRenderer helper =
              new DynamicItemRenderer((LinearLayout) itemView.getParent());
          helper.setMediaCallback(this);
          helper.bind(info);
        }

        break;
      }
    }
  }

  @Override
  public void onVoicePlayingChanged(boolean playing) {
    hasMore = playing;
  }

  @Override
  public void onAdClosed(DynamicInfo info) {
  }

  @Override
  public void onDynamicRemoved(long did) {
    for (DynamicInfo info : dynamics) {
      if (did == info.id) {
        info.playingVoice = false;
        break;
      }
    }
  }

  /**
   * Builds the menu from the labels that apply. Share is always present, delete appears only on
   * the own garden, report appears only for other users' items of type below 6, and cancel closes
   * the list; empty labels are dropped. For example, another user's type 6 item yields only
   * share-personal-data and cancel. Any earlier dialog is dismissed before the new one is shown.
   */
  @Override
  public void onMoreOptionClick(DynamicItemRenderer helper, DynamicInfo dynamicInfo) {
    if (dynamicInfo != null && dynamicInfo.user != null) {
      String share =
          dynamicInfo.type < 6 ? getString(R.string.text_share_dynamic) : getString(
              R.string.text_share_personal_data);
      String delete = isMine ? getString(R.string.delete_dynamic) : "";
      String jubao = (!isMine && dynamicInfo.type < 6) ? getString(R.string.jubao) : "";
      String cancel = getString(R.string.cancel);
      String[] choices = { share, delete, jubao, cancel };
      List<String> list = new ArrayList<>();
      for (int i = 0; i < choices.length; i++) {
        if (!TextUtils.isEmpty(choices[i])) {
          list.add(choices[i]);
        }
      }
      choices = list.toArray(new String[list.size()]);
      if (shareDialog != null) {
        if (shareDialog.isShowing()) {
          shareDialog.dismiss();
        }
        shareDialog = null;
      }
      // The labels are passed along because ShareDialogClickListener matches the tapped row by its
      // text, not by its position.
      shareDialog = DialogHelper.showGroupedListDialog(getContext(), null, null, choices, null,
          new ShareDialogClickListener(this, choices, share, dynamicInfo, delete, helper, jubao),
          false, false);
      shareDialog.show();
    }
  }

  /**
   * Only types below 6 can be shared to channels. The Weibo helper is created once on first use
   * and released in onDestroy.
   */
  void shareDynamic(DynamicInfo dynamicInfo) {
    if (dynamicInfo != null && dynamicInfo.type < 6) {
      if (shareHelper == null) {
        shareHelper = WeiboShareHelper.create(getActivity());
      }

      new ShareDialog(this, ShareDialog.createChannelsWithoutReward(),
          new ShareDynamicListener(this, dynamicInfo)).show();
    }
  }
}
