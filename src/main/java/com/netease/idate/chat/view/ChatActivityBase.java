/*
 * Base for chat screens that switches voice playback between loudspeaker and earpiece audio
 * streams. In receiver mode, which comes from app settings, onResume routes the volume keys to the
 * voice call stream. Otherwise it registers a proximity sensor listener whose events call
 * enterReceiverMode or restoreVolumeStream. onCreate adds a loop-back callback to the protocol
 * manager and onDestroy removes it, while onResume and onPause add and remove the media listener
 * and the sensor registration in pairs. showModeTip shows a popup for the current mode and
 * schedules its dismissal after three seconds.
 */
package com.netease.idate.chat.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.service.config.AppSettings;
import com.netease.service.media.MediaManager;
import com.netease.service.media.MediaPlayListener;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.ResultCallback;

public abstract class ChatActivityBase extends ActivityEngagementBase {

	protected PopupWindow tipPopup;

	/**
	 * Volume stream in effect when the activity was created; restoreVolumeStream returns the
	 * volume keys to it.
	 */
	private int savedVolumeStream;

	private SensorManager sensorManager;
	private Sensor proximitySensor;
	protected SensorEventListener proximityListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSensor();
		ProtocolManager.getInstance().addCallback(loopBackListener);
		// Captured in onCreate, before onResume can switch the volume keys to the voice call
		// stream.
		savedVolumeStream = getVolumeControlStream();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Receiver mode already forces the voice call stream, so the proximity sensor is only
		// registered in speaker mode.
		if(AppSettings.isReceiverMode(this)){
			setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
		}else{
			registerSensor();
		}
		MediaManager.getInstance().addListener(mediaListener);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Called in either mode; unregisterSensor only checks that the sensor objects exist.
		unregisterSensor();
		MediaManager.getInstance().removeListener(mediaListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ProtocolManager.getInstance().removeCallback(loopBackListener);
		if (tipPopup != null && tipPopup.isShowing()) {
			tipPopup.dismiss();
		}
		// Nulled so a dismissal still pending in TipDismissRunnable finds no popup.
		tipPopup = null;
	}
	
	private Handler handler;
	/**
	 * A single shared instance, so removeCallbacks in showModeTip can cancel a dismissal scheduled
	 * for an earlier tip.
	 */
	private Runnable hideTipRunnable = new TipDismissRunnable(this);

	protected void showModeTip(View parent, boolean below) {
		View tipView;
		if (!AppSettings.isReceiverMode(this)) {
			tipView = View.inflate(this, R.layout.view_chat_speakermode_tip,
					null);
		} else {
			tipView = View.inflate(this, R.layout.view_chat_receivermode_tip,
					null);
		}
		// An existing popup is reused: any showing tip is closed and its content swapped for the
		// view of the current mode.
		if (tipPopup != null) {
			if (tipPopup.isShowing()) {
				tipPopup.dismiss();
			}
			tipPopup.setContentView(tipView);
		} else {
			tipPopup = new PopupWindow(tipView, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			tipPopup.setBackgroundDrawable(new ColorDrawable());
			tipPopup.setOutsideTouchable(false);
			tipPopup.setFocusable(false);
			tipPopup.setClippingEnabled(false);
			tipPopup.setAnimationStyle(R.style.popwin_anim_style);
		}
		tipPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		int[] location = new int[2];
		// Window coordinates, matching showAtLocation with NO_GRAVITY, which measures from the
		// window's top-left corner.
		parent.getLocationInWindow(location);
		if (below) {
			// NO_GRAVITY places the popup from the window's top-left, which matches
			// getLocationInWindow.
			tipPopup.showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1]
					+ parent.getHeight());
		} else {
			tipPopup.showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1]);
		}

		if(handler == null){
			handler = new Handler();
		}
		// Cancelling the earlier dismissal gives each new tip the full 3000 ms before
		// TipDismissRunnable closes it.
		handler.removeCallbacks(hideTipRunnable);
		handler.postDelayed(hideTipRunnable, 3000);
		return;
	}

	private ResultCallback loopBackListener = new ReceiverModeCallback(this);
	
	private void initSensor() {
		if (sensorManager == null) {
			sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
			// proximitySensor can be null on devices without a proximity sensor; registerSensor
			// and unregisterSensor then do nothing.
			proximitySensor = sensorManager
					.getDefaultSensor(Sensor.TYPE_PROXIMITY);
			proximityListener = new ProximitySensorListener(this);
		}
	}

	private MediaPlayListener mediaListener = new MediaPlaybackListener(this);
	
	final void enterReceiverMode() {
		// The volume keys follow only when MediaManager accepts the new stream type.
		if (MediaManager.getInstance().setStreamType(
				AudioManager.STREAM_VOICE_CALL)) {
			setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
		}
	}

	final void restoreVolumeStream() {
		if(MediaManager.getInstance().setStreamType(
				AudioManager.STREAM_MUSIC)){
			// Restores the stream saved in onCreate rather than forcing STREAM_MUSIC.
			setVolumeControlStream(savedVolumeStream);
		}
	}

	final void registerSensor() {
		if ((sensorManager != null) && (proximitySensor != null)
				&& (proximityListener != null)) {
			sensorManager.registerListener(proximityListener, proximitySensor,
					SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	final void unregisterSensor() {
		if ((sensorManager != null) && (proximitySensor != null)
				&& (proximityListener != null)) {
			sensorManager.unregisterListener(proximityListener);
		}
	}

}
