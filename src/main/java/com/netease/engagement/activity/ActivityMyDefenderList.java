/*
 * Lists the user's defenders in a pull-to-load list and asks for confirmation before one is
 * selected. onCreate registers a ProtocolCallback with the shared ProtocolManager, builds the
 * title bar, the auto switch and the list, and then starts the first load. onDestroy removes the
 * callback, so registration and removal stay paired over the activity's life. The list, switch,
 * title bar and protocol events are each handled by a separate listener object that holds this
 * activity. The confirm dialog and the hide-failed dialog share one dialog field, so only one of
 * them is on screen at a time.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.adapter.DefenderAdapter;
import com.netease.engagement.view.PullListView;
import com.netease.engagement.widget.SlideSwitch;
import com.netease.engagement.widget.TitleBar;
import com.netease.service.util.DialogHelper;
import com.netease.service.protocol.ProtocolCallback;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.AdmirerUserInfo;

public class ActivityMyDefenderList extends BaseActivity {

  Activity activity;
  Dialog dialog;
  PullListView pullListView;
  DefenderAdapter adapter;
  SlideSwitch autoSwitch;
  TextView tipsText;

  int mode;

  int position;

  AdmirerUserInfo selectedUser;
  AdmirerUserInfo pendingUser;

  /**
   * Static, package-level route into the private showSelectDialog, for code outside this class
   * that only holds a reference to the activity.
   */
  static void openSelectDialog(ActivityMyDefenderList list, AdmirerUserInfo info) {
    list.showSelectDialog(info);
  }

  public static void launch(Context context) {
    Intent intent = new Intent(context, ActivityMyDefenderList.class);
    // Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK;
    // from an Activity it joins the caller's task.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_defender_list);
    // protocolListener already exists here, because field initializers run when the activity is
    // constructed, before onCreate.
    ProtocolManager.getInstance().addCallback(protocolListener);
    // Set before initViews, because the dialogs build their text from this reference.
    activity = this;
    initViews();
  }

  private void initViews() {
    super.useCustomTitleBar();
    initTitleBar();
    autoSwitch = (SlideSwitch) findViewById(R.id.switch_auto);
    autoSwitch.setOnChangedListener(new AutoSwitchListener(this));
    tipsText = (TextView) findViewById(R.id.select_tips);
    pullListView = (PullListView) findViewById(R.id.pullistview);
    ((ListView)pullListView.getRefreshableView()).setDivider(null);
    adapter = new DefenderAdapter();
    pullListView.setAdapter(adapter);
    pullListView.setOnLoadingListener(new LoadingListener(this));
    pullListView.setOnItemClickListener(new ItemClickListener(this));
    // Called last, so the adapter and the loading listener are attached before the first load
    // starts.
    pullListView.startLoading();
  }

  private void initTitleBar() {
    TitleBar titleBar = getTitleBar();
    titleBar.getView().setBackgroundColor(
        getResources().getColor(R.color.pri_info_choice_title_color));
    titleBar.setLeftBackground(R.drawable.titlebar_a_selector);
    titleBar.setLeftTextColor(getResources().getColor(R.color.purple_dark_new));
    titleBar.setLeftButton(R.drawable.bar_btn_back_a, R.string.back);
    titleBar.setTitleColor(getResources().getColor(R.color.black));
    titleBar.setTitle(R.string.my_male_defensor);
    titleBar.setTitleTextSize(20);
    // Passes the value of View.INVISIBLE for the right button.
    titleBar.setRightVisibility(4);
    titleBar.setLeftClickListener(new DefenderBackListener(this));
  }

  /**
   * 弹出选择天使的对话框
   * 
   * @param pendingSelectUser
   *          待选择的天使
   */
  private void showSelectDialog(final AdmirerUserInfo pendingSelectUser) {
    // If a dialog is already showing, the request is dropped rather than stacking a second dialog.
    if (dialog == null || !dialog.isShowing()) {
      dialog = DialogHelper.createDialog(activity, "",
          activity.getString(R.string.female_angel_select_tips),
          activity.getString(R.string.female_angel_select_confirm),
          activity.getString(R.string.cancel), new SelectConfirmListener(this,pendingSelectUser));
      dialog.show();
    }
  }

  final void showHideFailedDialog() {
    if (dialog == null || !dialog.isShowing()) {
      dialog = DialogHelper.createDialog(activity, "",
          activity.getString(R.string.hide_angle_faild), "",
          activity.getString(R.string.I_know), new HideFailedListener(this));
      dialog.show();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    ProtocolManager.getInstance().removeCallback(protocolListener);
  }

  private ProtocolCallback protocolListener = new DefenderProtocolCallback(
      this);
}
