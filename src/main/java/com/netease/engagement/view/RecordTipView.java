/*
 * An overlay shown while a voice message is recorded. It inflates its own layout and shows elapsed
 * seconds, a slide-to-cancel or release-to-cancel hint, and a volume background whose height
 * follows the input level. startTimer schedules a VoiceTimerTask every second after a one-second
 * delay, and tick advances and shows the seconds counter. cancelRecording stops the timers and
 * returns the view to its initial look through resetState, while showTooShort stops the timers but
 * keeps the "too short" look.
 */
package com.netease.engagement.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.idate.common.EngagementApp;
import com.netease.service.helper.DensityUtils;

import java.util.Timer;
import java.util.TimerTask;

public class RecordTipView extends LinearLayout{

	private TextView gestureTipView;
	private TextView timeView;
	private ImageView iconView;
	private ImageView whiteView;
	private RelativeLayout chatLayout;
	private int[] voiceIcons = {R.drawable.v2_icon_chat_voice_128, R.drawable.v2_icon_chat_voice_128_1, R.drawable.v2_icon_chat_voice_128_2,
								R.drawable.v2_icon_chat_voice_128_3, R.drawable.v2_icon_chat_voice_128_4};
	private int seconds = 0;
	private Timer timer;
	private TimerTask timerTask;
	
	private boolean cancelState;
	private View background;
	
	Handler handler = new RecordTipHandler(this);
	
	
	public RecordTipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	public RecordTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public RecordTipView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context)
	{
		setGravity(Gravity.CENTER);
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching to this view makes v the view itself, so the lookups below search its newly
		// added children.
		View v = layoutInflater.inflate(R.layout.view_record_tip_layout, this, true);
		iconView = (ImageView) v.findViewById(R.id.icon);
		whiteView = (ImageView) v.findViewById(R.id.white);
		chatLayout = (RelativeLayout) v.findViewById(R.id.chat_layout);
		background = v.findViewById(R.id.background);
		
		timeView = (TextView) v.findViewById(R.id.time);
		gestureTipView = (TextView) v.findViewById(R.id.gesture_tip);
		// Runs only after every view is found, because it writes to them.
		resetState();		
	}
	
	public void startTimer() {
		// Builds a fresh Timer and task on each call; cancelRecording and showTooShort release
		// them.
		timer = new Timer();
		timerTask = new VoiceTimerTask(this);
		// 定时器每隔一秒触发一次
		timer.schedule(timerTask, 1000, 1000);
	}
	
	public void updateVolume(double ampDdB)
	{
		int maxHeight = DensityUtils.dpToPx(getContext(), 54f);
		int maxWidth = DensityUtils.dpToPx(getContext(), 64f);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(maxWidth, maxHeight);
		// Height shrinks as the level rises: 0 gives the full 54 dp, 0.4 gives half, and 0.8 gives
		// 0.
		lp.height = (int)(maxHeight*(1-(ampDdB/0.8)));
		FileLog.logFormat(EngagementApp.getInstance().getResources().getString(R.string.string_abs_740180712),"",ampDdB,lp.height);
		// Fresh params on each call replace whatever the layout file gave this child, fixing its
		// width at 64 dp.
		background.setLayoutParams(lp);
		background.requestLayout();
	}
	
	private void resetState()
	{
		cancelState = false;
		// The counter starts at zero so the next tick shows 01.
		seconds = 0;
		BackgroundCompat.setBackgroundCompat(iconView, getContext().getResources().getDrawable(R.drawable.v2_icon_chat_voice_128));
		whiteView.setVisibility(View.VISIBLE);
		timeView.setVisibility(View.VISIBLE);
		timeView.setText(String.format(getContext().getString(R.string.record_time), "00"));	
		gestureTipView.setText(getContext().getString(R.string.slide_to_cancel));
	}
	
	public void setCancelState(boolean cancelState)
	{
		this.cancelState = cancelState;
		// Cancel state hides the timer and the white overlay and swaps in the delete icon; false
		// restores the recording look, like resetState except that the seconds are kept.
		if(cancelState)
		{
			timeView.setVisibility(View.INVISIBLE);
			BackgroundCompat.setBackgroundCompat(iconView, getContext().getResources().getDrawable(R.drawable.v2_icon_chat_delete_128));
			whiteView.setVisibility(View.INVISIBLE);
			gestureTipView.setText(getContext().getString(R.string.release_to_cancel));
		}
		else
		{
			timeView.setVisibility(View.VISIBLE);
			whiteView.setVisibility(View.VISIBLE);
			BackgroundCompat.setBackgroundCompat(iconView, getContext().getResources().getDrawable(R.drawable.v2_icon_chat_voice_128));
			gestureTipView.setText(getContext().getString(R.string.slide_to_cancel));
		}
	}
	
	public void showTooShort()
	{
		BackgroundCompat.setBackgroundCompat(iconView, getContext().getResources().getDrawable(R.drawable.v2_icon_chat_clock_128));
		gestureTipView.setText(getContext().getString(R.string.record_time_too_short));
		timeView.setVisibility(View.INVISIBLE);
		// Timers stop here but resetState is not called, so the too-short look stays until
		// cancelRecording or setCancelState changes it.
		cancelTimers();
	}
	
	
	final void tick() {
		seconds++;
		String second;
		// Pads to two digits: 7 becomes "07" and 12 stays "12"; past 99 the string simply grows.
		if (seconds > 9) {
			second = String.valueOf(seconds);
		} else {
			second = "0" + seconds;
		}
		timeView.setText(String.format(getContext().getString(R.string.record_time), second));
	}
	
	public void cancelRecording() {
		if(timerTask != null)
		{
			timerTask.cancel();
			timerTask = null;
		}
		if(timer != null)
		{
			timer.cancel();
			timer = null;
		}
		// Unlike cancelTimers, this also restores the initial look and zeroes the counter.
		resetState();
	}
	
	private void cancelTimers() {
		if(timerTask != null)
		{
			timerTask.cancel();
			timerTask = null;
		}
		if(timer != null)
		{
			timer.cancel();
			timer = null;
		}
	}
}
