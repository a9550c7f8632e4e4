/*
 * Shows the current user's public photos, private photos and videos as pages of a view pager, each
 * backed by its own fragment. Launch extras decide the layout: tab_index picks the first page, and
 * photo_upload_type picks the mode. Upload type 0 or 2 hides the tab row and sets pageMode to 1,
 * while any other type sets pageMode to 3 and keeps the tabs in step with the pager. onCreate
 * registers a ProtocolCallback, builds the views and then requests the photo list. The refresh and
 * reload helpers forward to the fragments. onActivityResult passes a recorded video on to
 * VideoEditActivity.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.netease.android.activity.VideoEditActivity;
import com.netease.date.R;
import com.netease.engagement.fragment.PhotoListFragment;
import com.netease.engagement.fragment.VideoListFragment2;
import com.netease.engagement.view.SlideMarginOffViewPager;
import com.netease.engagement.widget.TitleBar;
import com.netease.service.protocol.ProtocolCallback;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.UserInfo;

public class ActivityMyPhoto extends BaseActivity {

  int tabIndex;

  SlideMarginOffViewPager viewPager;
  TitleBar titleBar;
  RadioGroup tabGroup;
  RadioButton publicTab;
  RadioButton privateTab;
  RadioButton videoTab;

  PhotoPagerAdapter pagerAdapter;

  public static int defaultTab = 1;

  /**
   * Set from the in-memory user info when the activity is constructed, or null if none is held. It
   * is declared above the fragment fields because Java runs field initializers in text order, so
   * the fragments below already see this value.
   */
  private String userJson = currentUserJson();

  private static String currentUserJson() {
    UserInfo info = com.netease.engagement.b.MemoryDataCenter.getInstance().getUserInfo();
    return info != null ? UserInfo.toJsonString(info) : null;
  }

  int pageMode;

  int uploadType;

  /**
   * Default fragments built with the constructor-time userJson. The upload-type 2 branch of
   * initViews replaces the two photo fragments.
   */
  PhotoListFragment publicFragment = PhotoListFragment.newInstance(userJson, true, 1);
  PhotoListFragment privateFragment = PhotoListFragment.newInstance(userJson, false, 1);
  VideoListFragment2 videoFragment = VideoListFragment2.newInstance(userJson, false);

  public static void launch(Context context, int tabIndex) {
    Intent intent = new Intent(context, ActivityMyPhoto.class);
    // CLEAR_TOP means that if an instance is already in the task, the activities above it are
    // closed. Upload type 1 with mode 0 selects the tabbed layout.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("tab_index", tabIndex);
    intent.putExtra("photo_upload_type", 1);
    intent.putExtra("photo_upload_mode", 0);
    context.startActivity(intent);
  }

  /**
   * Upload type 0 or 2 leads initViews into a tabless branch; other values give the tabbed one.
   */
  public static void launchWithType(Context context, int tabIndex, int uploadType) {
    Intent intent = new Intent(context, ActivityMyPhoto.class);
    intent.putExtra("tab_index", tabIndex);
    intent.putExtra("photo_upload_type", uploadType);
    intent.putExtra("photo_upload_mode", 0);
    context.startActivity(intent);
  }

  public static void launchWithMode(Context context, int tabIndex, int uploadType, int mode) {
    Intent intent = new Intent(context, ActivityMyPhoto.class);
    intent.putExtra("tab_index", tabIndex);
    // Stores upload type 2 whatever uploadType holds, so initViews always takes the branch that
    // reads photo_upload_mode.
    intent.putExtra("photo_upload_type", 2);
    intent.putExtra("photo_upload_mode", mode);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    super.useCustomTitleBar();
    Bundle bundle = this.getIntent().getExtras();
    setContentView(R.layout.activity_my_photo);
    // Registered before requestPhotoList, so the reply can reach protocolListener.
    ProtocolManager.getInstance().addCallback(protocolListener);
    initTitleBar();
    initViews();
    ProtocolManager.getInstance().requestPhotoList();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    ProtocolManager.getInstance().removeCallback(protocolListener);
  }

  private void initTitleBar() {
    titleBar = getTitleBar();
    titleBar.getView().setBackgroundColor(getResources().getColor(R.color.pri_info_choice_title_color));
    titleBar.setLeftBackground(R.drawable.titlebar_a_selector);
    titleBar.setLeftTextColor(getResources().getColor(R.color.purple_dark_new));
    titleBar.setLeftButton(R.drawable.bar_btn_back_a, R.string.back);
    titleBar.setTitleColor(getResources().getColor(R.color.black));
    titleBar.setTitle(R.string.my_photo);
    titleBar.setTitleTextSize(20);
    titleBar.setRightBackground(R.drawable.titlebar_a_selector);
    titleBar.setRightTextColor(getResources().getColor(R.color.purple_dark_new));
    titleBar.setRightButton(-1, R.string.edit);

    // Both listeners are field-initialized at construction, so they are non-null here.
    titleBar.setLeftClickListener(backListener);
    titleBar.setRightClickListener(editListener);
  }

  private void initViews() {
    viewPager = (SlideMarginOffViewPager) findViewById(R.id.photo_viewpager);
    pagerAdapter = new PhotoPagerAdapter(this, getSupportFragmentManager());
    viewPager.setAdapter(pagerAdapter);
    // With three pages, a limit of 2 keeps every page alive from any position. For example, from
    // page 0 it keeps pages 1 and 2.
    viewPager.setOffscreenPageLimit(2);
    // Defaults to 0 and uploadType defaults to 1. A plain launch(ctx, 1) therefore gives type 1,
    // pageMode 3, pager item 1 and the video tab checked.
    tabIndex = this.getIntent().getIntExtra("tab_index", 0);
    tabGroup = (RadioGroup) findViewById(R.id.photo_tab);
    uploadType = this.getIntent().getIntExtra("photo_upload_type", 1);
    if (uploadType == 0) {
      uploadType = 0;
      pageMode = 1;
      // Called after pageMode changes, so the adapter is asked to rebuild its pages.
      pagerAdapter.notifyDataSetChanged();
      tabGroup.setVisibility(View.GONE);
    } else if (uploadType == 2) {
      uploadType = 2;
      pageMode = 1;
      pagerAdapter.notifyDataSetChanged();
      tabGroup.setVisibility(View.GONE);
      int mode = this.getIntent().getIntExtra("photo_upload_mode", 0);
      // The mode-aware fragments replace the ones created at construction.
      publicFragment = PhotoListFragment.newInstanceWithMode(userJson, true, 1, mode);
      privateFragment = PhotoListFragment.newInstanceWithMode(userJson, false, 1, mode);
    } else {
      pageMode = 3;
      pagerAdapter.notifyDataSetChanged();
      uploadType = 1;
      viewPager.setCurrentItem(tabIndex, true);
      viewPager.setOnPageChangeListener(new PageChangeListener(this));
      // Maps the index to a tab: 0 checks the private photo tab, 2 the public photo tab, and any
      // other value the video tab.
      if (tabIndex == 0) {
        tabGroup.check(R.id.photo_tab_private);
      } else if (tabIndex == 2) {
        tabGroup.check(R.id.photo_tab_public);
      } else {
        tabGroup.check(R.id.vedio_tab_private);
      }
      // Attached after the initial check, so the programmatic check above does not reach
      // TabCheckedListener.
      tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
    }
    if(com.netease.engagement.b.MemoryDataCenter.getInstance().getUserInfo() != null){
      // Refreshes userJson from the current user. The fragments created before this line keep the
      // string they were given.
      userJson = UserInfo.toJsonString(com.netease.engagement.b.MemoryDataCenter.getInstance().getUserInfo());
    }
    
    publicTab = (RadioButton) findViewById(R.id.photo_tab_public);
    privateTab = (RadioButton) findViewById(R.id.photo_tab_private);
    videoTab = (RadioButton) findViewById(R.id.vedio_tab_private);
  }

  final void refreshPrivate() {
    // Skips the call only when tabIndex is 0 and uploadType is 0 together. For example, tabIndex 0
    // with uploadType 1 still refreshes.
    if (tabIndex != 0 || uploadType != 0) {
      privateFragment.refresh();
    }
  }

  final void refreshPublic() {
    // Same rule for the public fragment, keyed on tabIndex 2.
    if (tabIndex != 2 || uploadType != 0) {
      publicFragment.refresh();
    }
  }

  final void reloadPrivate() {
    if (tabIndex != 0 || uploadType != 0) {
      privateFragment.reload();
    }
  }

  final void reloadPublic() {
    if (tabIndex != 2 || uploadType != 0) {
      publicFragment.reload();
    }
  }

  final void reloadVideo() {
    videoFragment.reload();
  }

  final void refreshVideo() {
    videoFragment.refresh();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Acts only on RESULT_OK with request code 4102 and non-null data. Every other combination is
    // ignored.
    switch (resultCode) {
      case Activity.RESULT_OK: {
        switch (requestCode) {
          case 4102: {
            if (data != null) {
              String path = data.getStringExtra("chat_video_path");
              // A missing duration reads as 0. It is then passed on as a string extra.
              long videoDuration = data.getLongExtra("chat_video_duration", 0);
              Intent intent11 = new Intent(ActivityMyPhoto.this, VideoEditActivity.class);
              intent11.putExtra("duration", String.valueOf(videoDuration));
              intent11.putExtra("path", path);
              intent11.putExtra("VideoFromType", 4);
              startActivity(intent11);
            }
            break;
          }
          default: {
            break;
          }
        }
        break;
      }
      default: {
        break;
      }
    }
  }

  /** 编辑 */
  View.OnClickListener editListener = new EditClickListener(this);
  /**
   * Each listener holds this activity. They are created at construction, like editListener and
   * backListener above.
   */
  View.OnClickListener uploadListener = new UploadClickListener(this);
  View.OnClickListener videoListener = new VideoClickListener(this);
  View.OnClickListener backListener = new BackClickListener(this);
  private ProtocolCallback protocolListener = new PhotoProtocolCallback(this);
}
