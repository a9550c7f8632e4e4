/*
 * Shows a full-screen image browser in an ImageBrowserFragment, fed either by a list of
 * PictureInfo objects or by a list of image URLs taken from the launching intent. The three entry
 * points fill different extras. Only startWithTransition sets the close-animation flag, and it
 * records the tapped view's on-screen centre in static fields. onCreate reads the extras, builds a
 * FrameLayout container and picks the fragment factory by which list has items. finish plays a
 * shrink-and-fade on the container when the flag is set and leaves the real finish to superFinish,
 * which is reached through finishWithoutAnimation.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.BaseFragment;
import com.netease.engagement.fragment.ImageBrowserFragment;
import com.netease.service.protocol.meta.PictureInfo;

import java.util.ArrayList;

public class ActivityImageBrowser extends BaseActivity
{
  /**
   * Screen coordinates of the tapped view's centre, written by startWithTransition and read by
   * finish as the closing pivot; being static, each new transition start overwrites them.
   */
  private static int centerX = 0;
  private static int centerY = 0;
  private static String SHOW_CLOSE_ANIMATION_KEY = "show_close_animation";
  private static String TAG = ActivityImageBrowser.class.getSimpleName();
  private ArrayList<String> imageUrls;
  private boolean imageListGirlPage;
  /**
   * Read from an extra that only startWithTransition sets to true; it decides whether finish
   * animates.
   */
  private boolean showCloseAnimation;
  private ArrayList<PictureInfo> pictureInfoList;
  private int selectIndex;
  private boolean canDelete;
  private boolean needStatistic;
  private long userId;

  // Lets the close animation listener finish the activity without starting the animation again
  static void finishWithoutAnimation(ActivityImageBrowser browser)
  {
    browser.superFinish();
  }

  /**
   * This overload passes a user id and a statistic flag but no delete flag, so canDelete reads
   * false. The fragment overload leaves userId at 0 and needStatistic false.
   */
  public static void start(Context paramContext, ArrayList<PictureInfo> paramArrayList, int paramInt, boolean paramBoolean1, long paramLong, boolean paramBoolean2)
  {
    Intent localIntent = new Intent(paramContext, ActivityImageBrowser.class);
    if (!(paramContext instanceof Activity))
      localIntent.addFlags(268435456);
    localIntent.putParcelableArrayListExtra("picture_info_list", paramArrayList);
    localIntent.putExtra("self_page_selectindex", paramInt);
    localIntent.putExtra("image_list_girl_page", paramBoolean1);
    localIntent.putExtra("user_id", paramLong);
    localIntent.putExtra("need_statistic", paramBoolean2);
    paramContext.startActivity(localIntent);
  }

  public static void start(BaseFragment paramBaseFragment, ArrayList<PictureInfo> paramArrayList, int paramInt, boolean paramBoolean1, boolean paramBoolean2)
  {
    Intent localIntent = new Intent(paramBaseFragment.getActivity(), ActivityImageBrowser.class);
    localIntent.putParcelableArrayListExtra("picture_info_list", paramArrayList);
    localIntent.putExtra("self_page_selectindex", paramInt);
    localIntent.putExtra("image_list_girl_page", paramBoolean1);
    localIntent.putExtra("image_list_can_delete", paramBoolean2);
    paramBaseFragment.startActivity(localIntent);
  }

  public static void startWithTransition(Context paramContext, View paramView, ArrayList<String> paramArrayList, int paramInt)
  {
    int[] arrayOfInt = new int[2];
    paramView.getLocationOnScreen(arrayOfInt);
    // Example: a view at (100, 300) that is 200 by 80 gives a centre of (200, 340).
    centerX = (arrayOfInt[0] + paramView.getWidth() / 2);
    centerY = (arrayOfInt[1] + paramView.getHeight() / 2);
    // The scale-up starts from the middle of the view at zero width and height.
    ActivityOptionsCompat localOptions = ActivityOptionsCompat.makeScaleUpAnimation(paramView, paramView.getWidth() / 2, paramView.getHeight() / 2, 0, 0);
    Intent localIntent = new Intent(paramContext, ActivityImageBrowser.class);
    localIntent.addFlags(268435456);
    localIntent.putExtra("image_urls", paramArrayList);
    localIntent.putExtra("self_page_selectindex", paramInt);
    localIntent.putExtra("image_list_girl_page", false);
    localIntent.putExtra("image_list_can_delete", false);
    localIntent.putExtra(SHOW_CLOSE_ANIMATION_KEY, true);
    // paramContext must be an Activity here, or the cast throws.
    ActivityCompat.startActivity((Activity)paramContext, localIntent, localOptions.toBundle());
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    getActionBar().hide();
    FrameLayout localFrameLayout = new FrameLayout(this);
    localFrameLayout.setId(R.id.activity_image_browser_id);
    setContentView(localFrameLayout);
    Intent localIntent = getIntent();
    ArrayList<PictureInfo> localArrayList = localIntent.getParcelableArrayListExtra("picture_info_list");
    this.pictureInfoList = localArrayList;
    this.imageUrls = localIntent.getStringArrayListExtra("image_urls");
    this.selectIndex = localIntent.getIntExtra("self_page_selectindex", 0);
    this.imageListGirlPage = localIntent.getBooleanExtra("image_list_girl_page", false);
    this.canDelete = localIntent.getBooleanExtra("image_list_can_delete", false);
    this.needStatistic = localIntent.getBooleanExtra("need_statistic", false);
    this.userId = localIntent.getLongExtra("user_id", 0L);

    boolean colCount = localIntent.getBooleanExtra(SHOW_CLOSE_ANIMATION_KEY, false);
    this.showCloseAnimation = colCount;
    int j = 0;
    int k = 0;
    String str = TAG;

    // A missing list counts as size 0; when both lists are empty or absent, finish is called.
    if (this.pictureInfoList != null)
      k = this.pictureInfoList.size();
    if (this.imageUrls != null)
      j = this.imageUrls.size();
    if (j + k == 0) {
      finish();
    }
    if ((findViewById(R.id.activity_image_browser_id) != null) && (paramBundle == null))
    {
      // The PictureInfo list wins whenever it has items, and only that path passes the user id and
      // the delete and statistic flags. The URL path gets just the URLs and the start index. TAG
      // serves as the fragment tag.
      ImageBrowserFragment fragment = k > 0 ? ImageBrowserFragment.newInstance(this.pictureInfoList, this.selectIndex, this.userId, this.imageListGirlPage, this.canDelete, this.needStatistic) : ImageBrowserFragment.newInstanceWithUrls(this.imageUrls, this.selectIndex);
      getSupportFragmentManager().beginTransaction().replace(R.id.activity_image_browser_id, fragment, str).commit();
    }
  }

  @Override
  public void finish()
  {
    // Rather than closing at once, the container shrinks to 0.2 and fades out over 300 ms,
    // pivoting on the saved centre. The listener receives this activity, and the early return
    // leaves the actual finish to it.
    if (this.showCloseAnimation)
    {
      AnimationSet localAnimationSet = new AnimationSet(true);
      localAnimationSet.addAnimation(new ScaleAnimation(1.0F, 0.2F, 1.0F, 0.2F, centerX, centerY));
      localAnimationSet.addAnimation(new AlphaAnimation(1.0F, 0.0F));
      localAnimationSet.setDuration(300L);
      localAnimationSet.setAnimationListener(new ImageBrowserAnimationListener(this));
      findViewById(R.id.activity_image_browser_id).startAnimation(localAnimationSet);
      return;
    }
    super.finish();
  }

  private void superFinish()
  {
    // Calls the base finish directly; since the method is private, code outside the class reaches
    // it only through finishWithoutAnimation.
    super.finish();
  }
}
