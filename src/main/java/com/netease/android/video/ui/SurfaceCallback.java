/*
 * Reacts to preview surface events for the camcorder fragment. Surface creation is passed on to
 * the fragment. Surface changes either start the preview or refresh the orientation and the
 * preview display.
 */
package com.netease.android.video.ui;

import android.util.Log;
import android.view.SurfaceHolder;

import com.netease.common.log.FileLog;

import java.io.IOException;

class SurfaceCallback implements SurfaceHolder.Callback {

  final CamcorderFragment fragment;

  SurfaceCallback(CamcorderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    if (holder.getSurface() == null) {
      // preview surface does not exist
      Log.d("CamcorderFragment", "holder.getSurface() == null");
      return;
    }

    Log.v("CamcorderFragment", "surfaceChanged. w=" + width + ". h=" + height);
    // Nothing happens if there is no camera, if the camera was released, or while the activity is
    // finishing.
    if ((fragment.camera != null) && (! fragment.released) && (! fragment.getActivity().isFinishing())) {
      if (! fragment.cameraOpened) {
        fragment.startPreview();
      } else {
        final int newRotation = com.netease.android.camera.OrientationUtils.getDisplayRotation(fragment.getActivity());
        // The orientation is refreshed only when the display rotation differs from the stored
        // value.
        if ((newRotation != fragment.orientation)) {
          fragment.updateOrientation();
        }

        // The preview display is rebound only while the surface is still being created, and an
        // IOException is logged instead of rethrown.
        if (holder.isCreating()) {
          try {
            fragment.camera.setPreviewDisplay(holder);
          } catch (IOException e) {
            FileLog.logException(e);
          }
        }
      }
    }
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    fragment.onSurfaceCreated();
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    // Ignored
  }
}
