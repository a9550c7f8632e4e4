/*
 * Runs a press-and-hold voice recording button that moves between idle, recording and recorded
 * states. A press starts AudioRecorder and posts a progress ticker. On release the take is kept if
 * it reached minDuration, with the reported length capped at 60 s; otherwise it is discarded and
 * its file deleted, and an upward swipe during the hold cancels it. Once a recorded state has been
 * drawn, presses toggle playback through MediaManager, whose listener is registered only while the
 * view is attached to a window. onDraw paints a grey ring arc and a tick marking minDuration, both
 * mapped onto a 60 s full circle.
 */
package com.netease.engagement.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.internal.ViewCompat;
import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.service.helper.DensityUtils;
import com.netease.service.media.AudioRecorder;
import com.netease.service.media.MediaManager;
import com.netease.service.media.MediaPlayListener;

import java.io.File;

public class RecordingView extends RelativeLayout implements View.OnTouchListener {


	// / 长按开始时间
	long startTime;
	// / 判断释放点是否向上取消
	private float downY;
	private float downX;
	private boolean cancelling;
	public RecordingListener recordListener;
	RecordingStateListener viewChangerListener;
	AudioRecorder recorder;
	private String recordPath;
	Handler handler;
	/**
	 * Set on a normal release; a press within 1000 ms of it is ignored.
	 */
	private long lastReleaseTime;
	private Drawable idleBackground, recordBackground;
	Drawable playBackground;
	/**
	 * Angles of the grey ring arc in degrees, clockwise from 3 o'clock; showRecorded derives them
	 * from a duration.
	 */
	float arcStart, arcSweep;
	private ImageView recordIcon;
	private Paint ringPaint;
	private int ringOffset; 
	private RectF ringRect;
	private Paint countdownPaint = null;
	private long pressTime;
	/**
	 * Minimum take length in ms; a shorter release is reported as failed and its file is deleted.
	 */
	private long minDuration = 3000;
	private boolean recording = false;
	/**
	 * Stays true until a recorded state has been drawn; after that a press toggles playback
	 * instead of starting a take.
	 */
	boolean readyToRecord = true;
	private String recordName;
	private boolean recorded = false;
	
	//播放状态
	ImageView playIcon;
	ImageView endIcon;
	boolean playing = false;
	
	private MediaPlayListener mediaListener = new RecordingMediaCallback(this);

	Runnable progressTicker = new RecordingTickRunnable(this);


	public long getMinDuration() {
		return minDuration;
	}

	public void setMinDuration(long minDuration) {
		// Negative values fall back to the 3000 ms default; zero is accepted and makes every take
		// long enough.
		if (minDuration < 0) {
			this.minDuration = 3000L;
		} else {
			this.minDuration = minDuration;
		}

	}

	public RecordingView(Context context) {
		super(context);
		init(context);
	}

	public RecordingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public RecordingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@SuppressWarnings("deprecation")
    private void init(Context ctx) {
		handler = new Handler();
		loadDrawables(ctx);
		ViewCompat.setBackground(this, idleBackground);
		setOnTouchListener(this);

		recordIcon = new ImageView(ctx);
		ViewCompat.setBackground(recordIcon, ctx.getResources().getDrawable(R.drawable.icon_pgrecommendlist_record));
		addView(recordIcon, getLp());
		
		playIcon = new ImageView(ctx);
		ViewCompat.setBackground(playIcon, ctx.getResources().getDrawable(R.drawable.btn_to_play_selector));
		addView(playIcon, getLp());
		playIcon.setVisibility(GONE);
		
		endIcon = new ImageView(ctx);
		ViewCompat.setBackground(endIcon, ctx.getResources().getDrawable(R.drawable.btn_play_end_selector));
		addView(endIcon, getLp());		
		endIcon.setVisibility(GONE);
		
		ringPaint = new Paint();
		ringPaint.setColor(Color.parseColor("#e4e4e4"));
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setAntiAlias(true);
		ringRect = new RectF(0, 0, 0, 0);

		recorder = AudioRecorder.getInstance();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		MediaManager.getInstance().addListener(mediaListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		MediaManager.getInstance().removeListener(mediaListener);
		super.onDetachedFromWindow();
	}

	private void loadDrawables(Context context) {
		idleBackground = context.getResources().getDrawable(R.drawable.bg_pgrecommendlist_bottom_gray_circle);
		recordBackground = context.getResources().getDrawable(R.drawable.bg_pgrecommendlist_color_circle_red);
		playBackground = context.getResources().getDrawable(R.drawable.bg_pgrecommendlist_color_circle_blue);
	}
	
	private RelativeLayout.LayoutParams getLp() {
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_IN_PARENT);
		lp.setMargins(0, 0, 0, 40);
		return lp;
	}

	/**
	 * false when the recorder did not start: the view stays idle.
	 */
	private boolean startRecording() {
		// Ends any earlier take and any playback first, so the new take does not overlap them.
		recorder.stop();
		MediaManager.getInstance().stopPlay();
		recording = true;
		removeCallbacks(progressTicker);
		startTime = System.currentTimeMillis();
		// The file name is the start time in ms.
		recordName = String.valueOf(System.currentTimeMillis());

		recorder.setOutputPath(DensityUtils.getMediaPath(2, recordName));
		if (!recorder.start()) {
			recording = false;
			return false;
		}
		post(progressTicker);

		ViewCompat.setBackground(this, recordBackground);
		// The stroke half-width is half the gap between the view width and the icon width.
		// Example: width 200 and icon 120 give strokeRing 40, a stroke 80 wide and a 120 px square
		// ringRect, which onDraw shifts by 40 so that it is centred at 100.
		int strokeRing = (getWidth() - recordIcon.getWidth()) / 2;
		ringOffset = strokeRing;
		ringPaint.setStrokeWidth((strokeRing) * 2);

		ringRect.set(0, 0, getMeasuredWidth() - strokeRing * 2, getMeasuredHeight() - strokeRing * 2);

		invalidate();
		return true;
	}

	/**
	 * A kept take switches to the blue play background with the play icon showing; a discarded one
	 * goes back to idle and deletes the file at the recorder's output path.
	 */
	private void stopRecording(boolean recorded) {
		removeCallbacks(progressTicker);
		recorder.stop();
		if (recorded) {
			this.recorded = true;
			recordPath = recorder.getOutputPath();
			ViewCompat.setBackground(this, playBackground);
			recordIcon.setVisibility(GONE);
			playIcon.setVisibility(VISIBLE);
			invalidate();
		} else {
			ViewCompat.setBackground(this, idleBackground);
			String path = recorder.getOutputPath();
			if (!TextUtils.isEmpty(path)) {
				File file = new File(path);
				if (file.exists()) {
					file.delete();
				}
			}
		}
	}
	
	private void startPlaying() {
		playing = true;
		playIcon.setVisibility(GONE);
		endIcon.setVisibility(VISIBLE);
		MediaManager.getInstance().play(recordPath);
	}
	
	public void stopPlaying() {
		playing = false;
		MediaManager.getInstance().stopPlay();
	}
	
	public void showRecorded(int duration, String  path) {
		recordPath = path;
		int strokeRing = (getWidth() - recordIcon.getWidth()) / 2;
		ringOffset = strokeRing;
		ringPaint.setStrokeWidth((strokeRing) * 2);

		ringRect.set(0, 0, getMeasuredWidth() - strokeRing * 2, getMeasuredHeight() - strokeRing * 2);
		
		// Maps the duration onto a 60 s full circle, truncated to whole degrees, and the ring
		// covers the rest. Example: 15000 ms gives 90, so arcStart is 0 and arcSweep is 270,
		// running clockwise from 3 o'clock round to 12.
		float degrees = (int) ( duration * 1.0 / 60000.0 * 360);
		arcStart = degrees - 90;
		arcSweep = 360 - degrees;

		recorded = true;
		ViewCompat.setBackground(this, playBackground);
		recordIcon.setVisibility(GONE);
		playIcon.setVisibility(VISIBLE);
		if (viewChangerListener != null) {
			viewChangerListener.onPlayingChanged(false);
		}
		invalidate();
	}
	
	/**
	 * Returns to idle like resetState, but neither tells the state listener nor stops playback.
	 */
	public void showIdle() {
		recorded = false;
		recording = false;
		readyToRecord = true;		
		ViewCompat.setBackground(this, idleBackground);
		recordIcon.setVisibility(VISIBLE);
		playIcon.setVisibility(GONE);
		endIcon.setVisibility(GONE);
	}

	/**
	 * Resets the view, then deletes the file at the recorder's last output path.
	 */
	public void discardRecording() {
		resetState();
		deleteRecordFile();
	}

	public void resetState() {
		recorded = false;
		recording = false;
		readyToRecord = true;
		ViewCompat.setBackground(this, idleBackground);
		recordIcon.setVisibility(VISIBLE);
		playIcon.setVisibility(GONE);
		endIcon.setVisibility(GONE);
		
		if (viewChangerListener != null) {
			viewChangerListener.onPlayingChanged(true);
		}		
		stopPlaying();
	}
	
	
	public void deleteRecordFile() {
		String path = recorder.getOutputPath();
		if (!TextUtils.isEmpty(path)) {
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The icon is measured unconstrained, so its natural width sizes the ring on every draw.
		int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		recordIcon.measure(spec, spec);

		
		int strokeRing = (getWidth() - recordIcon.getMeasuredWidth()) / 2;
		ringOffset = strokeRing;
		ringPaint.setStrokeWidth((strokeRing) * 2);

		ringRect.set(0, 0, getMeasuredWidth() - strokeRing * 2, getMeasuredHeight() - strokeRing * 2);

		if ((recording && readyToRecord) || recorded) {
			canvas.save();
			canvas.translate(getPaddingLeft() + ringOffset, getPaddingTop() + ringOffset);
			canvas.drawArc(ringRect, arcStart, arcSweep, false, ringPaint);
			canvas.restore();
		}
		
		drawProgress(canvas);
		
		// The first draw of a recorded state ends recording mode, so the next press plays the take
		// instead.
		if (recorded) {
			readyToRecord = false;
		}

	}

	// Marks the minimum recording duration on the ring
	private void drawProgress(Canvas canvas) {
		if (minDuration > 1000) {
			float degree = (float) ( 1.0 * minDuration / 60000.0 * 360);  
			float realArc = degree  - 90; 

			// Created once, so its stroke width keeps the ringOffset of the first draw.
			if (countdownPaint == null) {
				countdownPaint = new Paint();
				countdownPaint.setColor(Color.parseColor("#27000000"));
				countdownPaint.setStyle(Paint.Style.STROKE);
				countdownPaint.setAntiAlias(true);
				countdownPaint.setStrokeWidth((ringOffset) * 2);
			}

			canvas.save();
			canvas.translate(getPaddingLeft() + ringOffset, getPaddingTop() + ringOffset);
			canvas.drawArc(ringRect, (float) (realArc - 0.5), 1, false, countdownPaint);
			canvas.restore();
		}
	}
	
	@Override
    public boolean onTouch(View v, MotionEvent event) {
	    // Stops the parent from intercepting the gesture while the button is held; a normal
	    // release lets it intercept again.
	    this.getParent().requestDisallowInterceptTouchEvent(true);
	
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			downY = event.getY();
			downX = event.getX();
			cancelling = false;

			pressTime = System.currentTimeMillis();
			// 针对长按开始时间过短的连续长按操作。不做录音响应
			if (pressTime - lastReleaseTime <= 1000) {
				// Returning false on DOWN means no further events of this gesture arrive here.
				return false;
			}

			if (readyToRecord) {
				ViewCompat.setBackground(recordIcon, getContext().getResources().getDrawable(R.drawable.btn_pgrecommendlist_record_prs));
				// With no recording, the take is reported as failed and the rest of the gesture is
				// not delivered here.
				if (!startRecording()) {
					ViewCompat.setBackground(recordIcon, getContext().getResources().getDrawable(R.drawable.icon_pgrecommendlist_record));
					if (recordListener != null) {
						recordListener.onResult(recorder.getOutputPath());
					}
					return false;
				}
				if (recordListener != null) {
					recordListener.onStart();
				}
				
				if (viewChangerListener != null) {
					viewChangerListener.onStart();
				}
			} else {
				// Already recorded: toggle playback
				if (playing) {
					stopPlaying();
				} else {
					startPlaying();
				}
				
				return false;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:

			// An upward-swipe cancel reports a failed take, deletes its file, and returns before
			// lastReleaseTime is updated.
			if (cancelling) {
				if (recordListener != null) {
					recordListener.onResult(recordPath);
				}
				
				if (viewChangerListener != null) {
					viewChangerListener.onComplete(false, -1, recorder.getOutputPath());
				}
				
				stopRecording(false);
				return true;
			}
			getParent().requestDisallowInterceptTouchEvent(false);
			long curTime = System.currentTimeMillis();
			lastReleaseTime = curTime;

			long pressDuration = lastReleaseTime - pressTime;
			// A release under 500 ms after the press blocks the calling thread for the rest of
			// that time. curTime was taken before the wait, so the duration check does not include
			// it.
			if (pressDuration < 500) {
				try {
					Thread.sleep(500 - pressDuration);
				} catch (InterruptedException e) {
					FileLog.logException(e);
				}
			}

			ViewCompat.setBackground(recordIcon, getContext().getResources().getDrawable(R.drawable.icon_pgrecommendlist_record));
			// The duration counts from the moment the recorder started, not from the press.
			if (isDurationEnough(curTime)) {
			
				if (recordListener != null) {
					long duration = (curTime - startTime);
					if ((curTime - startTime) >= 60000) {  //局部控制录制最长为60s
						duration = 60000;
					}
					
					// The recorder is stopped and the view switches to the play state before
					// either listener is told.
					stopRecording(true);
					recordListener.onComplete(true, duration, recorder.getOutputPath());
					if (viewChangerListener != null) {
						viewChangerListener.onComplete(true, duration, recorder.getOutputPath());
					}
				}

			} else {
				if (recordListener != null) {
					stopRecording(false);
					recordListener.onComplete(false, -1, recorder.getOutputPath());
					
					if (viewChangerListener != null) {
						viewChangerListener.onComplete(false, -1, recorder.getOutputPath());
					}
				}
			}

			break;
		case MotionEvent.ACTION_MOVE:
			// 向上滑动距离超过40px，提示取消
			if ((downY - event.getY() > 40) && Math.abs(downY - event.getY()) > Math.abs(downX - event.getX())) {
				cancelling = true;
			} else if ((downY - event.getY() < 20)) {
				cancelling = false;
			}
			
			if (viewChangerListener != null) {
				viewChangerListener.onReadyChanged(cancelling);
			}
			return true;
		}
		return true;
	}

	public void setOnRecordListener(RecordingListener listener) {
		recordListener = listener;
	}
	
	/**
	 * Uses startTime from startRecording, so it is only meaningful after a take has started.
	 */
	private boolean isDurationEnough(long curTime) {
		return (curTime - startTime) >= minDuration;
	}

	public void setmOnViewChangerListener(RecordingStateListener viewChangerListener) {
		this.viewChangerListener = viewChangerListener;
	}

}
