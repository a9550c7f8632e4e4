/*
 * Shows the user's photos in a view pager, either as three tabbed pages or as a single page
 * without tabs, chosen by the upload type passed in the launch intent. An edit toggle on the
 * action bar locks paging and tabs and forwards entering and leaving edit mode to the public,
 * private and video fragments. Fragments report item counts and bottom bar changes through
 * PhotoSelectionListener, which show or hide the edit button and switch edit mode. Account data
 * arriving on the EventBus updates the tab labels with counts. A video result from a picker is
 * passed on to VideoEditActivity.
 */
package com.netease.idate.setting.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.netease.android.activity.VideoEditActivity;
import com.netease.date.R;
import com.netease.engagement.b.MemoryDataCenter;
import com.netease.engagement.view.CustomRadioGroup;
import com.netease.engagement.view.SlideMarginOffViewPager;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.model.UserPrivateHolder;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.net.request.UserPrivateDataCallback;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.UserInfo;
import com.netease.service.protocol.meta.UserPrivateData;

import org.greenrobot.eventbus.Subscribe;

public class ActivityMyPhoto extends ActivityEngagementBase implements
    PhotoSelectionListener {

  CustomRadioGroup tabGroup;
  SlideMarginOffViewPager viewPager;
  boolean editing;
  CustomActionBarView actionBar;
  MyPhotoPagerAdapter pagerAdapter;
  int tabIndex;
  int uploadType;
  int pageMode;
  private String userJson;
  private RadioButton publicTab;
  private RadioButton privateTab;
  private RadioButton videoTab;
  
  
  
  /**
   * Clears activities above an existing instance and always opens in the tabbed upload type 1.
   */
  public static void startWithTab(Context context, int tabIndex) {
    Intent intent = new Intent(context, ActivityMyPhoto.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("tab_index", tabIndex);
    intent.putExtra("photo_upload_type", 1);
    intent.putExtra("photo_upload_mode", 0);
    context.startActivity(intent);
  }

  public static void startWithUploadType(Context context, int tabIndex,
      int uploadType) {
    Intent intent = new Intent(context, ActivityMyPhoto.class);
    intent.putExtra("tab_index", tabIndex);
    intent.putExtra("photo_upload_type", uploadType);
    intent.putExtra("photo_upload_mode", 0);
    context.startActivity(intent);
  }

  /**
   * Opens with upload type 2 and forwards uploadMode, which initViewPager passes to the rebuilt
   * photo fragments.
   */
  public static void startWithUploadMode(Context context, int tabIndex,
      int uploadType, int uploadMode) {
    Intent intent = new Intent(context, ActivityMyPhoto.class);
    intent.putExtra("tab_index", tabIndex);
    intent.putExtra("photo_upload_type", 2);
    intent.putExtra("photo_upload_mode", uploadMode);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    super.initActionBar();
    uploadType = getIntent().getIntExtra("photo_upload_type", 1);
    setContentView(R.layout.activity_my_photo);
    // Registration is paired with the unregister call in onDestroy, so onEvent only receives
    // events while the activity is alive.
    EventBus.getDefault().register(this);
    setupActionBar();
    initViewPager();
    AccountManager.getInstance().fetchUserPrivateData((UserPrivateDataCallback) null);
  }

  private void setupActionBar() {
    actionBar = super.getActionBarView();
    actionBar.setTitle(R.string.my_photo);
    actionBar.setRightButtonTextAction(getString(R.string.edit),
            editClickListener);
  }

  /**
   * These fragments are created during construction, when userJson is still null; userJson is only
   * assigned at the end of initViewPager.
   */
  PhotoListFragment publicFragment = PhotoListFragment.newInstance(userJson,true,
    1);
  PhotoListFragment privateFragment = PhotoListFragment.newInstance(userJson,false,
    1);
  PictureListFragment videoFragment = PictureListFragment.newInstance(userJson, true);


  private void initViewPager() {
    viewPager = (SlideMarginOffViewPager) findViewById(R.id.photo_viewpager);

    pagerAdapter = new MyPhotoPagerAdapter(this, getSupportFragmentManager());
    viewPager.setAdapter(pagerAdapter);
    viewPager.setOffscreenPageLimit(2);
    tabIndex = getIntent().getIntExtra("tab_index", 0);
    tabGroup = (CustomRadioGroup) findViewById(R.id.photo_tab);
    uploadType = getIntent().getIntExtra("photo_upload_type", 1);
    // Types 0 and 2 show a single page with the tabs hidden; type 2 also rebuilds the public and
    // private fragments with the launch mode.
    if (uploadType == 0) {
      pageMode = 1;
      pagerAdapter.notifyDataSetChanged();
      tabGroup.setVisibility(View.GONE);
    } else if (uploadType == 2) {
      pageMode = 1;
      pagerAdapter.notifyDataSetChanged();
      tabGroup.setVisibility(View.GONE);
      int mode = getIntent().getIntExtra("photo_upload_mode", 0);
      publicFragment = PhotoListFragment.newInstance(userJson,true,
        1, mode);
       privateFragment = PhotoListFragment.newInstance(userJson,false,
        1, mode);
    } else {
      // Any other type, including 1, uses three tabbed pages and is normalized to 1, which is the
      // value onEvent and onCountChanged test.
      pageMode = 3;
      pagerAdapter.notifyDataSetChanged();
      uploadType = 1;
      viewPager.setCurrentItem(tabIndex, true);
      viewPager.addOnPageChangeListener(new MyPhotoPageListener(this));
      // Tab index 0 checks the private tab and 2 the public tab; any other index, for example 1,
      // checks the video tab.
      if (tabIndex == 0) {
        tabGroup.check(R.id.photo_tab_private);
      } else if (tabIndex == 2) {
        tabGroup.check(R.id.photo_tab_public);
      }else{
        tabGroup.check(R.id.vedio_tab_private);
      }
      tabGroup.setOnCheckedChangeListener(new MyPhotoTabListener(this));
    }

		if (MemoryDataCenter.getInstance().getUserInfo()!=null){
			userJson=UserInfo.toJsonString(MemoryDataCenter.getInstance().getUserInfo());
		}
    publicTab = (RadioButton) findViewById(R.id.photo_tab_public);
    privateTab = (RadioButton) findViewById(R.id.photo_tab_private);
    videoTab=(RadioButton) findViewById(R.id.vedio_tab_private);
  }



  private void enterPrivateEditMode() {
    // With upload type 0, tab 0 skips the private fragment and tab 2 skips the public one; the
    // exit methods below use the same guards.
    if (tabIndex == 0 && uploadType == 0) {
      return;
    }
    privateFragment.onEditClick();
  }

  private void enterPublicEditMode() {
    if (tabIndex == 2 && uploadType == 0) {
      return;
    }
    publicFragment.onEditClick();
  }
  private void exitPrivateEditMode() {
    if (tabIndex == 0 && uploadType == 0) {
      return;
    }
    privateFragment.exitEditMode();
  }

  private void exitPublicEditMode() {
    if (tabIndex == 2 && uploadType == 0) {
      return;
    }
    publicFragment.exitEditMode();
  }
  private void exitVideoEditMode() {
    videoFragment.exitEditMode();
  }
  private void enterVideoEditMode() {
    videoFragment.toggleEditMode();
  }


  /**
   * Entering locks paging and tab clicks so the page in edit mode cannot change. It then enters
   * public, private and video edit mode. Leaving restores paging, the edit and back actions, and
   * exits all three.
   */
  final void setEditMode(boolean edit) {
    if (edit) {
      editing = true;
      viewPager.setCanScroll(false);
      tabGroup.setCanClick(false);
      actionBar.setRightButtonTextAction(getString(R.string.cancel),
          cancelClickListener);
      enterPublicEditMode();
      enterPrivateEditMode();
      enterVideoEditMode();
    } else {
      editing = false;
      viewPager.setCanScroll(true);
      tabGroup.setCanClick(true);
      actionBar.setRightButtonTextAction(getString(R.string.edit),
          editClickListener);
      actionBar.setLeftButtonIcon(R.drawable.v2_btn_platform_back,
          backClickListener);
      exitPrivateEditMode();
      exitPublicEditMode();
      exitVideoEditMode();
    }
  }

  @Subscribe
  public void onEvent(UserPrivateHolder userPrivateHolder) {
    UserPrivateData data = userPrivateHolder.getUserPrivateData();
    publicTab.setText(this.getString(R.string.photo_public_count,
        data.getUserInfo().photoCount));
    privateTab.setText(this.getString(R.string.photo_private_count,
        data.getUserInfo().privatePhotoCount));
    videoTab.setText(this.getString(R.string.vedio_private_count,
            data.getUserInfo().privateVideoCount));
    // Only single-page types 0 and 2 reach here. Non-male users get a title from the private count
    // on tab 0 and the public count otherwise; male users always get the public count.
    if (uploadType != 1) {
      if (!AccountManager.getInstance().isMale()) {
        if (tabIndex == 0) {
          actionBar.setTitle(getResources().getString(
              R.string.photo_private_count,
              data.getUserInfo().privatePhotoCount));
        } else {
          actionBar.setTitle(getResources().getString(
              R.string.photo_public_count, data.getUserInfo().photoCount));
        }
      } else {
        actionBar.setTitle(this.getString(R.string.male_title,data.getUserInfo().photoCount));
      }
    }
  }

  /**
   * Field initializers run in declaration order during construction, so these listeners exist
   * before onCreate uses them.
   */
  private View.OnClickListener editClickListener = new MyPhotoEditClickListener(this);

      
  private View.OnClickListener doneClickListener =new MyPhotoActionClickListener(this);
      
  private View.OnClickListener cancelClickListener =new MyPhotoCancelClickListener(this);

  private View.OnClickListener backClickListener =new MyPhotoBackClickListener(this);

  @Override
  public void onCountChanged(int index, int count) {
    // In tabbed mode, counts from pages other than the current one are ignored. For example, on
    // page 1 a count from index 0 returns early. Single-page modes accept every count.
    if (uploadType == 1
        && (viewPager == null || viewPager.getCurrentItem() != index)) {
      return;
    }
    // A positive count shows the right button with the action matching the current edit state. A
    // count of zero leaves edit mode and hides it.
    if (count > 0) {
      if (actionBar.getRightButton().getVisibility() != View.VISIBLE) {
        actionBar.showRightButton();
        if (editing) {
          actionBar.setRightButtonTextAction(getString(R.string.cancel),
              cancelClickListener);
        } else {
          actionBar.setRightButtonTextAction(getString(R.string.edit),
              editClickListener);
        }
      }
    } else {
      setEditMode(false);
      if (actionBar.getRightButton().getVisibility() != View.GONE) {
        actionBar.hideRightButton();
      }
    }
  }

  /**
   * Without the super call, neither view nor fragment state is written to outState.
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Instance state is deliberately not saved.
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode != Activity.RESULT_OK || data == null) {
      return;
    }
    // Only request code 4102 is handled. It passes the video path and the duration, which defaults
    // to 0 and is sent as a string, to VideoEditActivity.
    switch (requestCode) {
      case 4102:
        final String videoPath = data.getStringExtra("chat_video_path");
        final long duration = data.getLongExtra("chat_video_duration", 0L);
        Intent editIntent = new Intent(this, VideoEditActivity.class);
        editIntent.putExtra("duration",String.valueOf(duration));
        editIntent.putExtra("path",videoPath);
        editIntent.putExtra("VideoFromType", 4);
        startActivity(editIntent);
        break;
    }
  }

  @Override
  public void onBottomBarChanged(boolean show) {
    setEditMode(show);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }
}
