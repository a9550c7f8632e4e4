package com.netease.engagement.chat;

import android.app.AlertDialog;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.internal.ViewCompat;
import com.netease.date.R;
import com.netease.engagement.b.CacheInfo;
import com.netease.idate.common.EngagementApp;
import com.netease.service.config.AppSettings;
import com.netease.service.helper.DensityUtils;
import com.netease.service.media.MediaManager;
import com.netease.service.media.MediaPlayListener;
import com.netease.service.media.PlayState;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.MessageInfo;
import com.netease.engagement.dialog.DialogHelper;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * 聊天消息。音频item
 */
public class AudioMessageHolder 
	extends BaseMessageHolder
	implements View.OnClickListener,View.OnLongClickListener,MediaPlayListener {
	
	/**
	 * 60 s is the duration at which the bubble reaches full width; anything longer is capped
	 * there.
	 */
	private static long maxDurationMs = 60 * 1000;
	/**
	 * 气泡背景的最小尺寸
	 */
	private int minBubbleWidth = 60;
	/**
	 * 气泡背景的最大尺寸
	 */
	private int maxBubbleWidth = 221;
	
	AlertDialog dialog;
	
	private View rootView;
	private RelativeLayout chatBg;
	private TextView audioAnimView;
	private TextView audioTimeView;

    private String senderName;
	
	
	MessageInfo audioMessage;
	private CacheInfo cacheInfo;
	
	AnimationDrawable animation;
	
	/**
	 * Bubble limits start in dp and are converted to px once, here, for this view's display
	 * density.
	 */
	public AudioMessageHolder(View view) {
		rootView = view;
		chatBg = (RelativeLayout) rootView.findViewById(R.id.chat_bg);
		audioAnimView = (TextView) rootView.findViewById(R.id.item_view_info_audio_anim);	
		audioTimeView = (TextView) rootView.findViewById(R.id.item_view_info_audio_time);

		chatBg.setOnLongClickListener(this);
		chatBg.setOnClickListener(this);
		resetAnimation();
		
		minBubbleWidth = DensityUtils.dpToPx(view.getContext(), minBubbleWidth);
		maxBubbleWidth = DensityUtils.dpToPx(view.getContext(), maxBubbleWidth);
	}
	
	/**
	 * Rows are reused, so the width, time text and animation state are all reset before the
	 * playing state is restored.
	 */
	public void bind(MessageInfo msg, String senderName){
        this.senderName = senderName;

		audioMessage = msg;
		
		if(!TextUtils.isEmpty(audioMessage.getAttach())) {
			cacheInfo = CacheInfo.fromJson(audioMessage.getAttach());
		}
		
		/* 控件赋值。注意：控件实际是重用的 */
        //根据时长设置气泡宽度
		ViewGroup.LayoutParams para = chatBg.getLayoutParams();

		// getDuration() is in seconds and is converted to ms for both width and label.
		para.width = calculateBubbleWidth(audioMessage.getDuration() * 1000);

		chatBg.setLayoutParams(para);
		if(audioTimeView!=null)
			audioTimeView.setText(formatDuration(audioMessage.getDuration()*1000));
		animation.stop();
		resetAnimation();
			
		MediaManager mediaManager = MediaManager.getInstance();
		// If this row's audio is already playing, the panel restart is posted to the handler so it
		// runs after this bind returns.
		if(isCurrentAudio() && PlayState.PLAYING == mediaManager.getState()) {
			new Handler().post(new PanelRestartTask(this));
			audioAnimView.setSelected(true);
		}
		// Registers for playback callbacks so this row can follow starts and stops made elsewhere.
		mediaManager.addListener(this);
	}
	
	/**
	 * A row counts as current only when its cached url is non-empty and equals the url
	 * MediaManager is playing.
	 */
	private boolean isCurrentAudio(){
		return (cacheInfo != null && !TextUtils.isEmpty(cacheInfo.url) && cacheInfo.url.equals(MediaManager.getInstance().getCurrentUrl()));
	}
	
	/**
	 * 计算聊天气泡的尺寸大小
	 * @param durationMs
	 * @return
	 */
    private int calculateBubbleWidth(long durationMs) {
		int width;
		if (durationMs >= maxDurationMs) {
			width = maxBubbleWidth;
		} else {
			if (minBubbleWidth == 0 && maxBubbleWidth == 0) {
				minBubbleWidth = EngagementApp
						.getInstance().getResources()
						.getDimensionPixelSize(minBubbleWidth);
				maxBubbleWidth = EngagementApp.getInstance().getResources()
						.getDimensionPixelSize(maxBubbleWidth);
			}
			// durationMs is a long, so the product is computed in long arithmetic before the
			// division.
			int addWidth = (int)((maxBubbleWidth - minBubbleWidth) * durationMs / maxDurationMs);
			width = minBubbleWidth + addWidth;
		}

		return width;
    }
    
    /**
     * 把毫秒时长格式化为气泡上显示的文字
     * @param durationMs
     * @return
     */
    public static String formatDuration(long durationMs) {
    	if(durationMs <= 0) {
    		return "0\"";
    	}
    	
    	String result;
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("UTC +08:00"));
        String dateTime = df.format(durationMs);
        
        String dateTimes[] = dateTime.split(":");
        if(dateTimes[0].endsWith("00")) {
        	if(dateTimes[1].endsWith("00")) {
        		result = dateTimes[2]+"\"";
        	}else {
        		result = (60 * Integer.valueOf(dateTimes[1])) +"\"";
        	}
        }else {
        	result = dateTimes[0]+":"+dateTimes[1]+"'"+dateTimes[2]+"\"";
        }
        
        return result;
    }
	
	
	/**
	 * The bubble is selected only while this row's audio plays, so a tap on a selected bubble
	 * stops playback and any other tap starts it.
	 */
	@Override
	public void onClick(View v) {
        if(adapter.editMode) {
            return;
        }
        MediaManager mm = MediaManager.getInstance();
        // The listener is added before play so the callbacks for this playback reach this row.
        mm.addListener(this);
		if(v.isSelected()) {
			mm.stop();
		} else if(null != audioMessage && null != cacheInfo) {
			
			mm.play(cacheInfo.url, audioMessage.getMediaUrl(), MediaManager.getPlayMode(v.getContext()));
		}
	}
	
	/**
	 * Another audio being prepared clears this row's playing look.
	 */
	@Override
	public void onPrepare() {
		if(!isCurrentAudio()){
			resetAnimation();
		}
	}
	
	@Override
	public void onPlaying() {
		if(isCurrentAudio()){
			chatBg.setSelected(true);
			audioAnimView.setSelected(true);
			// Stopping first makes start() restart the frames from the beginning.
			animation.stop();
			animation.start();
		}else{			
			animation.stop();
		}
	}

	@Override
	public void onStop() {
		if(isCurrentAudio()){
			animation.stop();
			chatBg.setSelected(false);
			audioAnimView.setSelected(false);
		}
	}

	/**
	 * After completion or an error the row stops listening until it is bound or tapped again.
	 */
	@Override
	public void onComplete() {
		MediaManager.getInstance().removeListener(this);
		resetAnimation();
	}

	@Override
	public void onError() {
		MediaManager.getInstance().stop();
		MediaManager.getInstance().removeListener(this);
		resetAnimation();
	}
	
	/**
	 * Replaces the background with a new speaker drawable and re-reads animation from it, so
	 * animation always refers to the drawable that is on screen.
	 */
	private void resetAnimation() {
		if(null != audioAnimView) {
			Drawable drawable = rootView.getContext().getResources().getDrawable(R.drawable.icon_speaker_anim_chat_list);
			ViewCompat.setBackground(audioAnimView,drawable);
			animation = (AnimationDrawable) audioAnimView.getBackground();
			
			chatBg.setSelected(false);
			audioAnimView.setSelected(false);
		}
	}

	@Override
	public boolean onLongClick(View v) {
        // Status 0 gets no menu. The event is consumed either way.
        if(audioMessage.getStatus() == 0){
        }else
            showOperationMenu();
        return true;
	}
	
	
	@Override
	protected void sendRequest() {
		LoopBack resendLoopback = new LoopBack();
		resendLoopback.setType(4);
		resendLoopback.setData(audioMessage);
		ProtocolManager.getInstance().sendLoopBack(resendLoopback);
	}


	/**
	 * The first entry switches playback mode, so its label names the mode that is not active now.
	 * Status 1 adds delete; status 2 adds resend and delete.
	 */
	@Override
	protected void showOperationMenu() {

        if(adapter.editMode)
        {
            return;
        }
		
		CharSequence[] options = null;
        String mode = "";
        if (AppSettings.isInCallMode(rootView.getContext())) {
            mode = rootView.getContext().getResources().getString(R.string.setting_audio_mode_music);
        } else {
            mode = rootView.getContext().getResources().getString(R.string.setting_audio_mode_incall);
        }
		
		switch (audioMessage.getStatus()){
		case 1:
			options = new CharSequence[2];
			options[0] = mode;
			options[1] = rootView.getContext().getResources().getString(R.string.delete_audio);
			break;
		case 2:
			options = new CharSequence[3];
			options[0] = mode;
			options[1] = rootView.getContext().getResources().getString(R.string.chat_msg_rensend);
			options[2] = rootView.getContext().getResources().getString(R.string.delete_audio);
			break;
		}
		
		
		dialog = DialogHelper.showListDialog(
				rootView.getContext(), 
				senderName, 
				options, 
				new MenuClickListener(this));
		dialog.show();
	}
}
