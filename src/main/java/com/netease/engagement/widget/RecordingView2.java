/*
 * Turns a text view into a push-to-talk recorder. A press starts AudioRecorder on a new file and
 * posts a timer task. Moving the finger up by more than 50 px, mostly vertically, marks the take
 * as cancelling, and the listener is told each time that flag flips. On release the recorder
 * stops: takes under one second are reset and their file deleted, while longer ones go to
 * onComplete with their duration and the cancel flag. skipRelease makes the next release be
 * ignored.
 */
package com.netease.engagement.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.b.MediaFileManager;
import com.netease.framework.widget.ToastUtil;
import com.netease.service.media.AudioRecorder;
import com.netease.service.media.MediaManager;

import java.io.File;

public class RecordingView2 extends TextView implements View.OnTouchListener {
	// / 长按开始时间
	long startTime;
	// / 判断释放点是否向上取消,下滑位移
	private int downRawX, downRawY, moveRawX, moveRawY;
	private long pressTime;

	RecordingView2Listener recordListener;
	public boolean recording = false;
	private boolean cancelling = false;
	boolean skipRelease = false;

	private long lastReleaseTime;
	private String recordPath;

	AudioRecorder recorder;

	Runnable timerTask = new RecordingTimeoutRunnable(this);


	public RecordingView2(Context context) {
		super(context);
		init();
	}

	public RecordingView2(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public RecordingView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOnTouchListener(this);
		recorder = AudioRecorder.getInstance();
	}

	/**
	 * false when the recorder did not start: nothing is reported and no take is timed.
	 */
	private boolean startRecording() {
		// Playback and any earlier take are stopped before the new take begins.
		MediaManager.getInstance().stopPlay(); // 暂停语音播放
		recorder.stop();
		removeCallbacks(timerTask);
		// The timer is posted before the recorder starts and removed again if the start fails, so
		// a failed start leaves no timer running.
		post(timerTask);
		
		startTime = System.currentTimeMillis(); // 单位ms
		recordPath = MediaFileManager.getInstance().getFilePath(3, String.valueOf(System.currentTimeMillis()));
		recorder.setOutputPath(recordPath);
		recorder.setListener(new RecordingAmplitudeListener(this));
		if (!recorder.start()) {
			removeCallbacks(timerTask);
			return false;
		}
		
		if (recordListener != null) {
		    recordListener.onStart();
		}
		return true;
	}

	final void stopRecording() {
		removeCallbacks(timerTask);
		recorder.stop();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pressTime = System.currentTimeMillis();
			// Ignore presses that follow the last release too closely
			if (pressTime - lastReleaseTime <= 1000) {
				return false;
			}

			// The selected state shows that the press is held.
			this.setSelected(true);
			downRawX = (int) event.getRawX();
			downRawY = (int) event.getRawY();
			cancelling = false;
			recording = true;
			// With no recording, the failure is shown and the rest of the gesture is not delivered here.
			if (!startRecording()) {
				this.setSelected(false);
				recording = false;
				ToastUtil.showToastRes(getContext(), R.string.new_yunfen_voice_faild_tips);
				return false;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastReleaseTime = System.currentTimeMillis();
			// Used up after one release; only lastReleaseTime is updated, and the take keeps
			// running.
			if (skipRelease == true) {
				skipRelease = false;
				return false;
			}
			
			this.setSelected(false);
			stopRecording();

			// Example: a release 800 ms after the recorder started is below 1000, so the listener
			// gets onReset and the file is deleted.
			long duration = System.currentTimeMillis() - startTime;
			
			String file = recorder.getOutputPath();
			// If no file was written, nothing is reported to the listener.
			if (TextUtils.isEmpty(file) || !new File(file).exists()) {
			    break;
			}

			if (duration < 1000) {
				if (recordListener != null) {
					recordListener.onReset();
					new File(file).delete();
				}
				break;
			}

			if (recordListener != null) {
				// A take released while cancelling still reaches onComplete, with cancelling true,
				// and the listener acts on it.
				recordListener.onComplete(duration, cancelling, file);
			}
			cancelling = false;
			recording = false;

			break;

		case MotionEvent.ACTION_MOVE:
			moveRawX = (int) event.getRawX();
			moveRawY = (int) event.getRawY();

			// Example: press at y 500, then a move to y 440 with 10 px of x shift gives dy -60,
			// which is more vertical than horizontal and over 50, so cancelling turns on; moving
			// back to y 460 (40 px) turns it off.
			boolean cancelCondition = (Math.abs(moveRawY - downRawY) > Math.abs(moveRawX - downRawX)
					&& ((moveRawY - downRawY) < 0) && (Math.abs(moveRawY - downRawY) > 50)); // 保证单位向上滑动
			if (cancelCondition) {
				if (!cancelling) {
					cancelling = true;

					if (recordListener != null) {
						recordListener.onReadyChanged(cancelling);
					}
				}

			} else {
				if (cancelling) {
					cancelling = false;

					if (recordListener != null) {
						recordListener.onReadyChanged(cancelling);
					}
				}
			}

			break;
		default:
			break;
		}

		return true;
	}

	public void setOnRecordListener(RecordingView2Listener listener) {
		this.recordListener = listener;
	}
}
