/*
 * Base for full-screen video preview screens. onCreate reads the video path from the path extra
 * and builds the loading dialog. showLoadingAndDisableConfirm and onPause form a pair: one
 * disables confirmView and shows the dialog, the other cancels it and enables confirmView again.
 * loadVideoSize reads one frame to learn the video's pixel size and fits it to the screen width.
 */
package com.netease.android.activity;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore.Images;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.android.util.DisplayUtils;
import com.netease.android.video.util.MediaUtils;
import com.netease.android.widget.dialog.LoadingDialog;
import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;

public class VideoPreviewBaseActivity extends ActivityEngagementBase {

	protected String videoPath = null;
	
	/**
	 * Video size in pixels from loadVideoSize, the screen size, and the size the video is shown
	 * at; all stay 0 until loadVideoSize finds a frame.
	 */
	protected float videoHeight,videoWidth,screenWidth,screenHeight,displayHeight,displayWidth;
	
	protected boolean finished;
	
	protected TextView confirmView;
	protected RelativeLayout container;
	protected TextView hintView;
	
	protected LoadingDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		videoPath = getIntent().getStringExtra("path");
		progressDialog = new LoadingDialog(this, R.style.lofter_progress_dialog_fullscreen);
	}
	
	@Override
	protected void setupLayout() {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
		// Re-enable the confirm button that showLoadingAndDisableConfirm disabled, since the loading dialog was
		// just cancelled.
		if(confirmView != null) {
			confirmView.setClickable(true);
			confirmView.setEnabled(true);
		}

		
	}
	
	protected void showLoadingAndDisableConfirm() {
		if(confirmView != null) {
			confirmView.setClickable(false);
			confirmView.setEnabled(false);
		}
		if(progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
	}
	
	@Override
	public void finish() {
		super.finish();
	}
	
	protected void loadVideoSize() {
		Bitmap bitmap;
		bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, Images.Thumbnails.FULL_SCREEN_KIND);
		// Falls back to the frame at time 1 when no thumbnail can be made; if both fail, every
		// size field keeps its old value.
		if(bitmap == null) {
			bitmap = MediaUtils.getFrameAt(1L, videoPath);
		}
		 if (bitmap != null) {         
			 videoHeight = bitmap.getHeight();
			 videoWidth = bitmap.getWidth();
			 screenWidth = DisplayUtils.getScreenWidth(this);
			 screenHeight = DisplayUtils.getScreenHeight(this);
			 // scale the shorter side to the screen width
			 if (videoHeight > videoWidth) {
				 // E.g. a 720x1280 video on a 1080-wide screen: displayHeight 1280 / 720 * 1080 =
				 // 1920, displayWidth 1080.
				 displayHeight = videoHeight / videoWidth * screenWidth;
				 displayWidth = screenWidth;
			 } else {
				 // E.g. 1920x1080 on a 1080-wide screen is shown at 1920 by 1080.
				 displayWidth = videoWidth / videoHeight * screenWidth;
				 displayHeight = screenWidth;
			 }
	    }  
	}
	
}
