package com.netease.android.video.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.netease.android.video.clip.Clip;
import com.netease.android.video.clip.ClipListener;
import com.netease.android.video.clip.ClipStatus;
import com.netease.date.R;

/**
 * A view which represents a segment in the progress bar.
 * The view listens on events from the clip and updates itself to reflect the current state
 * (e.g. changes background as new status is set, changes width as duration changes).
 */
public class ProgressSegmentView extends LinearLayout implements ClipListener {
  
  private final Clip clip;
  private final View segmentView;

  public ProgressSegmentView(Context context, Clip clip) {
    super(context);
    // The clip is stored as the tag so the segment can be found by its clip.
    setTag(clip);
    this.clip = clip;
    this.clip.addListener(this);
    segmentView = new View(context);
    addView(segmentView);
    updateBackground(clip.getStatus(), segmentView);
  }

  private void updateBackground(ClipStatus status, View view) {
    // Other statuses leave the background unchanged.
    if (status == ClipStatus.RECORDING || status == ClipStatus.RECORDED) {
      view.setBackgroundResource(R.color.video_progress);
    } else if (status == ClipStatus.SOFT_DELETED) {
      view.setBackgroundResource(R.drawable.video_camera_video_progress_red);
    }
  }

  @Override
  public void onDurationChanged(Clip clip, long duration) {
    // A duration change only needs a new measure pass, which recomputes the width.
    requestLayout();
  }

  @Override
  public void onStatusChanged(Clip clip, ClipStatus status) {
    updateBackground(status, segmentView);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
    int parentHeight = MeasureSpec.getSize(heightMeasureSpec);

    // Width is proportional to duration, e.g. 7000 ms in a 1080 px bar gives 360 px. Durations
    // over 21000 exceed the parent width.
    int childWidth = (int) ((parentWidth * (clip.getDuration() / 21000.0F)));
    int widthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);

    // Set the width of the segment view to the clip duration / (21 seconds).
    segmentView.measure(widthSpec, heightMeasureSpec);

    setMeasuredDimension(childWidth, parentHeight);
  }
  
}
