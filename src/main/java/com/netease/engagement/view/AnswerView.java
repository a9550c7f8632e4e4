/*
 * A list-item layout that shows one answer: the author's head, nick and level, the text, up to
 * three photos, a video cover, a voice clip and praise/step buttons. The constructors only keep
 * the context, and the child views are found in onFinishInflate, so the view has to come from XML
 * and have finished inflating before bindData fills it from an AwardJoinInfo. Every click goes
 * through the one onClick switch, which opens other screens, starts or stops voice playback, or
 * passes the item position to voteListener. The view registers as a MediaCallback on the
 * MediaManager singleton, and those callbacks stop or rebuild the speaker animation that onClick
 * uses to tell whether this item is the one playing.
 */
package com.netease.engagement.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.common.image.ImageLoadTask;
import com.netease.date.R;
import com.netease.idate.album.viewer.view.ActivityImageBrowser;
import com.netease.engagement.activity.ActivityUserPage;
import com.netease.engagement.activity.ActivityVideoPlay;
import com.netease.engagement.b.GiftImageLoader;
import com.netease.engagement.util.TimeUtil;
import com.netease.engagement.widget.LevelDrawableHelper;
import com.netease.engagement.widget.LoadingImageView;
import com.netease.service.dialog.DialogHelper;
import com.netease.service.media.MediaCallback;
import com.netease.service.media.MediaManager;
import com.netease.service.media.PlayState;
import com.netease.service.protocol.meta.AwardJoinInfo;
import com.netease.service.protocol.meta.RankUserInfo;
import com.netease.util.DisplayUtils;

import java.util.ArrayList;

/**
 * Shows a single answer: the author, the content, its media and the vote buttons.
 */
public class AnswerView extends RelativeLayout implements View.OnClickListener, MediaCallback {
	
	/**
	 * inflate with a non-null parent attaches the layout to that parent and returns the parent, so
	 * this is the view itself and findViewById on it searches the inflated children.
	 */
	private View rootView;	// 根view

	private HeadView headView;					// female's avart
	private TextView nickText, levelText, femaleRealText;			// female's nick
	private RelativeLayout winnerLayout;				// having winner flag
	private TextView flagText;			// no winner flag or show "vote for her" text button
	private ImageView flagImage;			// show "vote for her" icon
	
	private TextView contentText;		// content
	
	private LinearLayout imageContainer;	// image container
	private LoadingImageView image1, image2, image3;		// image
	
	private ImageView videoImage, crownImage;	// video icon
	private TextView audioAnimText, audioTimeText;				// audio anim icon
	private RelativeLayout audioLayout, videoLayout;						// audio vodeo layout
	private FrameLayout imageFrame;		// no video or audio ,hide this view
	
	private LinearLayout noContentLayout;	// no content to show this view
	private LinearLayout hasContentLayout;
	
	private LinearLayout stepButton;
	private LinearLayout praiseButton;
	private ImageView stepImage;
	private ImageView praiseImage;
	
	private LinearLayout bottomLayout;		// vote button 
	private TextView stepText;
	private TextView praiseText;
	private TextView answerLineView;			// line between answer

	/**
	 * Taken from audioAnimText's background in bindData and replaced in resetAudioAnim; onClick
	 * reads isRunning on it to decide whether a click on the audio row should stop or start
	 * playback.
	 */
	private AnimationDrawable audioAnimation;

	private Context context;
	/**
	 * Package-visible; set only in the has-content branch of bindData and read by onClick and
	 * showOptionsDialog for the photo list, video and voice urls and removeTimes.
	 */
	AwardJoinInfo awardInfo;
	
	// data
	private int position;		// item position passed to the vote callback
	private RankUserInfo rankUser;		// the user data
	
	/**
	 * Package-visible; vote clicks call onStep or onPraise on it with position, so the owner must
	 * assign it before the vote buttons can be clicked.
	 */
	VoteCallback voteListener;

	/**
	 * Holds the list of options from showOptionsDialog, which is built again on each click of the
	 * flag text.
	 */
	AlertDialog choiceDialog;			// winner choice dialog
	/**
	 * Reassigned each time: a plain CustomDialog-styled Dialog in bindData, then whichever confirm
	 * dialog was shown last.
	 */
	Dialog dialog;

	long recordTime;
	
	/**
	 * Stays null until the first bindData, so attach and detach skip listener registration for a
	 * view that has never been bound.
	 */
	private MediaManager mediaPlayer;
	
	/**
	 * None of the constructors inflate anything; the children are bound only in onFinishInflate.
	 */
	public AnswerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public AnswerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public AnswerView(Context context) {
		super(context);
		this.context = context;
	}
	
	private void inflateLayout() {
		 LayoutInflater inflater = (LayoutInflater) getContext()
		 .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 rootView = inflater.inflate(R.layout.item_answer, this);
		bindViews();
	}
	
	/**
	 * The only place inflateLayout runs, so every child field stays null until XML inflation of
	 * this view has finished.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		inflateLayout();
		
	}

	/**
	 * Registers again when the view is attached after a detach, so a bound view that comes back on
	 * screen still gets playback callbacks.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mediaPlayer != null) {
			mediaPlayer.addListener(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregistering here stops a view that is off the window from receiving MediaManager
		// callbacks.
		super.onDetachedFromWindow();
		if (mediaPlayer != null) {
			mediaPlayer.removeListener(this);
		}
	}

	/**
	 * Each clickable child gets this view as its listener, and onClick tells them apart by view
	 * id.
	 */
	private void bindViews() {
		headView = (HeadView) rootView.findViewById(R.id.answer_female);
		nickText = (TextView) rootView.findViewById(R.id.answer_female_nick);
		
		winnerLayout = (RelativeLayout) rootView.findViewById(R.id.item_show_winner);
		flagText = (TextView) rootView.findViewById(R.id.answer_flag);
		flagImage = (ImageView) rootView.findViewById(R.id.image_answer_flag);
		
		contentText = (TextView) rootView.findViewById(R.id.answer_content);
		
		imageFrame = (FrameLayout) rootView.findViewById(R.id.answer_framelayout);
		imageContainer = (LinearLayout) rootView.findViewById(R.id.answer_img_lin);
		image1 = (LoadingImageView) rootView.findViewById(R.id.answer_img1);
		image2 = (LoadingImageView) rootView.findViewById(R.id.answer_img2);
		image3 = (LoadingImageView) rootView.findViewById(R.id.answer_img3);
		crownImage = (ImageView) rootView.findViewById(R.id.answer_crown);
		
		videoImage = (ImageView) rootView.findViewById(R.id.answer_video_img);
		audioLayout = (RelativeLayout) rootView.findViewById(R.id.answer_audio_layout);
		audioAnimText = (TextView) rootView.findViewById(R.id.answer_audio_anim);
		audioTimeText = (TextView) rootView.findViewById(R.id.answer_audio_time);
		
		noContentLayout = (LinearLayout) rootView.findViewById(R.id.answer_no_content);
		hasContentLayout = (LinearLayout) rootView.findViewById(R.id.answer_has_content);
		
		stepButton = (LinearLayout) rootView.findViewById(R.id.btn_setp);
		praiseButton = (LinearLayout) rootView.findViewById(R.id.btn_praise);
		stepImage = (ImageView) rootView.findViewById(R.id.img_setp);
		praiseImage = (ImageView) rootView.findViewById(R.id.img_praise);
		
		videoLayout = (RelativeLayout) rootView.findViewById(R.id.answer_video_re);
		
		bottomLayout = (LinearLayout) rootView.findViewById(R.id.answer_bottom);
		answerLineView = (TextView) rootView.findViewById(R.id.answer_line);
		stepText = (TextView)rootView.findViewById(R.id.step_txt);
		praiseText = (TextView)rootView.findViewById(R.id.praise_txt);
		femaleRealText = (TextView) rootView.findViewById(R.id.answer_female_real);
		levelText = (TextView) rootView.findViewById(R.id.answer_lv);

		headView.setOnClickListener(this);

		// set image click response
		image1.setOnClickListener(this);
		image2.setOnClickListener(this);
		image3.setOnClickListener(this);
		
		// set video\audio click response
		videoImage.setOnClickListener(this);
		audioLayout.setOnClickListener(this);
		
		// vote button response
		stepButton.setOnClickListener(this);
		praiseButton.setOnClickListener(this);
		
		flagText.setOnClickListener(this);
	}
	
	/**
	 * Fills the item from one answer; hideBottom hides the vote row, and pickVisible allows the
	 * vote-for-her label for states 0, 1 and 6. With isNoContent only the two layouts are toggled,
	 * and all other fields keep the values from the last bind.
	 */
	public void bindData(AwardJoinInfo answer, int position, boolean hideBottom, boolean pickVisible, long recordTime) {
		if(answer.isNoContent){
			noContentLayout.setVisibility(View.VISIBLE);
			hasContentLayout.setVisibility(View.GONE);
		}else{
			noContentLayout.setVisibility(View.GONE);
			hasContentLayout.setVisibility(View.VISIBLE);
			this.recordTime = recordTime;
			this.position = position;
			this.awardInfo = answer;
			// The background of audioAnimText has to be an AnimationDrawable, or this cast throws.
			audioAnimation = (AnimationDrawable) audioAnimText.getBackground();
	
			// set female's info
			RankUserInfo user = answer.user;
			if (user != null) {
				rankUser = user;
				headView.setHeadInfo(rankUser.isVip, 1, rankUser.portraitUrl192, rankUser.sex);
				nickText.setText(""+rankUser.nick);
				// The crown image is loaded only for a non-zero crownId; its visibility is set a
				// few lines below.
				if (user.crownId != 0) { 
					GiftImageLoader.load(user.crownId, crownImage, false);
				}
	
				if (user.hasVideoAuth) {
					femaleRealText.setVisibility(View.VISIBLE);
				} else {
					femaleRealText.setVisibility(View.GONE);
				}		
				levelText.setCompoundDrawables(LevelDrawableHelper.getLevelDrawable(context, user.level), null, null, null);
			}
	
			// is winner or vote for her
			flagText.setText("");
			if (user != null && user.crownId != 0) { 
				crownImage.setVisibility(View.VISIBLE);
			}else{
				crownImage.setVisibility(View.INVISIBLE);	
			}
			// For a winner only the icon is hidden; flagText keeps its earlier visibility with the
			// empty text set above.
			if (answer.isWinner) {
				flagImage.setVisibility(View.GONE);
			} else {
				if (pickVisible) {
					// The label and icon are shown only for state 0, 1 or 6; any other state hides
					// both, and so does pickVisible being false.
					if(awardInfo.state == 0 || awardInfo.state == 1 || awardInfo.state == 6){
						dialog = new Dialog(context, R.style.CustomDialog);
						flagText.setBackgroundResource(R.color.transparent);
						flagText.setText(context.getString(R.string.vote_for_her));
						flagText.setVisibility(View.VISIBLE);
						flagImage.setVisibility(View.VISIBLE);
					}else {
						flagImage.setVisibility(View.GONE);
						flagText.setVisibility(View.GONE);
					}
				} else {
					flagText.setVisibility(View.GONE);
					flagImage.setVisibility(View.GONE);
				}
			}
			// set content
			if (answer.content == null || answer.content.equals("")) {
				contentText.setVisibility(View.GONE);
			} else {
				contentText.setVisibility(View.VISIBLE);
				
			}
			// A null content turns into the text null here, but in that case the view was already
			// set to GONE above.
			contentText.setText(""+answer.content);
			
			// set vote button
			if (hideBottom) {
				answerLineView.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
			} else {
				answerLineView.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.VISIBLE);
			}
			
			// set images
			ArrayList<String> images = answer.photoList;
			// The media frame is hidden only when there are no photos, no video cover and no voice
			// url; any one of them shows it.
			if ((images == null || images.size() == 0)
					&& (answer.videoCoverUrl == null || answer.videoCoverUrl.isEmpty())
					&& (answer.voiceUrl == null || answer.voiceUrl.isEmpty())) {
				imageFrame.setVisibility(View.GONE);
			} else {
				imageFrame.setVisibility(View.VISIBLE);
			}
			if (images != null && images.size() != 0) {
				imageContainer.setVisibility(View.VISIBLE);
				// All three are hidden first, and then the switch shows the first n; a list longer
				// than three matches no case, so all three stay hidden inside a visible container.
				image1.setVisibility(View.GONE);
				image2.setVisibility(View.GONE);
				image3.setVisibility(View.GONE);
				switch (answer.photoList.size()) {
				case 3:
					image1.setVisibility(View.VISIBLE);
					image2.setVisibility(View.VISIBLE);
					image3.setVisibility(View.VISIBLE);
					loadImage(image1, answer.photoList.get(0));
					loadImage(image2, answer.photoList.get(1));
					loadImage(image3, answer.photoList.get(2));
					break;
				case 2:
					image1.setVisibility(View.VISIBLE);
					image2.setVisibility(View.VISIBLE);
					loadImage(image1, answer.photoList.get(0));
					loadImage(image2, answer.photoList.get(1));
					break;
				case 1:
					image1.setVisibility(View.VISIBLE);
					loadImage(image1, answer.photoList.get(0));
					break;
				}
			} else {
				imageContainer.setVisibility(View.GONE);
			}
	
			// set video
			if (answer.videoCoverUrl == null || answer.videoCoverUrl.isEmpty()) {
				videoImage.setVisibility(View.GONE);
				videoLayout.setVisibility(View.GONE);
			} else {
				videoImage.setVisibility(View.VISIBLE);
				videoLayout.setVisibility(View.VISIBLE);
				// The cover url is passed to an ImageLoadTask built for videoImage, which is kept
				// as the view's tag.
				videoImage.setTag(new ImageLoadTask(videoImage, answer.videoCoverUrl, true));
			}
	
			// set audio
			if (answer.voiceUrl == null || answer.voiceUrl.isEmpty()) {
				audioLayout.setVisibility(View.GONE);
			} else {
				// The duration is multiplied by 1000 before formatting, e.g. 15 becomes 15000.
				audioTimeText.setText(TimeUtil.formatDuration(awardInfo.duration*1000));
				audioLayout.setVisibility(View.VISIBLE);
			}
			
			
			// The listener is added on every bind of the shared singleton, which lets attach,
			// detach and onClick use the mediaPlayer field afterwards.
			mediaPlayer = MediaManager.getInstance();
			mediaPlayer.addListener(this);
			
			// A count of zero shows the label string instead of the number 0.
			if(answer.praiseCount == 0){
				praiseText.setText(context.getString(R.string.praise));
			}else{
				praiseText.setText(""+answer.praiseCount);
			}
			
			if(answer.stepCount == 0){
				stepText.setText(context.getString(R.string.step));
			}else{
				stepText.setText(""+answer.stepCount);
			}

			// Status 0 gives gray and clickable, 1 purple and clickable, 2 a disabled icon with
			// clicks turned off; any other value leaves the styling from the last bind.
			switch (answer.praiseStatus) {
			case 0:
				praiseText.setTextColor(context.getResources().getColor(R.color.info_audio_txt_color));	
				praiseImage.setBackgroundResource(R.drawable.icon_praise_gray_s);
				praiseButton.setClickable(true);
				break;
			case 1:
				praiseText.setTextColor(context.getResources().getColor(R.color.purple_dark_new));
				praiseImage.setBackgroundResource(R.drawable.icon_praise_purple_s);
				praiseButton.setClickable(true);
				break;
			case 2:
				praiseText.setTextColor(context.getResources().getColor(R.color.dynamic_send_hint));
				praiseImage.setBackgroundResource(R.drawable.icon_praise_gray_s_disabled);
				praiseButton.setClickable(false);
				break;
			default:
				break;
		    }
			
			switch (answer.stepStatus) {
			case 0:
				stepText.setTextColor(context.getResources().getColor(R.color.info_audio_txt_color));
				stepImage.setBackgroundResource(R.drawable.icon_trample_gray_s);
				stepButton.setClickable(true);
				break;
			case 1:
				stepText.setTextColor(context.getResources().getColor(R.color.purple_dark_new));
				stepImage.setBackgroundResource(R.drawable.icon_trample_purple_s);
				stepButton.setClickable(true);
				break;
			case 2:
				stepText.setTextColor(context.getResources().getColor(R.color.dynamic_send_hint));
				stepImage.setBackgroundResource(R.drawable.icon_trample_gray_s_disabled);
				stepButton.setClickable(false);
				break;
			default:
				break;
			}
		}
	}
	
	// load image
	private void loadImage(LoadingImageView view, String url) {
		// 80dp in pixels; at a density of 2 this is 160, so the view's image size is set to
		// 320x320 while the load asks for 160x160. The old bitmap is cleared first so a reused
		// view does not show the previous photo while the new one loads.
		int size = DisplayUtils.dipToPx(context, 80.0F);
		view.setImageBitmap(null);
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		view.setImageSize(size * 2, size * 2);
		view.loadImage(url, size, size);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.answer_female:
			if (rankUser != null)
				ActivityUserPage.start(context, String.valueOf(rankUser.uid),String.valueOf(rankUser.sex));
			break;

		case R.id.answer_flag:
			// Only an answer that is not the winner opens the options list.
			if(!awardInfo.isWinner)
				showOptionsDialog();	
			break;

		case R.id.answer_img1:
			// The index passed matches the image clicked, so the browser opens at that photo in
			// photoList.
			ActivityImageBrowser.start(context, v, awardInfo.photoList, 0);
			break;
			
		case R.id.answer_img2:
			ActivityImageBrowser.start(context, v, awardInfo.photoList, 1);
			break;

		case R.id.answer_img3:
			ActivityImageBrowser.start(context, v, awardInfo.photoList, 2);
			break;

		case R.id.answer_video_img:
			ActivityVideoPlay.play(context, awardInfo.videoUrl);
			break;

		case R.id.answer_audio_layout:
			// Registers again because onCompletion and onError unregister this view, and a later
			// click must still get callbacks.
			MediaManager.getInstance().addListener(this);
			// A click toggles playback: while this item is playing it stops the audio, otherwise it
			// starts the animation and plays voiceUrl.
			if (PlayState.PLAYING == mediaPlayer.getState() && audioAnimation.isRunning()) {
				MediaManager.getInstance().stop();
				audioAnimation.stop();
			} else {
				// Playing while this item's animation is not running means some other clip is
				// playing, so it is stopped before this clip starts.
				if (PlayState.PLAYING == mediaPlayer.getState()) {
					MediaManager.getInstance().stop();
				}
				audioAnimation.start();
				MediaManager.getInstance().play(awardInfo.voiceUrl,
						MediaManager.getStreamType(v.getContext()));
			}
			break;
			
		case R.id.btn_setp:
			voteListener.onStep(position);
			break;

		case R.id.btn_praise:
			voteListener.onPraise(position);
			break;
		}
	}

	/**
	 * Preparing and starting need no change here, because onClick has already started the
	 * animation.
	 */
	@Override
	public void onPrepare() {
	}

	@Override
	public void onPlay() {
	}

	/**
	 * Stopping only halts the current animation frame; the drawable is rebuilt only on completion
	 * or error.
	 */
	@Override
	public void onStop() {
		audioAnimation.stop();
	}

	/**
	 * Unregisters and then rebuilds the speaker drawable, so the icon goes back to its first frame
	 * and audioAnimation points to an animation that is not running.
	 */
	@Override
	public void onCompletion() {
		MediaManager.getInstance().removeListener(this);
		resetAudioAnim();
	}

	@Override
	public void onError() {
		// Resets the shared player before unregistering, and then restores the speaker icon in the
		// same way as on completion.
		MediaManager.getInstance().reset();
		MediaManager.getInstance().removeListener(this);
		resetAudioAnim();
	}

	/**
	 * Loads a new drawable, sets it as the background and reads it back into audioAnimation;
	 * without that last step onClick would still check the old drawable's isRunning.
	 */
	private void resetAudioAnim() {
		if (audioAnimText != null) {
			Drawable d = context.getResources().getDrawable(
					R.drawable.icon_speaker_anim_answer);
			com.handmark.pulltorefresh.library.internal.ViewCompat.setBackground(audioAnimText, d);
			audioAnimation = (AnimationDrawable) audioAnimText.getBackground();
		}
	}



	/**
	 * Builds the message from the portrait and freeze flags, and each case ends with the
	 * cannot-reverse line; e.g. no portrait and frozen gives the combined warning plus that line.
	 * A null info shows nothing. The confirm listener is given this view.
	 */
	final void showWinnerDialog(AwardJoinInfo info) {
		if (info != null) {
			String s = "";
	
			if (!info.hasPortrait && info.hasFreeze) {
				s = context.getResources().getString(R.string.tips_for_choose_winner_without_avart_and_frozen)
						+ "\n" + context.getResources().getString(R.string.tips_for_choose_winner_cannot_reverse);
			} else if (!info.hasPortrait) {
				s = context.getResources().getString(R.string.tips_for_choose_winner_without_avart)
						+ "\n" + context.getResources().getString(R.string.tips_for_choose_winner_cannot_reverse);
			} else if (info.hasFreeze) {
				s = context.getResources().getString(R.string.tips_for_choose_winner_frozen)
						+ "\n" + context.getResources().getString(R.string.tips_for_choose_winner_cannot_reverse);
			} else {
				s = context.getResources().getString(R.string.tips_for_choose_winner_cannot_reverse);
			}
			dialog  = DialogHelper.createConfirmDialog(context, null, s, getResources().getString(R.string.cancel), getResources().getString(R.string.confirm), new WinnerConfirmListener(this));
			dialog.show();
			dialog.setCanceledOnTouchOutside(false);
		}
	}

	/**
	 * The same confirm dialog pattern as showWinnerDialog, with a fixed remove message and a
	 * RemoveConfirmListener given this view.
	 */
	final void showRemoveDialog() {
		dialog  = DialogHelper.createConfirmDialog(context, null, context.getString(R.string.remove_confirm), getResources().getString(R.string.cancel), getResources().getString(R.string.confirm), new RemoveConfirmListener(this));
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * The list is built again on every call, so its items follow the current removeTimes value.
	 */
	private void showOptionsDialog() {
		final CharSequence[] items;
		// For example, removeTimes 2 gives two items, the set-winner text and the remove text
		// followed by " (2)"; zero or less gives the set-winner item alone.
		if (awardInfo.removeTimes > 0) {
			items = new CharSequence[] {
					context.getString(R.string.set_winner),
					context.getString(R.string.remove_award) + " ("
							+ awardInfo.removeTimes + ")" };
		} else {
			items = new CharSequence[] { context
					.getString(R.string.set_winner) };
		}

		// The selection goes to an OptionSelectListener that is given this view.
		choiceDialog = DialogHelper.createListDialog(context, null, items, new OptionSelectListener(this));
		choiceDialog.show();
	}

	
}
