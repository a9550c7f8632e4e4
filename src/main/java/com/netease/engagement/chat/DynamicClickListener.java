/*
 * Single click handler shared by the views of one dynamic item. It switches on the clicked view's
 * id and reads the renderer's current info, context and callbacks at click time. Several branches
 * pause shared playback before moving to another screen. Several branches cast the context to
 * Activity, so the renderer must live in an Activity. Praise posts an optimistic PraiseState
 * before its request, and PraisePostCallback reports a failure later.
 */
package com.netease.engagement.chat;

import android.app.Activity;
import android.view.View;

import com.netease.date.R;
import com.netease.idate.animation.DeepLinkRouter;
import com.netease.idate.album.video.player.VideoPlayerActivity;
import com.netease.idate.api.IdateApi;
import com.netease.idate.chat.view.ActivitySession;
import com.netease.idate.dynamic.view.ActivityDynamicDetail;
import com.netease.idate.dynamic.view.ActivityPraiseList;
import com.netease.idate.meida.PlayerCenter;
import com.netease.idate.model.PraiseState;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.webview.ActivityCommonWebEntrance;
import com.netease.service.media.MediaManager;
import com.netease.service.protocol.meta.PraiseResult;

//动态中对个人以及动态操作的集合
class DynamicClickListener implements View.OnClickListener {
    final DynamicItemRenderer holder;

    DynamicClickListener(DynamicItemRenderer holder) {
        this.holder = holder;
    }

	/*
     * 1.个人头像跳转
	 * 2.评论列表等详细信息的跳转
	 * 3.聊天按钮点击
	 * 4.赠送皇冠
	 */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.dynamic_sender_portrait:
            case R.id.dynamic_sender_nick:
                //跳转到个人详细信息
                DeepLinkRouter.openUserPage((Activity) holder.context, holder.info.user.uid, holder.info.user.sex);
                break;
            case R.id.mImageViewMoreOption:
                // If actionCallback is null, the more-option tap is ignored. The mediaCallback
                // used below has no such check and must be set.
                if (holder.actionCallback != null) {
                    holder.actionCallback.onMoreOptionClick(holder, holder.info);
                }
                break;
            case R.id.dynamic_ad_close:
                holder.mediaCallback.onAdClosed(holder.info);
                break;
            case R.id.dynamic_delete:
                holder.showDeleteDialog(holder.info.id);
                break;
            case R.id.owner_delete_dynamic:
                holder.showRemoveDialog(holder.info.id, holder.info.getCircleId());
                break;
            case R.id.dynamic_media_container:
            case R.id.dynamic_media_icon:
                // Type 1 pauses the inline player and passes this dynamic's current position to
                // the full-screen video player, so that player can start from the same point.
                if (holder.info.type == 1) {
                    PlayerCenter playerCenter = PlayerCenter.getInstance();
                    playerCenter.pause();

                    int currentPosition = playerCenter.getPositionFor(holder.info.id);
                    VideoPlayerActivity.start(holder.context, holder.info.videoUrl, holder.info.coverUrl, currentPosition);
                } else if (holder.info.type == 2) {
                    // For type 2, the media icon's selected state serves as the play toggle: if it
                    // is selected, MediaManager stops; otherwise playback starts and the item is
                    // marked as playing.
                    if (holder.mediaIcon.isSelected()) {
                        MediaManager.getInstance().stop();
                    } else {
                        // The listener is set before play so that the renderer receives this
                        // clip's playback events.
                        MediaManager.getInstance().setListener(holder);
                        MediaManager.getInstance().play(holder.info.voiceUrl, MediaManager.getPlayMode(holder.context));
                        holder.mediaIcon.setSelected(true);
                        holder.info.playingVoice = true;
                        holder.mediaCallback.onVoicePlayingChanged(true);
                    }
                }
                break;
            case R.id.dynamic_ad_image:
                if (DeepLinkRouter.handleDeepLink((Activity) holder.context, holder.info.activityUrl) == -1) {
                    ActivityCommonWebEntrance.start(holder.context, holder.info.activityUrl, true);
                }
                break;
            case R.id.dynamic_content:
            case R.id.dynamic_comment:
                // In fullMode, content and comment taps do nothing. Otherwise the detail page
                // opens with the fifth flag true, where the content span passes false.
                if (!holder.fullMode) {
                    PlayerCenter.getInstance().pause();
                    ActivityDynamicDetail.start(holder.context, holder.info.uid, holder.info.id, holder.inDetail, true, holder.showUserCp);//跳转到个人动态详细信息
                }
                break;
            case R.id.dynamic_praisers_layout:
                ActivityPraiseList.start(holder.context, holder.info.uid, holder.info.id);
                break;
            case R.id.dynamic_top_cheer_portrait:
            // mostValuableSender must be non-null whenever these views can be clicked, or this
            // dereference throws.
            case R.id.dynamic_top_cheer_nick:
                //跳转到个人详细信息
                DeepLinkRouter.openUserPage((Activity) holder.context, holder.info.mostValuableSender.getUid(),
                        holder.info.mostValuableSender.getSex());
                break;
            case R.id.dynamic_chat: {
                // Playback is paused before the chat session opens with the renderer's chat user
                // and this dynamic.
                PlayerCenter.getInstance().pause();
                ActivitySession.start(holder.context, holder.getChatUserInfo(), holder.info);
            }

            break;
            case R.id.dynamic_praise: {
                // A true PraiseState is posted before the request as an optimistic update keyed by
                // the dynamic id. On failure, PraisePostCallback posts a false state carrying the
                // error.
                PraiseState state = new PraiseState(true);
                PraiseResult result = new PraiseResult();
                result.setDid(holder.info.id);
                state.setResult(result);
                EventBus.getDefault().post(state);
                IdateApi.getInstance().praiseDynamic(holder.info.uid, holder.info.id, new PraisePostCallback(this));
                break;
            }
            case R.id.dynamic_cheer:
                // The gift view receives the tip text, a crown tip resource, the recipient user
                // and the dynamic before it is shown.
                holder.giftView.setRecipient(holder.context.getString(R.string.send_gift_tip_for_dynamic), R.string.send_gift_tip_for_dynamic_has_crown, holder.info.user, holder.info);
                holder.giftView.show();//将弹出框显示出来
                break;
            default:
                break;
        }
    }
}
