/*
 * Shows a picked image in a zoom view and returns it to the caller with a duration value.
 * loadImage decodes the intent's data URI capped to the display size, rotates it, falls back to
 * the extra_path file, then shrinks it to fit. Clicks on views tagged with an Integer set the
 * duration. The done action puts the URI, path, operate flag and duration into a result, saves the
 * bitmap to the path and posts ImageProcessDoneTask 200 ms later. finish releases the bitmap
 * before the base finish.
 */
package com.netease.engagement.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.LinearLayout;

import com.netease.common.util.image.BitmapUtil;
import com.netease.date.R;
import com.netease.engagement.image.zoom.ImageZoomView;

import java.io.File;
import java.net.URI;

public class ActivityImageProcess
  extends BaseActivity
  implements View.OnClickListener
{
  public static final String TAG = ActivityImageProcess.class.getSimpleName();
  private Bitmap bitmap;
  private LinearLayout filterLayout;
  private String path;
  private int screenHeight;
  private int screenWidth;
  private Uri uri;
  private ImageZoomView zoomView;
  /**
   * Starts at 0, is then taken from the extra_duration extra, and is overwritten by each onClick.
   */
  private int duration = 0;

  private void findFilterLayout()
  {
    this.filterLayout = ((LinearLayout)findViewById(R.id.filter_layout));
  }

  private boolean loadImage()
  {
    Display localDisplay = getWindowManager().getDefaultDisplay();
    this.screenWidth = localDisplay.getWidth();
    // The caps keep decoding small: a 1080 by 1920 display is treated as 480 by 800, so maxSide is
    // 800.
    if (this.screenWidth > 480)
      this.screenWidth = 480;
    this.screenHeight = localDisplay.getHeight();
    if (this.screenHeight > 800)
      this.screenHeight = 800;
    int i = this.screenWidth;
    int j = this.screenHeight;
    int maxSide = i > j ? i : j;
    Intent localIntent = getIntent();
    this.uri = localIntent.getData();
    this.path = localIntent.getStringExtra("extra_path");
    this.duration = localIntent.getIntExtra("extra_duration", 0);
    this.bitmap = BitmapUtil.decodeBitmap(this, this.uri, maxSide);
    int k = BitmapUtil.getRotateDegree(this, this.uri);
    this.bitmap = BitmapUtil.rotateBitmap(this.bitmap, k);
    // When the URI yields no bitmap, the file at extra_path is decoded instead; path must be
    // non-null here or new File throws.
    if (this.bitmap == null)
      this.bitmap = BitmapUtil.decodeBitmap(this, Uri.fromFile(new File(this.path)), maxSide);
    scaleBitmap();
    // A bitmap that is still null after the fallback ends the activity, and loadImage returns
    // false.
    if (this.bitmap == null)
    {
      finish();
      return false;
    }
    this.zoomView = ((ImageZoomView)findViewById(R.id.imagezoomview_img));
    if (this.bitmap != null)
      this.zoomView.setImageBitmap(this.bitmap);
    getCustomActionBar().setTitle("滤镜");
    return true;
  }

  private void releaseBitmap()
  {
    // Detaching the bitmap from the view before recycle keeps the view from drawing a recycled
    // bitmap.
    if (this.zoomView != null)
      this.zoomView.setImageBitmap(null);
    if (this.bitmap != null)
      this.bitmap.recycle();
    this.bitmap = null;
  }

  private void scaleBitmap()
  {
    if ((this.bitmap != null) && (!this.bitmap.isRecycled()))
    {
      int i = this.bitmap.getWidth();
      int j = this.bitmap.getHeight();
      float f1 = (float)this.screenWidth / i;
      float f2 = (float)this.screenHeight / j;
      Matrix localMatrix = new Matrix();
      // The bitmap only ever shrinks, and the smaller ratio is used on both axes to keep the
      // aspect. Example: a 960 by 1200 bitmap under a 480 by 800 cap gives ratios 0.5 and about
      // 0.667, so it is scaled by 0.5 to 480 by 600.
      if ((f1 < 1.0F) || (f2 < 1.0F))
      {
        if (!(f1 < f2))
          f1 = f2;
        localMatrix.setScale(f1, f1);
        try
        {
          this.bitmap = Bitmap.createBitmap(this.bitmap, 0, 0, i, j, localMatrix, true);
        }
        catch (OutOfMemoryError localOutOfMemoryError)
        {
          // keep the unscaled bitmap when memory runs out
        }
      }
    }
  }

  @Override
  public void finish()
  {
    releaseBitmap();
    super.finish();
  }

  @Override
  public void onClick(View paramView)
  {
    // The clicked view's tag must be an Integer; it becomes the duration sent back on done.
    this.duration = ((Integer)paramView.getTag()).intValue();
  }

  @Override
  @SuppressLint({"NewApi"})
  public boolean onCreateOptionsMenu(Menu paramMenu)
  {
    getMenuInflater().inflate(R.menu.activity_image_process, paramMenu);
    Drawable localDrawable = getResources().getDrawable(R.drawable.icon_action_done_selector);
    paramMenu.findItem(R.id.action_done).setShowAsAction(1);
    paramMenu.findItem(R.id.action_done).setIcon(localDrawable);
    return super.onCreateOptionsMenu(paramMenu);
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_image_process);
    findFilterLayout();
    if (!loadImage());
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem paramMenuItem)
  {
    switch (paramMenuItem.getItemId())
    {
    default:
      return super.onOptionsItemSelected(paramMenuItem);
    case android.R.id.home:
      finish();
      return true;
    case R.id.action_done:
    }
    // action_done has no statements in the switch, so it falls out of it into the result-building
    // code here.
    Intent localIntent = new Intent();
    localIntent.setData(this.uri);
    localIntent.putExtra("extra_path", this.path);
    localIntent.putExtra("extra_operate", true);
    localIntent.putExtra("extra_duration", this.duration);
    // The result is set before saving, so the caller receives it when the activity later finishes.
    setResult(-1, localIntent);
    String str;
    // A file: URL is turned into a plain filesystem path before saving; any other string is used
    // as is.
    if (URLUtil.isFileUrl(this.path))
      str = new File(URI.create(this.path)).getAbsolutePath();
    else
      str = this.path;
    BitmapUtil.saveBitmap(this.bitmap, str);
    // The task gets this activity and runs 200 ms later on the thread that created the Handler.
    new Handler().postDelayed(new ImageProcessDoneTask(this), 200L);
    return true;
  }
}
