/*
 * Shows the people who joined an award in a pull-to-refresh list, and lets a user who may pick a
 * winner enter a check mode to choose a winner or remove a joiner. Paged loading goes through
 * loadJoinList, which hands the page number to JoinListCallback. That callback fills the adapter
 * and either moves pageIndex forward or sets it to 0 after the last page. Helper listener classes
 * in the package hold this fragment and read or change its package-private fields, such as
 * adapter, actionBar, operationsLayout and removeTimes. It also handles praise and step events
 * from the EventBus while registered, between onViewCreated and onDestroyView.
 */
package com.netease.idate.award.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.award.adapter.JoinListAdapter;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.model.StepOrPraiseEvent;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.api.IdateApi;
import com.netease.service.config.AppSettings;
import com.netease.service.db.account.AccountManager;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.AwardJoinInfo;
import com.netease.service.protocol.meta.StepOrPraise;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AwardJoinListFragment extends BaseFragment {
  JoinListAdapter adapter;
  /**
   * These fields are read from the arguments bundle that newInstance fills.
   */
  long awardId;
  private boolean canPickWinner;
  private int awardType;
  CustomActionBarView actionBar;
  LinearLayout operationsLayout;
  PullListView listView;

  TextView removeJoinerText;

  private TextView setWinnerText;

  /**
   * Remaining removals, set from the join list and remove responses; RemoveJoinerClickListener
   * opens its dialog only while this is above 0.
   */
  int removeTimes;

  private ImageView closeButton;

  /**
   * Top banner; onCreateView decides whether it shows, and OpenCommentsClickListener hides it.
   */
  RelativeLayout topLayout;

  /**
   * Next page to request, starting at 1. A value of 0 means the last page has arrived, and
   * loadJoinList then sends nothing.
   */
  int pageIndex = 1;

  /**
   * The parameters go into the arguments bundle and are read back in onCreate.
   */
  public static AwardJoinListFragment newInstance(long awardId,
                                                  boolean canPickWinner, int awardType) {
    AwardJoinListFragment fragment = new AwardJoinListFragment();
    Bundle args = new Bundle();
    args.putLong("awardId", awardId);
    args.putBoolean("canPickWinner", canPickWinner);
    args.putInt("awardType", awardType);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    if (args != null) {
      awardId = args.getLong("awardId");
      canPickWinner = args.getBoolean("canPickWinner");
      awardType = args.getInt("awardType");
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_award_join_list, container, false);
    adapter = new JoinListAdapter(getActivity());
    listView = (PullListView) view.findViewById(R.id.join_listview);
    operationsLayout = (LinearLayout) view.findViewById(R.id.join_list_operations);
    removeJoinerText = (TextView) view.findViewById(R.id.join_list_remove_joiner);
    setWinnerText = (TextView) view.findViewById(R.id.join_list_set_winner);
    closeButton = (ImageView) view.findViewById(R.id.join_close);
    topLayout  = (RelativeLayout) view.findViewById(R.id.join_top);

    listView.setShowIndicator(false);
    listView.getRefreshableView().setDivider(null);
    listView.setAdapter(adapter);
    adapter.setAwardId(awardId);

    // The banner shows only while the per-user setting is on, the account is not VIP and getSex
    // returns 1. OpenCommentsClickListener turns that setting off.
    if (AppSettings.isJoinTopVisible(getActivity(), AccountManager.getInstance().getUserIdLong()) &&
        !AccountManager.getInstance().isVip() && AccountManager.getInstance().getSex() == 1) {
      topLayout.setVisibility(View.VISIBLE);
    } else {
      topLayout.setVisibility(View.GONE);
    }

    closeButton.setOnClickListener(new OpenCommentsClickListener(this));
    listView.setOnLoadingListener(new AwardJoinListRefreshListener(this));
    topLayout.setOnClickListener(new OpenRulesClickListener(this));
    // onResume calls startLoading as well.
    listView.startLoading();
    initActionBar();
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    EventBus.getDefault().register(this);
  }

  /**
   * The dialog's listener carries the action kind and the ids, and only the positive button sends
   * a request. The awardId given here becomes the listener's joinId.
   */
  final void showConfirmDialog(boolean isWinnerAction, String message,
                               long userId, long awardId) {
    ConfirmActionClickListener confirmListener = new ConfirmActionClickListener(this,
        isWinnerAction, awardId, userId);
    DensityUtils
      .createDialog(getActivity(), null, message, getActivity().getString(R.string.cancel), getActivity().getString(R.string.confirm),
          confirmListener, true, false).show();
  }

  private void initActionBar() {
    // The bar comes from the host activity cast to ActivityEngagementBase. With no activity
    // attached nothing is set up and actionBar stays null.
    if (((ActivityEngagementBase) getActivity()) != null) {
      actionBar = (((ActivityEngagementBase) getActivity()).getActionBarView());
      actionBar.setLeftButton(new ToggleCheckModeClickListener(this));
      actionBar.setTitle(R.string.join_list_people);
      // The pick and remove controls are wired only when canPickWinner holds and awardType is 0, 1
      // or 6. Otherwise the right button is hidden and the two texts get no listeners.
      if (canPickWinner
          && (awardType == 0 || awardType == 1 || awardType == 6)) {
        actionBar.setRightButtonTextAction(getString(R.string.join_list_choose),
                                          new StartCheckModeClickListener(this));
        setWinnerText.setOnClickListener(new SetWinnerClickListener(this));
        removeJoinerText.setOnClickListener(new RemoveJoinerClickListener(this));
      } else {
        actionBar.hideRightButton();
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    listView.startLoading();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
  }

  final void loadJoinList() {
    if (pageIndex >= 1) {
      // 保存请求时的页码，供回调使用
      int page = pageIndex;
      // The captured page goes into JoinListCallback, so each answer is judged by the page it
      // asked for, not by pageIndex at reply time.
      IdateApi.getInstance().getAwardJoinList(awardId, page, 0,
                                             new JoinListCallback(this, this, page));
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onStepOrPraiseAwardEvent(StepOrPraiseEvent event) {
    // Type 0 updates the selected row's counts; any other type only closes the loading dialog.
    if (event.getType() == 0) {
      StepOrPraise praise = event.getPraise();
      if (getActivity() instanceof ActivityEngagementBase) {
        ((ActivityEngagementBase) getActivity()).dismissLoadingDialog();
        ArrayList<AwardJoinInfo> list = adapter.getJoinList();
        // Only the row at adapter.selectedPosition changes. A value of -1 matches no index, so
        // every row stays as it is.
        for (int i = 0; i < list.size(); i++) {
          if (adapter.selectedPosition != -1 &&
              adapter.selectedPosition == i) {
            AwardJoinInfo info = list.get(i);
            // A praise change of 1 is checked before a step change. For example, praise count 4
            // becomes 5 and praise status becomes 1.
            if (praise.getPraiseChange() == 1) {
              info.setPraiseStatus(1);
              info.setPraiseCount(info.getPraiseCount() + praise.getPraiseChange());
            } else if (praise.getStepChange() == 1) {
              info.setStepStatus(1);
              info.setStepCount(info.getStepCount() + praise.getStepChange());
            }
          }
        }
        adapter.notifyDataSetChanged();
      }
    }else{
      if (getActivity() instanceof ActivityEngagementBase){
        ((ActivityEngagementBase)getActivity()).dismissLoadingDialog();
      }
    }
  }
}
