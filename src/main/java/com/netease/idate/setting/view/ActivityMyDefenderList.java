/*
 * Lists AdmirerUserInfo entries in a pull-to-load list and lets the user mark one through an
 * AngelPresenter built in onCreate. Loading starts at the end of initViews, and the presenter
 * reports back through setPresenter, which binds it to the adapter and ends the loading state.
 * showLoading switches the action bar between normal and edit states. Helper listener classes take
 * this activity and call back into the package-private dialog methods.
 */
package com.netease.idate.setting.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.setting.adapter.AdmirerAdapter;
import com.netease.idate.setting.contract.AngelPresenter;
import com.netease.idate.setting.contract.AngelView;
import com.netease.idate.setting.presenter.AngelPresenterImpl;
import com.netease.framework.widget.ToastUtil;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.AdmirerUserInfo;

public class ActivityMyDefenderList extends ActivityEngagementBase implements
    AngelView {
  private PullListView pullListView;
  private CustomActionBarView actionBar;
  AngelPresenter presenter;
  AdmirerAdapter adapter;
  private Activity activity;
  /**
   * Shared by the confirm and failure dialogs, so while either is showing the other one is not
   * opened.
   */
  Dialog confirmDialog;
  Dialog singleDialog;


  /**
   * Built during construction, before onCreate, so it is ready when initViews attaches it to the
   * right button.
   */
  private View.OnClickListener editClickListener =new DefenderEditClickListener(this);
      
  public static void start(Context context, int requestCode) {
    Intent intent = new Intent(context, ActivityMyDefenderList.class);
    // A context that is not an Activity cannot receive a result, so it starts a new task and
    // requestCode is ignored.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
      return;
    }
    ((Activity)context).startActivityForResult(intent, requestCode);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    super.initSwipeGesture();
    setContentView(R.layout.activity_my_defender_list);
    // Created before initViews, whose last step starts loading.
    presenter = new AngelPresenterImpl(this);
    activity = this;
    initViews();
  }

  private void initViews() {
    super.initActionBar();
    actionBar = getActionBarView();
    actionBar.setTitle(R.string.user_angle);
    actionBar.setLeftButton(this);
    actionBar.setRightButtonTextAction(getString(R.string.change),
            editClickListener);


    pullListView = (PullListView) findViewById(R.id.pullistview);
    ListView listView = pullListView.getRefreshableView();
    listView.setDivider(null);
    adapter = new AdmirerAdapter();
    pullListView.setAdapter(adapter);

    pullListView.setOnLoadingListener(new DefenderRefreshListener(this));

    pullListView.setOnItemClickListener(new DefenderItemClickListener(this));

    // Runs last, after the adapter and listeners are attached.
    pullListView.startLoading();
  }

  @Override
  public void onRequestStart() {

  }

  @Override
  public void onFinish() {

  }

  @Override
  public void onError(String errorMsg) {

  }



  final void showConfirmDialog(final AdmirerUserInfo selectedModel) {
    // Returning here while the dialog is up keeps repeated taps from stacking dialogs or calling
    // markAngel again.
    if (confirmDialog != null && confirmDialog.isShowing()) {
      return;
    }
    presenter.markAngel(selectedModel);
    // A sex code of 1 picks the inline pronoun; any other value, including unknown, uses the
    // string resource.
    String name =
        selectedModel.getSex() == 1 ? "他" : EngagementApp.getInstance().getResources()
            .getString(R.string.string_742763);
    confirmDialog =
        DensityUtils.createDialog(activity, "",
            activity.getString(R.string.user_angel_confirm_tips),
            activity.getString(R.string.user_angel_setting_confirm, name),
            activity.getString(R.string.cancel),
            new DefenderDialogClickListener(this, selectedModel));
    confirmDialog.show();
  }

  final void showSingleDialog() {
    // Runs before the showing check, so the marked selection is cleared even when the dialog is
    // already open.
    presenter.markAngel(null);

    if (singleDialog != null && singleDialog.isShowing()) {
      return;
    }
    singleDialog =
        DensityUtils.createDialog(activity, "",
            activity.getString(R.string.user_angel_set_single_tips),
            activity.getString(R.string.user_angel_set_single_confirm),
            activity.getString(R.string.cancel), new DefenderMenuClickListener(this));
    singleDialog.show();
  }

  /**
   * Uses the confirmDialog field, so it is skipped while a confirm dialog is showing and replaces
   * that reference once shown.
   */
  final void showFailDialog() {
    if (confirmDialog != null && confirmDialog.isShowing()) {
      return;
    }

    confirmDialog =
        DensityUtils.createDialog(activity, "",
            activity.getString(R.string.user_angle_setting_fail), "",
            activity.getString(R.string.I_know),
            new DefenderDismissClickListener(this));
    confirmDialog.show();
  }


  @Override
  public void setPresenter(AngelPresenter presenter) {
    // The adapter reads from the presenter passed in, not from the field set in onCreate.
    adapter.setModel(presenter);
    adapter.notifyDataSetChanged();
    // When the presenter reports no more data, further pulls do not request another page.
    pullListView.setHasMore(presenter.hasMore());
    pullListView.onLoadingComplete();
  }


  @Override
  public void showLoading(boolean editing) {
    // True swaps the right button to cancel and hides back; false restores the normal title, back
    // button and change action.
    if (editing) {
      actionBar.setRightButtonText(getString(R.string.cancel));
      actionBar.hideLeftButton();
      actionBar.setTitle(R.string.change);
    } else {
      actionBar.setRightButtonText(getString(R.string.change));
      actionBar.showLeftButton();
      actionBar.setTitle(R.string.user_angle);
    }

  }


  @Override
  public void showToast(int msgRes) {
    ToastUtil.showAppToast(getString(msgRes));
  }

  @Override
  public void showError(String msg) {
    ToastUtil.showAppToast(msg);
  }
}
