/*
 * Joins the recorded clips into one MP4 off the UI thread, then opens the preview screen.
 * onPreExecute shows a loading dialog that cannot be cancelled. doInBackground gathers the
 * recorded clips into the job and stitches their files. onPostExecute clears the stitching flag,
 * closes the dialog, launches VideoPreviewActivity and empties the clip store.
 */
package com.netease.android.video.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.netease.android.activity.VideoPreviewActivity;
import com.netease.android.video.clip.Clip;
import com.netease.android.video.clip.ClipStatus;
import com.netease.android.video.clip.upload.ClipConfig;
import com.netease.android.video.clip.upload.VideoStitchJob;
import com.netease.android.video.util.VideoStitcher;
import com.netease.android.widget.dialog.LoadingDialog;
import com.netease.date.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class StitchTask extends AsyncTask<VideoStitchJob, Void, VideoStitchJob> {

  final CamcorderFragment fragment;

  StitchTask(CamcorderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  protected VideoStitchJob doInBackground(VideoStitchJob... jobs) {
    VideoStitchJob job = jobs[0];
    long startTime = System.currentTimeMillis();
    if (fragment.clipStore.size() >= 1) {
      int width = fragment.profile.videoFrameWidth;
      int height = fragment.profile.videoFrameHeight;
      // The width is capped at the height, so a 1280x720 profile gives 720x720.
      if (width > height) {
        width = height;
      }

      job.setMode(1);
      job.setWidth(width);
      job.setHeight(height);

      // One slot for each clip, plus one trailing slot for the output file.
      File[] splitFiles = new File[fragment.clipStore.size() + 1];
      int index = 0;
      List<ClipConfig> configs =  new ArrayList<>();

      for (Clip clip : fragment.clipStore) {
        // Clips that are not RECORDED or have no path are skipped, so index counts only the usable
        // files.
        if (clip.getStatus() == ClipStatus.RECORDED && clip.getPath() != null) {
          String filePath = clip.getPath();
          splitFiles[index++] = new File(filePath);
          ClipConfig config = new ClipConfig();
          config.setPath(filePath);
          config.setCameraId(clip.getCameraId());
          config.setOffset(0);
          config.setDuration((int)clip.getDuration());
          config.setWidth(width).setHeight(height);
          configs.add(config);
        }
      }

      job.setClips(configs);
      // With no usable clip, the job is returned without output, and the preview then opens
      // without a path extra.
      if (index == 0) {
        return job;
      }
      // Drops the unused slots but keeps one at the end; with three usable clips out of five, the
      // length becomes four.
      splitFiles = Arrays.copyOf(splitFiles, index + 1);

      String videoPath = splitFiles[index - 1].getAbsolutePath();
      // The output goes beside the last usable clip, with its last four characters replaced; for
      // example, /v/c3.mp4 becomes /v/c3-stitched.mp4.
      String path = videoPath.substring(0, videoPath.length() - 4) + "-stitched.mp4";
      splitFiles[splitFiles.length - 1] = new File(path);
      Log.v("CamcorderFragment", "Saving stitched file to: " + path);
      float clipDuration = VideoStitcher.stitch(splitFiles);

      ClipConfig outputConfig = new ClipConfig();
      outputConfig.setPath(path);
      outputConfig.setCameraId(fragment.getCameraId());
      outputConfig.setOffset(0);
      // The stitcher's float result is multiplied by 1000; for example, 12.5 gives 12500.
      outputConfig.setDuration((int)(1000 * clipDuration));
      outputConfig.setWidth(width).setHeight(height);
      job.setOutput(outputConfig);

      Log.v("CamcorderFragment", "Splitting and stitching took: " + (System.currentTimeMillis() - startTime) + "ms");
    }

    return job;
  }

  @Override
  protected void onPostExecute(VideoStitchJob job) {
    super.onPostExecute(job);
    fragment.stitching = false;
    if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
      fragment.loadingDialog.cancel();
      fragment.loadingDialog = null;
    }
    Intent intent = new Intent(fragment.getActivity(), VideoPreviewActivity.class);
    if (job != null && job.getOutput() != null) {
      intent.putExtra("path", job.getOutput().getPath());
    }
    intent.putExtra("cameraId", fragment.getCameraId());
    intent.putExtra("circleId", fragment.circleId);
    // Extras from the launching intent are copied last, so they override any path, cameraId or
    // circleId that has the same key.
    intent.putExtras(fragment.getActivity().getIntent());
    fragment.getActivity().startActivity(intent);
    // The clip store is cleared only after the preview activity has been started with the output
    // path.
    if (fragment.clipStore != null) {
      fragment.clipStore.clear();
    }
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    fragment.loadingDialog = new LoadingDialog(fragment.getActivity(), R.style.lofter_progress_dialog_fullscreen);
    fragment.loadingDialog.setCancelable(false);
    fragment.loadingDialog.show();
  }


}
