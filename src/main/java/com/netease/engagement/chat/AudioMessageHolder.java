/*
 * Binds one audio chat message to its list row and keeps its play animation in step with the
 * MediaManager singleton. bind sizes the bubble from the message duration, shows or hides the
 * unplayed icon and registers the holder as play listener. A tap plays or stops the audio for
 * sendType 0 and opens the fire activity for sendType 1. Each MediaManager callback compares the
 * playing URL with this message's URL, so only the row showing the current audio changes its
 * selection and animation. onComplete posts an AudioAutoPlayTask unless the user stopped playback,
 * and a long press opens a menu handled by AudioDialogClickListener.
 */
package com.netease.engagement.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.internal.ViewCompat;
import com.netease.date.R;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.engagement.b.MemoryDataCenter;
import com.netease.idate.chat.view.ActivityFire;
import com.netease.idate.chat.view.ChatSessionFragment;
import com.netease.idate.common.EngagementApp;
import com.netease.service.config.AppSettings;
import com.netease.service.db.account.MessageDao;
import com.netease.service.helper.DensityUtils;
import com.netease.service.media.MediaManager;
import com.netease.service.media.MediaPlayListener;
import com.netease.service.media.PlayState;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.MessageInfo;

public class AudioMessageHolder
        extends BaseMessageHolder
        implements View.OnClickListener, View.OnLongClickListener, MediaPlayListener {

    RelativeLayout audioLayout; // 语音内容布局

    /**
     * Menu shown on long press; AudioDialogClickListener dismisses it after any item is tapped.
     */
    AlertDialog menuDialog;

    /**
     * Duration in ms at or above which the bubble takes maxWidth; shared by all holders.
     */
    private static int maxDurationMs = 60000;

    /**
     * minWidth and maxWidth start as dp values (60 and 221) until the constructor converts both to
     * pixels with dpToPx.
     */
    private int minWidth = 60;

    private int maxWidth = 221;

    private TextView durationText;

    AnimationDrawable speakerAnim; // 语音播放动画AnimationDrawable

    /* 未查看过的提示图标 */
    private ImageView noPlayIcon;

    /**
     * Its background holds the speaker AnimationDrawable, and its selected state marks the row as
     * playing.
     */
    private TextView animView;

    /**
     * Set when the user taps to stop and cleared when playback starts; onComplete skips auto-play
     * while it is true.
     */
    private boolean stoppedByUser;

    /**
     * senderNick comes from the memory data center until bind replaces it; resetAnimation runs
     * only after animView and audioLayout are found, because it sets both.
     */
    public AudioMessageHolder(View itemView) {
        this.itemView = itemView;

        this.senderNick = (String) MemoryDataCenter.getInstance().getValue("current_chat_other_nick");
        audioLayout = (RelativeLayout) itemView.findViewById(R.id.audio_layout);

        animView = (TextView) itemView.findViewById(R.id.item_view_info_audio_anim);
        noPlayIcon = (ImageView) itemView.findViewById(R.id.item_view_info_audio_no_play);

        audioLayout.setOnLongClickListener(this);
        audioLayout.setOnClickListener(this);

        durationText = (TextView) itemView.findViewById(R.id.item_view_info_audio_time);
        resetAnimation();

        // From here on the widths are pixel sizes, which durationToWidth relies on.
        minWidth = DensityUtils.dpToPx(itemView.getContext(), minWidth);
        maxWidth = DensityUtils.dpToPx(itemView.getContext(), maxWidth);
    }

    /**
     * Sets message before anything else; the click handlers and the MediaManager callbacks all
     * read message, so they need bind to have run.
     */
    public void bind(MessageInfo message, String senderNick) {
        this.senderNick = senderNick;
        this.message = message;

        // 布局宽度
        ViewGroup.LayoutParams lp = audioLayout.getLayoutParams();
        // The duration is multiplied by 1000 to match durationToWidth's millisecond input, e.g. 30
        // becomes 30000 ms.
        lp.width = durationToWidth(message.getDuration() * 1000);
        audioLayout.setLayoutParams(lp);

        if (durationText != null) {
            durationText.setText(DensityUtils.formatDuration(this.message.getDuration()));
        }
        // Stops any animation left from the previously bound message before the drawable is
        // replaced.
        speakerAnim.stop();
        // The unplayed icon shows until the message's play status is set; onStart and onClick hide
        // it and mark the message read.
        if (message.isPlayStatus()) {
            noPlayIcon.setVisibility(View.INVISIBLE);
        } else {
            noPlayIcon.setVisibility(View.VISIBLE);
        }

        /* 防止重用 */
        resetAnimation();

        MediaManager mm = MediaManager.getInstance();
        // A reused row that now shows the audio MediaManager is playing resumes its animation;
        // posting defers the restart to a later pass of the current thread's looper.
        if (isCurrentAudioPlaying() && PlayState.PLAYING == mm.getState()) {
            new Handler().post(new AudioAnimRestarter(this));
            animView.setSelected(true);
        }

        // Registers this holder with MediaManager on each bind; the callbacks below check the
        // playing URL themselves.
        mm.setPlayListener(this);
    }

    /**
     * True only when the message has a non-empty media URL equal to MediaManager's playing URL; an
     * empty URL never matches.
     */
    private boolean isCurrentAudioPlaying() {
        return !TextUtils.isEmpty(message.getMediaUrl())
                && message.getMediaUrl().equals(MediaManager.getInstance().getPlayingUrl());
    }

    /**
     * Maps 0..maxDurationMs linearly onto minWidth..maxWidth; with 60 and 221 px, 30000 ms gives
     * 60 + 161*30000/60000 = 140 px, and 60000 ms or more gives maxWidth.
     */
    private int durationToWidth(long durationMs) {
        if (durationMs >= maxDurationMs) {
            return maxWidth;
        } else {
            if (minWidth == 0 && maxWidth == 0) {
                EngagementApp app = EngagementApp.getInstance();
                minWidth = app.getResources()
                        .getDimensionPixelSize(minWidth);
                maxWidth = app.getResources()
                        .getDimensionPixelSize(maxWidth);
            }

            // The product is computed as long because durationMs is long, and the division
            // truncates before the int cast.
            int size = (int) (minWidth + (maxWidth - minWidth) * durationMs / maxDurationMs);
            return size;
        }
    }

    /**
     * For sendType 0 a selected layout means this row is playing, so the tap stops it and sets
     * stoppedByUser; otherwise it plays this message's URL. For sendType 1 it marks the message
     * read and opens the fire activity when the adapter has no sent time for it.
     */
    @Override
    public void onClick(View v) {
        if (message.getSendType() == 0) {
            // Registers again before play or stop so the callbacks that follow reach this holder.
            MediaManager.getInstance().setPlayListener(this);
            if (v.isSelected()) {
                stoppedByUser = true;
                MediaManager.getInstance().stop();
            } else {
                MediaManager.getInstance().play(message.getMediaUrl(), MediaManager.getStreamType(v.getContext()));
            }
        } else if (message.getSendType() == 1) {
            if (noPlayIcon.getVisibility() == View.VISIBLE) {
                noPlayIcon.setVisibility(View.INVISIBLE);
                MessageDao.markRead(message);
            }

            // Before the fire activity starts, list loading is paused and the adapter keeps
            // callback as its pending holder.
            if (adapter.getSentTime(message) == null) {
                ChatSessionFragment.setLoadPaused(true);
                adapter.setPendingHolder(callback);
                ActivityFire.startFireForResult(v.getContext(), message);
            }
        }
    }

    /**
     * Clears this row's selection and animation when the prepared audio belongs to another
     * message.
     */
    @Override
    public void onPrepared() {
        if (!isCurrentAudioPlaying()) {
            resetAnimation();
        }
    }

    @Override
    public void onStart() {
        // Stop comes before start so the animation restarts; the playing row is selected, clears
        // stoppedByUser and, if its unplayed icon shows, hides it and marks the message read.
        if (isCurrentAudioPlaying()) {
            stoppedByUser = false;
            audioLayout.setSelected(true);
            animView.setSelected(true);
            speakerAnim.stop();
            speakerAnim.start();

            if (noPlayIcon.getVisibility() == View.VISIBLE) {
                noPlayIcon.setVisibility(View.INVISIBLE);
                MessageDao.markRead(message);
            }
        } else {
            speakerAnim.stop();
        }
    }

    /**
     * Only the row of the current URL deselects and stops its animation; stoppedByUser is left as
     * it is.
     */
    @Override
    public void onStop() {
        if (isCurrentAudioPlaying()) {
            speakerAnim.stop();
            audioLayout.setSelected(false);
            animView.setSelected(false);
        }
    }

    /**
     * Resets the animation for every holder that is called, then schedules AudioAutoPlayTask 50 ms
     * later on the layout, only for the current audio and only when no user stop ended it.
     */
    @Override
    public void onComplete() {
        resetAnimation();

        // 播放结束后自动播放下一条未读语音
        if (isCurrentAudioPlaying() && !stoppedByUser) {
            audioLayout.postDelayed(new AudioAutoPlayTask(this), 50);
        }
    }

    /**
     * Pausing the current audio stops MediaManager rather than pausing it, then resets this row.
     */
    @Override
    public void onPause() {
        if (isCurrentAudioPlaying()) {
            MediaManager.getInstance().stop();
            resetAnimation();
        }
    }

    /**
     * Loads a fresh speaker drawable as animView's background and takes speakerAnim from it, so
     * each reset replaces the AnimationDrawable; both views end unselected. Does nothing while
     * animView is null.
     */
    private void resetAnimation() {
        if (animView != null) {
            Context context = itemView.getContext();
            Drawable frame = context.getResources()
                    .getDrawable(R.drawable.icon_speaker_anim_chat_list_other2);
            ViewCompat.setBackground(animView, frame);
            speakerAnim = (AnimationDrawable) animView.getBackground();
            animView.setSelected(false);
            audioLayout.setSelected(false);
        }
    }

    /**
     * Returns true so the long press is consumed and no click follows it.
     */
    @Override
    public boolean onLongClick(View v) {
        showOperationMenu();
        return true;
    }

    /**
     * The first item names the mode to switch to, with music wording in call mode and in-call
     * wording otherwise; the second item is labelled delete.
     */
    @Override
    protected void showOperationMenu() {
        String selectSpeaker = AppSettings.isInCallMode(itemView.getContext()) ?
                itemView.getContext().getResources().getString(R.string.setting_audio_mode_music) :
                itemView.getContext().getResources().getString(R.string.setting_audio_mode_incall);
        menuDialog = DialogHelper.showListDialog(itemView.getContext(), senderNick, new CharSequence[]{
                selectSpeaker,
                itemView.getContext().getResources().getString(R.string.delete_audio)
        }, new AudioDialogClickListener(this));
        menuDialog.show();
    }

    /**
     * Sends a type-4 loopback carrying this message; AudioDialogClickListener calls it for tag 1.
     */
    @Override
    protected void sendRequest() {
        LoopBack loopBack = new LoopBack();
        loopBack.setType(4);
        loopBack.setData(message);
        ProtocolManager.getInstance().sendLoopBack(loopBack);
    }
}
