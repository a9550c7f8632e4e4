/*
 * Turns proximity readings into audio routing: a near reading during playback switches to the
 * earpiece stream, and any other reading restores the saved stream.
 */
package com.netease.idate.chat.view;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.netease.service.media.MediaManager;

class ProximitySensorListener implements SensorEventListener {
	final ChatActivityBase activity;

	ProximitySensorListener(ChatActivityBase activity) {
		this.activity = activity;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
			float[] values = event.values;
			float distance = values[0];
			// Near needs a distance under 5 and below the sensor's maximum range, so a reading
			// equal to the maximum counts as far.
			if ((distance < 5.0F) && (distance < event.sensor.getMaximumRange())) {
				// When nothing is playing, a near reading leaves the stream unchanged.
				if (MediaManager.getInstance().isPlaying()) {
					activity.enterReceiverMode();
				}
			} else {
				activity.restoreVolumeStream();
			}
		}
	}
}
