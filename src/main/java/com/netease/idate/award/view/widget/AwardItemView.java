/*
 * Renders one award entry for a list or a detail screen: the publisher's info, the content text,
 * photos or a music or circle attachment, the gift, the join state, a countdown, and a bottom bar
 * with the remaining time, comments and a join action. setData is the entry point. It stores the
 * AwardInfo and then runs the update steps in a fixed order, and several of those steps first
 * reset the views they own so that a reused view drops the previous award. Package-private fields
 * such as context, awardInfo, contentText, joinCountText, photoParams, avatarParams, joinedUids
 * and optionsDialog are shared with the small listener and runnable classes in this package, which
 * read them when they fire. GIF cells are driven by a GifViewManager that is rebuilt on each photo
 * bind and is started or stopped through playGifs and stopGifs.
 */
package com.netease.idate.award.view.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.android.util.DisplayUtils;
import com.netease.date.R;
import com.netease.engagement.b.GiftImageLoader;
import com.netease.engagement.view.HeadView;
import com.netease.idate.award.view.ActivityAwardDetails;
import com.netease.idate.award.view.ActivityAwardJoinList;
import com.netease.idate.circle.common.module.CircleInfo;
import com.netease.idate.circle.detail.view.MoreTextView;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.image.view.GifView;
import com.netease.idate.image.view.GifViewManager;
import com.netease.idate.music.view.AwardPublishMusicView;
import com.netease.idate.profile.view.ActivityUserPage;
import com.netease.service.config.AppSettings;
import com.netease.service.db.account.AccountManager;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.AwardInfo;
import com.netease.service.protocol.meta.AwardUserInfo;
import com.netease.service.protocol.meta.GiftInfo;
import com.netease.service.protocol.meta.JoinAward;
import com.netease.service.protocol.meta.RankUserInfo;
import com.netease.service.protocol.meta.SmallPortraitInfo;
import com.netease.util.MessageUtil;

import java.util.ArrayList;
import java.util.LinkedList;

public class AwardItemView extends RelativeLayout implements View.OnClickListener {

	private ImageView commentIcon;

	private RelativeLayout participateContainer;

	private TextView authText;
	private TextView outSeaText;
	private TextView levelText;
	private TextView ageText;
	private View dividerView;
	private AwardPublishMusicView musicView;

	ViewGroup mediaContainer; // 有可能包含图片也有可能只有声音

	private AwardCircleView circleView;

	AwardInfo awardInfo;
	private RankUserInfo awardUser;

	private int praiseText;

	/**
	 * Join progress as "joined/limit", written by showJoiners and read later by
	 * JoinerAvatarUpdater for the count badge.
	 */
	String joinCountText;

	/**
	 * Size of the join-count badge, 43x32 dp, created in showJoiners before the avatar runnable is
	 * posted.
	 */
	LinearLayout.LayoutParams avatarParams;
	/**
	 * Set to true by AwardItemLongClickListener when the content text is long-pressed.
	 */
	boolean longPressed;
	/**
	 * The long-press options dialog, kept so AwardItemMenuClickListener can dismiss it after a
	 * choice.
	 */
	AlertDialog optionsDialog;

	private GifViewManager gifManager;
	private View rootView;
	private LinearLayout contentContainer;
	private RelativeLayout basicInfoContainer;
	private HeadView publisherPortrait;
	private TextView publisherNick;
	private LinearLayout contentLayout;
	MoreTextView contentText;
	private LinearLayout photosLayout;

	GifView firstGif;
	GifView secondGif;
	GifView thirdGif;

	private TextView waitingText;
	private RelativeLayout giftContainer;
	private TextView giftPriceText;
	private ImageView giftImage;
	private RelativeLayout winnerContainer;
	private HeadView winnerPortrait;
	private TextView winnerNick;
	private RelativeLayout joinerListContainer;
	private TextView counterText;
	private ImageView topFlag;
	private RelativeLayout remainTimeContainer;
	private RelativeLayout commentContainer;

	/**
	 * Photo cells bound for the current award, in display order; showPhotos clears and refills it
	 * and then hands it to a new GifViewManager.
	 */
	private LinkedList<GifView> gifViews = new LinkedList<GifView>();

	/**
	 * Compound drawables of the remaining-time text, captured on the first bind so they can be put
	 * back after a bind that cleared them.
	 */
	private Drawable[] remainTimeDrawables;

	/**
	 * True on the detail screen: the content is set in full, the counter is hidden, and taps that
	 * would open the details screen do nothing.
	 */
	boolean viewDetail = false;
	/**
	 * Uids already drawn as avatars during one JoinerAvatarUpdater run; the runnable sets it to
	 * null at the end and recreates it when needed.
	 */
	ArrayList<Long> joinedUids = new ArrayList<Long>();
	boolean showJoiner = true;
	private boolean isUserPage = false;

	/**
	 * True when the publisher's uid equals the logged-in user's id; it is passed to the join-list
	 * screen when the winner area is tapped.
	 */
	boolean isOwner = false;
	/**
	 * Wrap-content params with a 4 dp right margin, shared by every joiner avatar the runnable
	 * adds.
	 */
	LinearLayout.LayoutParams photoParams;
	ArrayList<String> photoList;
	/**
	 * Side length of each square photo cell, computed once in initViews from the screen width.
	 */
	int photoWidth = 0;
	Context context;

	/**
	 * Set to true when showPhotos starts playback on its own; this class never sets it back to
	 * false.
	 */
	public boolean gifPlaying = false;

	private int position = 0;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setFirstGifAutoPlay(boolean firstGifAutoPlay) {
		this.firstGifAutoPlay = firstGifAutoPlay;
	}

	/**
	 * When true, which is the default, showPhotos starts GIF playback as soon as it has loaded the
	 * cells; it must be set before setData to affect that bind.
	 */
	private boolean firstGifAutoPlay = true;

	public void setViewDetail(boolean detail) {
		this.viewDetail = detail;
	}

	public void setPraiseTxt(int praiseText) {
		this.praiseText = praiseText;
	}

	public void setUserPage(boolean userPage) {

		isUserPage = userPage;
	}

	/**
	 * The context is stored because the bind steps and the package listeners read this field
	 * rather than getContext().
	 */
	public AwardItemView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	/**
	 * Inflates item_award_view into this layout, caches the child views, sizes the photo cells and
	 * sends taps on most regions to onClick.
	 */
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.item_award_view, this);
		rootView.findViewById(R.id.award_operations).setBackgroundDrawable(null);
		dividerView = rootView.findViewById(R.id.mViewDivider);

		contentContainer = (LinearLayout) rootView
				.findViewById(R.id.award_content_container);

		basicInfoContainer = (RelativeLayout) rootView
				.findViewById(R.id.award_basic_info);
		publisherNick = (TextView) rootView
				.findViewById(R.id.award_publisher_nick);
		publisherPortrait = (HeadView) rootView
				.findViewById(R.id.award_publisher_portrait);

		contentLayout = (LinearLayout) rootView
				.findViewById(R.id.award_content);
		contentText = (MoreTextView) rootView
				.findViewById(R.id.mMoreTextView);

		photosLayout = (LinearLayout) rootView
				.findViewById(R.id.award_photos);
		firstGif = (GifView) rootView.findViewById(R.id.gif1);
		secondGif = (GifView) rootView.findViewById(R.id.gif2);
		thirdGif = (GifView) rootView.findViewById(R.id.gif3);

		giftContainer = (RelativeLayout) rootView
				.findViewById(R.id.award_gift_container);
		giftContainer.setVisibility(VISIBLE);

		giftPriceText = (TextView) rootView
				.findViewById(R.id.award_gift_usercp);
		adjustGiftMargin();

		giftImage = (ImageView) rootView
				.findViewById(R.id.award_gift_img);
		waitingText = (TextView) rootView.findViewById(R.id.award_waiting);
		joinerListContainer = (RelativeLayout) rootView
				.findViewById(R.id.award_joiner_list_container);
		winnerContainer = (RelativeLayout) rootView
				.findViewById(R.id.award_winner_container);
		winnerPortrait = (HeadView) rootView
				.findViewById(R.id.award_winner_portrait);
		winnerNick = (TextView) rootView.findViewById(R.id.award_winner_nick);
		counterText = (TextView) rootView
				.findViewById(R.id.award_activity_counter);
		topFlag = (ImageView) rootView.findViewById(R.id.award_top_flag);
		remainTimeContainer = (RelativeLayout) rootView
				.findViewById(R.id.award_remain_time_container);
		commentContainer = (RelativeLayout) rootView
				.findViewById(R.id.award_comment_container);
		commentIcon = (ImageView) rootView.findViewById(R.id.icon_comment);
		participateContainer = (RelativeLayout) rootView
				.findViewById(R.id.award_participate_container);
		outSeaText = (TextView) rootView.findViewById(R.id.mTextViewOutSea);

		ageText = (TextView) rootView.findViewById(R.id.mTextViewAge);
		authText = (TextView) rootView.findViewById(R.id.mTextViewAuth);
		levelText = (TextView) rootView.findViewById(R.id.mTextViewLevel);
		// The music view stays hidden until updateExtraContent picks the music attachment.
		musicView = (AwardPublishMusicView) findViewById(R.id.mAwardPublishMusicView);
		musicView.setVisibility(GONE);

		mediaContainer = (ViewGroup) findViewById(R.id.mViewGroupMediaContent);
		MarginLayoutParams parentLP = (MarginLayoutParams) contentLayout.getLayoutParams();
		MarginLayoutParams childLP = (MarginLayoutParams) firstGif.getLayoutParams();
		// Every gap between cells uses the first cell's right margin. For example, a 1080 px
		// screen with 15 px side margins, 8 px gaps and 3 cells gives parentWidth 1050, padding 16
		// and photoWidth 1034 / 3 = 344.
		int parentWidth = getContext().getResources().getDisplayMetrics().widthPixels - parentLP.leftMargin
				- parentLP.rightMargin;
		int padding = childLP.rightMargin * (photosLayout.getChildCount() - 1);
		photoWidth = (parentWidth - padding) / photosLayout.getChildCount();

		photosLayout.setOnClickListener(this);
		contentContainer.setOnClickListener(this);

		publisherPortrait.setOnClickListener(this);
		contentLayout.setOnClickListener(this);
		basicInfoContainer.setOnClickListener(this);
		contentText.getTextView().setOnClickListener(this);

		giftContainer.setOnClickListener(this);
		winnerContainer.setOnClickListener(this);

		commentContainer.setOnClickListener(this);
		mediaContainer.setOnClickListener(this);

		circleView = (AwardCircleView) findViewById(R.id.mAwardCircleView);

	}

	/**
	 * 根据价格文字的字体下沿调整其底部间距
	 */
	private void adjustGiftMargin() {
		MarginLayoutParams params = (MarginLayoutParams) giftPriceText
				.getLayoutParams();
		// FontMetrics.bottom is a positive distance below the baseline, so negating it pulls the
		// text down by the font's lower overhang and 2 dp is added back; for example, a bottom of
		// 6.4 px truncates to -6, and with 2 dp = 6 px at 3x the margin is 0.
		float space = -giftPriceText.getPaint().getFontMetrics().bottom;
		params.bottomMargin = (int) space + DisplayUtils.dpToPx(2.0F);
		giftPriceText.setLayoutParams(params);
	}

	/**
	 * Returns the content container's current height, which is 0 before layout.
	 */
	public float getTopHeight() {
        return contentContainer.getHeight();
    }

    public void setData(AwardInfo item) {
		// A null item or publisher returns at once and leaves the previous binding on screen;
		// every later step relies on a non-null publisher.
		if (item == null) {
			return;
		}
		if (item.getAwardUser() == null) {
			return;
		}

		this.awardInfo = item;
		// bindAwardUser reads the awardInfo field rather than its argument, so awardInfo must be
		// assigned first.
		bindAwardUser(item);
		updateGift(item);

		// Appending "" always passes a String; a null content is shown as the text "null".
		if (viewDetail) {
			contentText.setText(item.getContent() + "");
		} else {
			contentText.setContentText(item.getContent() + "");
		}
		// A new long-click listener is attached on every bind.
		contentText.getTextView()
				.setOnLongClickListener(new AwardItemLongClickListener(this));
		// photoList must be set before updateExtraContent, because showPhotos reads this field and
		// not the item.
		this.photoList = item.getPhotoList();
		updateExtraContent(item); // 更新音乐和形象圈
		updateJoinState(item);// 参与状态
		updateCountdown(item);// 是否置顶和倒计时
		// On a user page the publisher header is disabled.
		if (isUserPage) {
			basicInfoContainer.setEnabled(false);
		} else {
			basicInfoContainer.setEnabled(true);
		}

		if (viewDetail) {
			counterText.setVisibility(GONE);
			// On the detail screen the comment area is no longer clickable and shows its icon; in
			// lists the icon is hidden, but the area still opens the details screen.
			commentContainer.setClickable(false);
			commentIcon.setVisibility(VISIBLE);
		} else {
			commentContainer.setClickable(true);
			commentIcon.setVisibility(INVISIBLE);
		}

		updateBottomBar(context, awardInfo, remainTimeContainer,
				commentContainer, participateContainer);
	}

	/**
	 * Hides all four media views first, then shows only what extraType selects: 0 for photos, 1
	 * for music and 2 for a circle. Any other type, or type 2 without circle info, leaves the
	 * whole media area hidden.
	 */
	private void updateExtraContent(AwardInfo item) {
		musicView.setVisibility(GONE);
		circleView.setVisibility(GONE);
		photosLayout.setVisibility(GONE);
		mediaContainer.setVisibility(GONE);

		switch (item.getExtraType()) {
		case 0:
			musicView.setVisibility(GONE);
			photosLayout.setVisibility(VISIBLE);
			mediaContainer.setVisibility(VISIBLE);
			showPhotos();
			break;
		case 1:
			musicView.setMusicItem(item.getSongInfo());
			musicView.setMusicMarkInfo(item.getRemarkInfo());
			// Choosing music inside the attachment is passed on as a tap on the media container.
			musicView.setMusicInterface(new AwardMusicCallback(this));
			musicView.setVisibility(VISIBLE);
			photosLayout.setVisibility(GONE);
			mediaContainer.setVisibility(VISIBLE);
			break;
		case 2:
			if (item.getCircleInfo() != null) {
				final CircleInfo info = item.getCircleInfo();
				circleView.bindCircleInfo(info);
				circleView.bindRemarkInfo(item.getRemarkInfo());
				circleView.setVisibility(VISIBLE);
				mediaContainer.setVisibility(VISIBLE);
				circleView.setOnClickListener(new CircleClickListener(this, info));
			}
			break;
		}
	}

	private void bindAwardUser(AwardInfo item) {
		awardUser = awardInfo.getAwardUser();
		// Ownership compares the publisher's uid with the id from AccountManager; updateBottomBar
		// repeats the same check on its own.
		isOwner = awardInfo.getAwardUser().getUid() == AccountManager
				.getInstance().getUserIdLong();
		publisherPortrait.setProfileWithVip(awardUser.getUid(), awardUser.isVip(), 2,
						awardUser.getPortraitUrl192(), awardUser.getSex(),
						awardUser.getCrownId());

		publisherNick.setText(awardUser.getNick());

		if (awardUser.isVip()) {
			publisherNick.setTextColor(context.getResources().getColor(
					R.color.vip_nick_color));
		} else {
			publisherNick.setTextColor(context.getResources().getColor(
					R.color.ct1));
		}

		// The abroad tag shows only for publishers marked abroad, and the auth tag is always
		// hidden.
		outSeaText.setVisibility(awardUser.isAbroad() ? VISIBLE : GONE);

		authText.setVisibility(GONE);
		// For example, level 5 is shown as "Lv5".
		levelText.setText(String.format("Lv%d", awardUser.getLevel()));
		ageText.setText(String.valueOf(awardUser.getAge()));
		ageText.setCompoundDrawablesWithIntrinsicBounds(context.getResources()
				.getDrawable(
						awardUser.getSex() == 1 ? R.drawable.v2_icon_platform_boy
								: R.drawable.v2_icon_platform_girl), null,
				null, null);
	}

	private void updateJoinState(AwardInfo item) {
		// 未参与
		if (item.getHasJoin() == 0) {
			joinerListContainer.setVisibility(GONE);
			winnerContainer.setVisibility(GONE);
			waitingText.setVisibility(VISIBLE);
			if (item.getSexLimit() == 1) {
				waitingText.setText(R.string.join_male);
			} else if (item.getSexLimit() == 0) {
				waitingText.setText(R.string.join_female);
			} else {
				waitingText.setText(R.string.join_no_sex_limit);
			}
		} else {
			// 展示参与列表
			waitingText.setVisibility(GONE);
			// A winner takes priority over the joiner list.
			if (item.getWinner() != null) { // 有中奖者
				joinerListContainer.setVisibility(View.GONE);
				showWinner(item.getWinner());
			} else {
				winnerContainer.setVisibility(GONE);
				joinerListContainer.setVisibility(VISIBLE);
				// For example, hasJoin 3 and joinLimit 10 give "3/10".
				String joinCount = item.getHasJoin() + "/" + item.getJoinLimit();
				showJoiners(item.getJoinList(), joinCount, item.getId(),
						item.getHasJoin(), item.getStatus());
			}
		}
	}

	private void updateGift(AwardInfo item) {
		// Gift metadata is looked up by id. When it is not found, the price is blanked but
		// giftImage keeps whatever image it showed before.
		GiftInfo giftInfo = GiftImageLoader.getGiftInfo(item.getGiftId());

		if (giftInfo != null) {
			GiftImageLoader.loadGiftImage(item.getGiftId(), giftInfo, giftImage);
			giftPriceText.setText(String.valueOf(giftInfo.getPrice()));

		} else {
			giftPriceText.setText("");
		}
	}

	private void updateCountdown(AwardInfo item) {
		// The top-flag icon depends only on the app type: 0 or any other value.
		if (AppSettings.getAppType() == 0) {
			topFlag.setBackgroundResource(R.drawable.icon_reward_mvp);
		} else {
			topFlag.setBackgroundResource(R.drawable.f_icon_headline);
		}

		// A countDownNum of -1 means no counter, and only then can a top award show its flag. A
		// value of 0 shows a fixed string. A positive value shows the number itself; for example,
		// a top award with 5 shows "5" and no flag.
		if (item.isTopAward() && item.getCountDownNum() == -1) {
			topFlag.setVisibility(View.VISIBLE);
		} else {
			topFlag.setVisibility(View.GONE);
		}

		if (item.getCountDownNum() == -1) {
			counterText.setVisibility(GONE);
		} else if (item.getCountDownNum() == 0) {
			topFlag.setVisibility(View.GONE);
			counterText.setText(EngagementApp.getInstance().getResources()
					.getString(R.string.string_22113946));
			counterText.setVisibility(View.VISIBLE);
		} else {
			topFlag.setVisibility(View.GONE);
			counterText.setText(String.valueOf(item.getCountDownNum()));
			counterText.setVisibility(View.VISIBLE);

		}
	}

	private void showPhotos() {
		// The old manager still holds the previous award's cells; it is stopped before they are
		// rebound. Only this award's cells go to the new GifViewManager.
		stopGifs();
		gifViews.clear(); // 清空队列
		// All three cells are resized on every call, including calls for awards without photos.
		resizeLayout(firstGif, photoWidth, photoWidth);
		resizeLayout(secondGif, photoWidth, photoWidth);
		resizeLayout(thirdGif, photoWidth, photoWidth);
		// With no photos, both the photo row and the media container are hidden, overriding what
		// updateExtraContent set for type 0.
		if (photoList == null || photoList.size() == 0) {
			photosLayout.setVisibility(View.GONE);
			mediaContainer.setVisibility(View.GONE);
			return;
		}
		photosLayout.setVisibility(View.VISIBLE);
		int photoCount = photoList.size();

		firstGif.setVisibility(View.VISIBLE);
		firstGif.bindData(photoList.get(0), photoWidth);
		firstGif.setOnClickListener(new FirstImageClickListener(this));
		gifViews.add(firstGif);

		// Unused second and third cells become INVISIBLE rather than GONE, so they keep their
		// space in the row and the bound cells keep their positions.
		if (photoCount > 1) {
			secondGif.setVisibility(View.VISIBLE);
			secondGif.bindData(photoList.get(1), photoWidth);
			secondGif.setOnClickListener(new SecondImageClickListener(this));
			gifViews.add(secondGif);

		} else {
			secondGif.setVisibility(View.INVISIBLE);
		}

		if (photoCount > 2) {
			thirdGif.setVisibility(View.VISIBLE);
			thirdGif.bindData(photoList.get(2), photoWidth);
			thirdGif.setOnClickListener(new ThirdImageClickListener(this));
			gifViews.add(thirdGif);
		} else {
			thirdGif.setVisibility(View.INVISIBLE);
		}

		// Only the cells bound above go to the manager, so one photo means a list of one.
		gifManager = new GifViewManager(context, gifViews);
		gifManager.loadAll();

		// Without autoplay, playback waits until the owner calls playGifs.
		if (firstGifAutoPlay) {
			gifPlaying = true;
			playGifs();
		}

	}

	public void playGifs() {
		// Does nothing until showPhotos has built a manager.
		if (gifManager != null) {

			gifManager.register();
		}
	}

	public void stopGifs() {
		// Does nothing until showPhotos has built a manager.
		if (gifManager != null) {
			gifManager.unregister();
		}
	}

	/**
	 * 重新调整布局（主要针对widthPixel）
	 */
	private void resizeLayout(RelativeLayout rl, int width, int height) {
		// Setting the changed params back requests a new layout with the new size.
		ViewGroup.LayoutParams paramObj = rl.getLayoutParams();
		paramObj.width = width;
		paramObj.height = height;
		rl.setLayoutParams(paramObj);
	}

	public void updateBottomBar(Context context, AwardInfo awardInfo,
								final RelativeLayout remainTimeLayout,
								final RelativeLayout commentLayout,
								final RelativeLayout participateLayout) {
		if (awardInfo == null) {
			return;
		}

		final AwardInfo item = awardInfo;
		// For the publisher's own award, the remaining-time slot takes weight 2 and the join slot
		// is hidden; for other users both slots use weight 1. The cast requires the three
		// containers to sit in a LinearLayout.
		if (item.getAwardUser().getUid() == AccountManager.getInstance()
				.getUserIdLong()) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) remainTimeLayout
					.getLayoutParams();
			layoutParams.weight = 2;
			remainTimeLayout.setLayoutParams(layoutParams);
			participateLayout.setVisibility(View.GONE);
		} else {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) remainTimeLayout
					.getLayoutParams();
			layoutParams.weight = 1;
			remainTimeLayout.setLayoutParams(layoutParams);
			participateLayout.setVisibility(View.VISIBLE);
		}

		final TextView remainTimeText = (TextView) remainTimeLayout
				.findViewById(R.id.award_remain_time);
		// The drawables are captured once, before any bind can replace them with null, so later
		// binds can restore them.
		if (remainTimeDrawables == null) {
			remainTimeDrawables = remainTimeText.getCompoundDrawables();
		}
		TextView participateText = (TextView) participateLayout
				.findViewById(R.id.award_participate);
		TextView commentText = (TextView) commentLayout
				.findViewById(R.id.award_comment);

		// The time shows only while remainTime is positive and the status is neither 3 nor 4; for
		// example, remainTime 0 or status 3 clears both the text and the icon.
		if (item.getRemainTime() > 0 && item.getStatus() != 3 && item.getStatus() != 4) {
			remainTimeText.setText(MessageUtil.formatDuration(item
					.getRemainTime()));
			// setCompoundDrawables reuses the bounds of the captured drawables.
			remainTimeText.setCompoundDrawables(remainTimeDrawables[0], remainTimeDrawables[1],
					remainTimeDrawables[2], remainTimeDrawables[3]);
		} else {
			remainTimeText.setText("");
			remainTimeText.setCompoundDrawables(null, null, null, null);
		}

		// With zero comments the comment label is shown instead of "0".
		commentText.setText(item.getCommentCount() == 0 ? context
				.getString(R.string.comment) : String.valueOf(item
				.getCommentCount()));

		// The join controls start disabled on every bind, which also keeps a listener attached on
		// an earlier bind from firing; only the open, not-joined case for another user enables
		// them below.
		participateText.setEnabled(false);
		participateLayout.setEnabled(false);
		// This covers status 0 or 1, a sexLimit that is not 2 and differs from the user's sex, and
		// a user who is not the publisher. For example, sexLimit 0 for a user of sex 1 shows the
		// female-only text, and the join action stays disabled.
		if ((item.getStatus() == 0 || item.getStatus() == 1)
				&& item.getSexLimit() != 2
				&& item.getSexLimit() != AccountManager.getInstance().getSex() && item.getAwardUser().getUid() != AccountManager
				.getInstance().getUserIdLong()) {
			// 性别不符合参与限制
			participateText
					.setText(context.getResources().getString(
							item.getSexLimit() == 0 ? R.string.join_award_limit_female
									: R.string.join_award_limit_male));
		} else {
			if (item.isJoined()) {
				// 已参与
				switch (item.getStatus()) {
				case 3:
					participateText.setText(context.getResources().getString(
							R.string.join_award_3));
					break;
				case 4:
					participateText.setText(context.getResources().getString(
							R.string.join_award_5));
					break;
				default:
					participateText.setText(context.getResources().getString(
							R.string.join_award_1));
					break;
				}
			} else {
				// 未参与
				switch (item.getStatus()) {
				case 6:
					participateText
							.setText(context.getResources().getString(
									R.string.join_award_4));
					break;
				case 0:
				case 1:
					participateText.setText(context.getResources().getString(
							R.string.join_award_2));
					if (item.getAwardUser().getUid() != AccountManager
							.getInstance().getUserIdLong()) {
						// 不是自己发布的奖励
						participateText.setEnabled(true);
						participateLayout.setEnabled(true);
						participateLayout
								.setOnClickListener(new JoinAwardClickListener(this,
										participateText, item));
					}
					break;
				case 3:
					participateText.setText(context.getResources().getString(
							R.string.join_award_3));
					break;
				case 4:
					participateText.setText(context.getResources().getString(
							R.string.join_award_5));
					break;
				default:
					break;
				}
			}
		}
	}

	private void showWinner(AwardUserInfo winner) {
		// The caller has already hidden the joiner list, so only the winner area remains.
		waitingText.setVisibility(View.GONE);
		winnerContainer.setVisibility(View.VISIBLE);
		winnerNick.setText(winner.getNick());
		winnerPortrait.setCrownHiddenType(8);
		winnerPortrait
				.setProfile(false, 2, winner.getPortraitUrl192(), winner.getSex(),
						winner.getCrownId());
	}

	private void showJoiners(SmallPortraitInfo[] joinerList, String joinCount,
			final long awardId, int joinerNum, final int status) {
		this.joinCountText = joinCount;
		final View joinListContainer = rootView
				.findViewById(R.id.award_joiner_list_container);
		rootView.findViewById(R.id.award_joiner_list_container).setVisibility(
				VISIBLE);
		if (joinListContainer == null) {
			return;
		}

		// The existing children are only hidden here; the posted runnable removes them and
		// rebuilds the strip after the current UI-thread work.
		LinearLayout joinList = (LinearLayout) rootView
				.findViewById(R.id.award_joiner_list);
		joinList.setOnClickListener(new JoinListClickListener(this, awardId, status));
		for (int i = 0; i < joinList.getChildCount(); i++) {
			joinList.getChildAt(i).setVisibility(View.GONE);
		}
		// An empty joiner list hides the whole container, so the "joined/limit" badge is not shown
		// either.
		if (joinerList == null || joinerList.length == 0) {
			joinListContainer.setVisibility(View.GONE);
			joinListContainer.setClickable(false);

		} else {
			joinListContainer.setVisibility(View.VISIBLE);
			// Both param objects are assigned before the post, because the runnable reads them
			// from this view when it runs.
			photoParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			avatarParams = new LinearLayout.LayoutParams(
					DensityUtils.dpToPx(context, 43),
					DensityUtils.dpToPx(context, 32));
			int margin = DensityUtils.dpToPx(context, 4);
			photoParams.rightMargin = margin;
			joinList.setTag(joinerNum);
			joinList.post(new JoinerAvatarUpdater(this, joinList, joinerList));
			joinListContainer.setOnClickListener(new AwardJoinerClickListener(this));
			joinListContainer.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Every region that leads to the details screen shares one case and does nothing on the
		// detail screen; the last argument is true when the award has no comments yet.
		switch (v.getId()) {
		case R.id.moretextview_content_id:
		case R.id.award_comment_container:
		case R.id.award_content_container:
		case R.id.award_basic_info:
		case R.id.mViewGroupMediaContent:
		case R.id.award_photos:
		case R.id.award_gift_container:
			if (viewDetail == false) {
				ActivityAwardDetails.startWithEdit(context, awardInfo.getId(),
						true, awardInfo.getCommentCount() == 0);
			}
			break;
		case R.id.award_winner_container:
			ActivityAwardJoinList.start(context, awardInfo.getId(), isOwner,
					awardInfo.getStatus());
			break;
		case R.id.award_publisher_portrait:
			ActivityUserPage.start(context,String.valueOf(awardUser.getUid()),String.valueOf(awardUser.getSex()));
			break;
		}

	}

	/**
	 * Changes oldAward in place and returns it: marks it joined, puts the new joiner at the front
	 * of the list and adds one to hasJoin. For example, a list of 2 with hasJoin 2 becomes 3
	 * entries, the new user at index 0, with hasJoin 3. The view changes only on a later setData.
	 */
	public AwardInfo addJoiner(JoinAward joinAwardMessage, AwardInfo oldAward) {
		oldAward.setIsJoined(true);
		ArrayList<SmallPortraitInfo> userList = new ArrayList<SmallPortraitInfo>();

		for (int i = 0; i < oldAward.getJoinList().length; i++) {
			userList.add(oldAward.getJoinList()[i]);
		}
		userList.add(0, joinAwardMessage.getJoinUser());

		oldAward.setJoinList(userList.toArray(new SmallPortraitInfo[oldAward
				.getJoinList().length + 1]));
		int hasJoin = oldAward.getHasJoin() + 1;
		oldAward.setHasJoin(hasJoin);
		return oldAward;
	}

	public void setBottomDividerVisibility(int visibility) {
		dividerView.setVisibility(visibility);
	}
}
