/*
 * Renders one reward post as a card. The card shows the poster's nickname, level, head and crown,
 * the gift image and price, and the post text with clickable @-mention segments. Below that come
 * up to three photos and either a winner panel or the row of joiner avatars, then the remaining
 * time, the comment count, the join button state and the countdown and MVP badges. The card layout
 * is inflated into this view, either by onFinishInflate for XML use or by getView, and bindViews
 * then caches the children. setAwardInfo can only run after that, and it reads the flags set
 * beforehand by setDetailsActivity and setUserPage. onClick routes taps by view id to the joiner
 * list, the details screen, the user page or the comment callback. addJoinAward updates the data
 * model after a join without touching any views.
 */
package com.netease.engagement.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.activity.ActivityAwardDetails;
import com.netease.engagement.activity.ActivityAwardJoinList;
import com.netease.engagement.activity.ActivityUserPage;
import com.netease.engagement.manager.AppConfigManager;
import com.netease.engagement.b.GiftImageLoader;
import com.netease.engagement.widget.LevelDrawableHelper;
import com.netease.engagement.widget.LoadingImageView;
import com.netease.service.common.DialogHelper;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.ATAwardInfo;
import com.netease.service.protocol.meta.AwardInfo;
import com.netease.service.protocol.meta.AwardUserInfo;
import com.netease.service.protocol.meta.GiftInfo;
import com.netease.service.protocol.meta.JoinAward;
import com.netease.service.protocol.meta.RankUserInfo;
import com.netease.service.protocol.meta.SmallPortraitInfo;
import com.netease.service.protocol.meta.UserInfoConfig;
import com.netease.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class AwardView extends RelativeLayout implements View.OnClickListener {
    LoadingImageView awardImage1;
    LoadingImageView awardImage2;
    LoadingImageView awardImage3;

    private TextView maleNick;
    private TextView femaleNick;
    private HeadView maleHead;
    private HeadView femaleHead;
    private TextView praiseButton;

    private TextView commentText;
    private TextView commentTextList;
    private RelativeLayout leftListLayout;

    private RelativeLayout btnAnswerComment;
    private RelativeLayout listAnswerComment;

    private LinearLayout imageLayout;
    private LinearLayout allLayout;
    private RelativeLayout maleView;
    /**
     * Last post bound by setAwardInfo; onClick reads its id to open the details or joiner list
     * screens.
     */
    AwardInfo awardInfo;

    private ImageView commentImageList;
    private LinearLayout joinLayout;
    private ImageView praiseImage;
    private ImageView commentImage;
    private ImageView commentIcon1;
    private ImageView commentIcon2;
    private TextView bottomLine1;

    private RelativeLayout joinInPeopleLayout;
    private View joinInContainer;
    private TextView detailsTime;
    private TextView listTime;
    private TextView listJoinInAction;
    private View listJoinInContainer;
    private TextView joinInAction;
    private ImageView joinImage1;
    private ImageView joinImage2;
    TextView contentDetails;
    private RelativeLayout answerButton;
    private RelativeLayout winnerLayout;

    /**
     * Copied from the post on each bind; non-null selects the winner panel, and bindWinner reads
     * crownId through this field rather than its parameter, so it must be assigned before
     * bindWinner runs.
     */
    private AwardUserInfo winner;
    private RankUserInfo awardUser;
    private View rootView;
    /**
     * Post status saved during setAwardInfo and passed on to the joiner list screen when the
     * winner panel is tapped.
     */
    private int status;

    private View detailsBottom;
    private View listBottom;

    private ImageView mvpImage;
    private ImageView crownView;

    private LinearLayout rewardContent;
    private RelativeLayout rewardInfo;
    private LinearLayout listMid;

    private LinearLayout topLayout;

    private LoadingImageView rankCrownImage;

    private TextView detailsTime2Text;
    private TextView awardCountText;

    private TextView visitorNoPeople;
    private TextView maleLevel;


    /**
     * Photo URLs of the bound post; only the first three entries are ever displayed.
     */
    ArrayList<String> photoList;

    private ImageView rewardGifImage;
    private TextView goldText;

    private boolean isRecommend = false;
    boolean isDetailsActivity = false;


    ArrayList<Long> uidList = new ArrayList<Long>();
    private AwardDetailsCallback callback;
    private int praiseTxt;
    boolean enabled = true;
    private boolean isUserPage = false;
    /**
     * Both params are rebuilt in bindJoinList whenever a non-empty joiner list is bound:
     * wrap-content with a 4dp right margin, and a fixed 43x32dp item size.
     */
    LinearLayout.LayoutParams visitorParams;
    LinearLayout.LayoutParams visitorItemParams;
    /**
     * True when the poster's uid equals the logged-in user's id; recomputed by bindJoinButton and
     * forwarded to the joiner list screen in onClick.
     */
    boolean isSelf = false;
    boolean isFinished;
    AlertDialog dialog;
    /**
     * Holds the "joined/limit" text, e.g. 3 joined of 10 gives "3/10"; only bindJoinList assigns
     * it, because setAwardInfo builds the string in a local of the same name that shadows this
     * field.
     */
    String joinCountText;
    /**
     * Context from the constructor, used for resources, colors and starting activities.
     */
    Context context;

    /**
     * Each constructor only records the context; the child fields stay null until inflateLayout
     * runs.
     */
    public AwardView(Context context) {
        super(context);
        this.context = context;
    }

    public AwardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AwardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Must be set before setAwardInfo: it picks the details or list bottom bar and which join
     * button is bound, and while true the card's taps do not reopen the details screen.
     */
    public void setDetailsActivity(boolean isDetailsActivity) {
        this.isDetailsActivity = isDetailsActivity;
    }

    public void setReCommend(boolean isRe) {
        this.isRecommend = isRe;
    }

    /**
     * Receiver for taps on the details comment button; it must be set before that button can be
     * tapped.
     */
    public void setIAwardDetails(AwardDetailsCallback callback) {
        this.callback = callback;
    }

    public void setPraiseTxt(int count) {
        this.praiseTxt = count;
    }

    /**
     * A value of 0 shows the praise control in purple and the comment control in gray with the
     * first comment icon; any other value reverses the colors and shows the second icon. The views
     * must already be bound.
     */
    public void setCommentImg(int hasComment) {
        if (hasComment == 0) {
            praiseButton.setTextColor(context.getResources().getColor(R.color.purple_dark_new));
            praiseImage.setBackgroundResource(R.drawable.icon_add_purple);

            commentIcon1.setVisibility(View.VISIBLE);
            commentIcon2.setVisibility(View.GONE);
            commentText.setTextColor(context.getResources().getColor(R.color.info_audio_txt_color));
            commentImage.setBackgroundResource(R.drawable.icon_comment_gray_s);
        } else {
            praiseButton.setTextColor(context.getResources().getColor(R.color.info_audio_txt_color));
            praiseImage.setBackgroundResource(R.drawable.icon_add_gray);

            commentIcon1.setVisibility(View.GONE);
            commentIcon2.setVisibility(View.VISIBLE);
            commentText.setTextColor(context.getResources().getColor(R.color.purple_dark_new));
            commentImage.setBackgroundResource(R.drawable.icon_comment_purple_s);
        }


    }

    /**
     * When true, setAwardInfo leaves the poster area without a click listener, so tapping it does
     * not open the details screen; set it before binding.
     */
    public void setUserPage(boolean isUserPage) {
        this.isUserPage = isUserPage;
    }

    /**
     * Inflating with this view as root and attaching adds the card's children directly to this
     * layout, so rootView is this view itself.
     */
    private void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.item_offer_reward, this);
        bindViews();
    }

    /**
     * Inflates and binds the card on every call; intended for cards created in code rather than
     * declared in XML.
     */
    public View getView() {
        inflateLayout();
        return rootView;
    }

    /**
     * For XML use, the card layout is inflated once the XML children are in place, so the fields
     * are ready before any data is bound.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflateLayout();
    }

    /**
     * Looks up every child once; listeners that do not depend on data are wired here, while the
     * data-dependent ones are attached in setAwardInfo and bindJoinButton.
     */
    private void bindViews() {
        goldText = (TextView) rootView.findViewById(R.id.reward_gold);
        rewardGifImage = (ImageView) rootView.findViewById(R.id.reward_gif);


        detailsTime2Text = (TextView) rootView.findViewById(R.id.award_details_time2);
        bottomLine1 = (TextView) rootView.findViewById(R.id.bottom_line_1);
        maleNick = (TextView) rootView.findViewById(R.id.reward_male_nick);
        maleHead = (HeadView) rootView.findViewById(R.id.reward_male);

        contentDetails = (TextView) rootView.findViewById(R.id.reward_content_details);
        leftListLayout = (RelativeLayout) rootView.findViewById(R.id.lin_award_list_left);

        visitorNoPeople = (TextView) rootView.findViewById(R.id.visitor_no_people);
        joinInAction = (TextView) rootView.findViewById(R.id.join_in_action);
        maleLevel = (TextView) rootView.findViewById(R.id.male_lv);

        awardCountText = (TextView) rootView.findViewById(R.id.img_isaward);

        joinInContainer = rootView.findViewById(R.id.join_in_container);
        listTime = (TextView) rootView.findViewById(R.id.award_list_time);
        detailsTime = (TextView) rootView.findViewById(R.id.award_details_time);
        listJoinInAction = (TextView) rootView.findViewById(R.id.list_join_in_action);
        joinLayout = (LinearLayout) rootView.findViewById(R.id.award_join_lin);
        listJoinInContainer = rootView.findViewById(R.id.list_join_in_container);
        joinInPeopleLayout = (RelativeLayout) rootView.findViewById(R.id.award_join_in_people);
        winnerLayout = (RelativeLayout) rootView.findViewById(R.id.item_show_winner);
        femaleHead = (HeadView) rootView.findViewById(R.id.reward_female);
        femaleNick = (TextView) rootView.findViewById(R.id.reward_female_nick);
        crownView = (ImageView) rootView.findViewById(R.id.award_crown);
        rewardInfo = (RelativeLayout) rootView.findViewById(R.id.re_reward_info);
        rewardContent = (LinearLayout) rootView.findViewById(R.id.reward_layout_content);
        topLayout = (LinearLayout) rootView.findViewById(R.id.lin_award_top);
        maleView = (RelativeLayout) rootView.findViewById(R.id.award_view_male);
        imageLayout = (LinearLayout) rootView.findViewById(R.id.award_img_lin);
        allLayout = (LinearLayout) rootView.findViewById(R.id.award_all_lin);
        commentIcon1 = (ImageView) rootView.findViewById(R.id.icon_comment1);
        commentIcon2 = (ImageView) rootView.findViewById(R.id.icon_comment2);

        awardImage1 = (LoadingImageView) rootView.findViewById(R.id.award_img1);
        awardImage2 = (LoadingImageView) rootView.findViewById(R.id.award_img2);
        awardImage3 = (LoadingImageView) rootView.findViewById(R.id.award_img3);
        commentImage = (ImageView) rootView.findViewById(R.id.comment_img);
        praiseImage = (ImageView) rootView.findViewById(R.id.award_praise_imag);

        mvpImage = (ImageView) rootView.findViewById(R.id.img_ismvp);
        praiseButton = (TextView) rootView.findViewById(R.id.award_praise_btn);
        commentText = (TextView) rootView.findViewById(R.id.comment_txt);
        joinImage1 = (ImageView) rootView.findViewById(R.id.join_img1);
        joinImage2 = (ImageView) rootView.findViewById(R.id.join_img2);

        commentImageList = (ImageView) rootView.findViewById(R.id.comment_img_list);
        commentTextList = (TextView) rootView.findViewById(R.id.comment_txt_list);
        answerButton = (RelativeLayout) rootView.findViewById(R.id.btn_answer);


        btnAnswerComment = (RelativeLayout) rootView.findViewById(R.id.btn_answer_comment);
        btnAnswerComment.setOnClickListener(this);
        answerButton.setOnClickListener(this);

        imageLayout.setOnClickListener(this);
        allLayout.setOnClickListener(this);
        maleHead.setOnClickListener(this);
        detailsBottom = rootView.findViewById(R.id.award_details_bottom);
        listBottom = rootView.findViewById(R.id.award_list_bottom);
        listMid = (LinearLayout) rootView.findViewById(R.id.lin_award_list_mid);
        listAnswerComment = (RelativeLayout) rootView.findViewById(R.id.list_answer_comment);
        listAnswerComment.setOnClickListener(this);

        rankCrownImage = (LoadingImageView) rootView.findViewById(R.id.rank_crown);

        contentDetails.setOnLongClickListener(new AwardLongClickListener(this));
    }

    /**
     * Height of the top section in pixels; it is 0 until the view has been laid out.
     */
    public float getTopHeight() {
        return topLayout.getHeight();
    }

    /**
     * Returns without changes when the post or its awardUser is null, so the card keeps showing
     * whatever was bound before. modifyTime selects the details-style time view and the visible
     * join button, and listener is attached to the join targets only when joining is allowed.
     */
    public void setAwardInfo(AwardInfo info, final boolean modifyTime, OnClickListener listener) {
        if (info == null) {
            return;
        }
        this.awardUser = info.awardUser;
        if (awardUser == null) {
            return;
        }
        this.awardInfo = info;
        rewardContent.setOnClickListener(this);
        contentDetails.setOnClickListener(this);
        if (!isUserPage) {
            maleView.setOnClickListener(this);
        }
        rewardInfo.setOnClickListener(this);
        winnerLayout.setOnClickListener(this);
        // When no gift info exists for the id, the price is blank and the gift image is not
        // reloaded; otherwise the price is shown as a plain number, e.g. price 100 shows "100".
        GiftInfo mgift = GiftImageLoader.getGiftInfo(info.giftId);
        String price = "";
        if (mgift != null) {
            GiftImageLoader.loadGiftImage(info.giftId, mgift, rewardGifImage);
            price = mgift.price + "";
        }
        goldText.setText(price + "");
        if (awardUser.isVip) {
            maleNick.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            maleNick.setTextColor(context.getResources().getColor(R.color.black));
        }
        maleNick.setText(awardUser.nick + "");
        maleLevel.setCompoundDrawables(LevelDrawableHelper.getLevelDrawable(context, info.awardUser.level), null, null, null);
        SpannableString formedString = new SpannableString(info.content + "");
        formedString.setSpan(new ForegroundColorSpan(0xFF787878), 0, "".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        String htmlContent = "";
        // The content is split into segments, and each becomes an HTML anchor whose text is
        // HTML-escaped so user text cannot inject markup. Mentions get href "at_info_" plus the
        // segment index and plain text gets "content". For example, segments [text, @user] produce
        // hrefs "content" and "at_info_1". When parsing returns null the text ends up empty.
        List<ATAwardInfo> infos = DisplayUtils.parseAtContent(formedString.toString());

        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
                ATAwardInfo info1 = infos.get(i);
                if (info1.isAT) {
                    htmlContent += "<a style=\"color:#252525;\" href='at_info_" + i + "'>" + TextUtils.htmlEncode(info1.content + "") + "</a>";
                } else {
                    htmlContent += "<a style=\"color:#252525;\" href='content'>" + TextUtils.htmlEncode(info1.content + "") + "</a>";
                }

            }

        }

        contentDetails.setText(Html.fromHtml(htmlContent));
        // LinkMovementMethod is required for the click spans to receive taps at all.
        contentDetails.setMovementMethod(LinkMovementMethod.getInstance());

        // Html.fromHtml turns each anchor into a URLSpan. The text is copied, all spans are
        // cleared, and an AtSpanClickListener is placed over each URLSpan's range, so taps reach
        // this view's handler instead of the default URL opening. Each listener also receives the
        // full segment list, whose indices match the "at_info_" hrefs.
        CharSequence text = contentDetails.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) contentDetails.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();
            for (URLSpan url : urls) {


                AtSpanClickListener atSpanClickListener = new AtSpanClickListener(this, url.getURL());
                style.setSpan(atSpanClickListener, sp.getSpanStart(url),
                        sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


                atSpanClickListener.setAtInfos(infos);
            }
            contentDetails.setText(style);

        }


        // The head shows the poster's VIP state, 192px portrait and sex.
        maleHead.setHeadInfo(awardUser.isVip, 1, awardUser.portraitUrl192, awardUser.sex);

        winner = info.winner;
        photoList = info.photoList;
        // Three photos share the row width, minus two 4dp gaps carried as right margins on the
        // first two. For example, a 328px row at density 2 gives (328 - 16) / 3 = 104px squares.
        // Before layout the width is 0, the result is not positive, and the XML sizes are kept.
        int imgSize = (imageLayout.getWidth() - DisplayUtils.dpToPx(getContext(), 8.0F)) / 3;
        if (imgSize > 0) {
            LinearLayout.LayoutParams imgp1 = new LinearLayout.LayoutParams(imgSize, imgSize);
            imgp1.rightMargin = DisplayUtils.dpToPx(getContext(), 4.0F);
            awardImage1.setLayoutParams(imgp1);
            awardImage2.setLayoutParams(imgp1);
            LinearLayout.LayoutParams imgp2 = new LinearLayout.LayoutParams(imgSize, imgSize);
            awardImage3.setLayoutParams(imgp2);
        }
        // All three slots are hidden first and then one is shown per photo, so a recycled card
        // with fewer photos loses its old ones. Two photos, for example, show slots 1 and 2 and
        // leave slot 3 hidden.
        if (photoList == null || photoList.size() == 0) {
            imageLayout.setVisibility(View.GONE);
        } else {
            imageLayout.setVisibility(View.VISIBLE);
            awardImage1.setVisibility(GONE);
            awardImage2.setVisibility(GONE);
            awardImage3.setVisibility(GONE);
            for (int i = 0; i < photoList.size(); i++) {
                if (i == 0) {
                    awardImage1.setVisibility(View.VISIBLE);
                    loadAwardImage(awardImage1, photoList.get(i));
                    awardImage1.setOnClickListener(new FirstImageClickListener(this));

                } else if (i == 1) {
                    awardImage2.setVisibility(View.VISIBLE);
                    loadAwardImage(awardImage2, photoList.get(i));

                    awardImage2.setOnClickListener(new SecondImageClickListener(this));

                } else if (i == 2) {
                    awardImage3.setVisibility(View.VISIBLE);
                    loadAwardImage(awardImage3, photoList.get(i));

                    awardImage3.setOnClickListener(new ThirdImageClickListener(this));

                }
            }
        }

        status = info.status;

        // A winner replaces the joiner panel. Otherwise the joiner panel is shown, with a hint
        // text when hasJoin is 0.
        if (winner != null) {
            bindWinner(true, winner);
            joinInPeopleLayout.setVisibility(View.GONE);

        } else {
            bindWinner(false, winner);
            joinInPeopleLayout.setVisibility(View.VISIBLE);
            if (info.hasJoin == 0) {
                visitorNoPeople.setVisibility(VISIBLE);
                String content = getResources().getString(R.string.join_female);
                visitorNoPeople.setText(content);
            } else {
                visitorNoPeople.setVisibility(GONE);
            }

            // Built from the post counts, e.g. hasJoin 3 and joinLimit 10 give "3/10".
            String joinCountText = "" + info.hasJoin + "/" + info.joinLimit;
            bindJoinList(info.joinList, joinCountText, info.id, info.hasJoin, info.status);
        }


        // Details mode shows the details bottom bar and hides the countdown text. The remaining
        // time appears only when remainTime is positive and status is neither 3 nor 4. modifyTime
        // then chooses between the two time views, and bottomLine1 is hidden in every path.
        if (isDetailsActivity) {
            detailsBottom.setVisibility(View.VISIBLE);
            listBottom.setVisibility(View.GONE);
            awardCountText.setVisibility(View.GONE);
            if (info.remainTime > 0 && info.status != 3 && info.status != 4) {
                if (modifyTime) {

                    detailsTime.setText("" + DisplayUtils.formatRemainTime(info.remainTime));
                    detailsTime.setVisibility(View.VISIBLE);
                    detailsTime2Text.setVisibility(View.GONE);
                    bottomLine1.setVisibility(GONE);

                } else {

                    detailsTime.setVisibility(View.GONE);
                    bottomLine1.setVisibility(GONE);
                    detailsTime2Text.setText("" + DisplayUtils.formatRemainTime(info.remainTime));
                    detailsTime2Text.setVisibility(View.VISIBLE);

                }
            } else {
                detailsTime.setText("");
                detailsTime.setVisibility(View.GONE);
                detailsTime2Text.setVisibility(View.GONE);
                bottomLine1.setVisibility(GONE);
            }


            // A comment count of 0 shows the comment label; any other count shows the number
            // instead.
            commentText.setText(context.getString(R.string.comment));
            if (info.commentCount == 0) {
                commentText.setText(context.getString(R.string.comment));
            } else {
                commentText.setText("" + info.commentCount);
            }

            bindJoinButton(joinInAction, joinInContainer, info, modifyTime, listener);

        } else {
            // List mode binds the list copy of the join button and shows the list bottom bar; only
            // the non-zero comment branch forces the list count visible.
            bindJoinButton(listJoinInAction, listJoinInContainer, info, modifyTime, listener);
            detailsBottom.setVisibility(View.GONE);
            listBottom.setVisibility(View.VISIBLE);
            if (info.commentCount == 0) {
                commentTextList.setText(context.getString(R.string.comment));
            } else {
                commentTextList.setVisibility(VISIBLE);
                commentTextList.setText("" + info.commentCount);
            }

        }

        // Same time rule as details mode: shown only when remainTime is positive and status is not
        // 3 or 4.
        if (info.remainTime > 0 && info.status != 3 && info.status != 4) {
            listTime.setText("" + DisplayUtils.formatRemainTime(info.remainTime));
            listTime.setVisibility(View.VISIBLE);

        } else {
            listTime.setText("");
            listTime.setVisibility(View.GONE);
        }
        mvpImage.setBackgroundResource(R.drawable.icon_reward_mvp);
        mvpImage.setVisibility(View.GONE);
        // A countDownNum of -1 hides the counter, 0 shows a fixed text, and any other value shows
        // the number itself.
        if (info.countDownNum == -1) {
            awardCountText.setVisibility(View.GONE);
        } else if (info.countDownNum == 0) {
            awardCountText.setVisibility(View.VISIBLE);
            awardCountText.setText("十万");
            mvpImage.setVisibility(View.GONE);
        } else {
            awardCountText.setVisibility(View.VISIBLE);
            awardCountText.setText("" + info.countDownNum);
            mvpImage.setVisibility(View.GONE);
        }

        // This block decides the MVP badge last, overriding the calls above: it is visible only
        // for a top award with countDownNum -1.
        if (info.topAward && info.countDownNum == -1) {
            mvpImage.setVisibility(VISIBLE);
        } else {
            mvpImage.setVisibility(View.GONE);
        }

        // A positive crownId loads the crown from the male crown URL config; any other value makes
        // the image INVISIBLE, which still keeps its space in the layout.
        if (info.awardUser.crownId > 0) {
            UserInfoConfig configInfo = AppConfigManager.getInstance().getUserInfoConfig();

            rankCrownImage.setVisibility(View.VISIBLE);
            String url = DialogHelper.getCrownUrl(configInfo.maleCrownUrl, info.awardUser.crownId);
            rankCrownImage.setLoadingImage(url);
        } else {
            rankCrownImage.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Clearing the bitmap first stops a recycled card from showing the previous photo while the
     * new one loads. The request uses 80dp and the image size is set to twice that, e.g. 240px and
     * 480x480 at density 3.
     */
    private void loadAwardImage(LoadingImageView imgView, String url) {
        int iconHeight = DisplayUtils.dpToPx(context, 80.0F);
        imgView.setImageBitmap(null);
        imgView.setScaleType(ImageView.ScaleType.FIT_XY);
        imgView.setImageSize(iconHeight * 2, iconHeight * 2);
        imgView.loadImage(url, iconHeight, iconHeight);
    }

    /**
     * Resets the join controls to their unavailable look and clears all three click listeners, so
     * no listener from an earlier bind survives. It then applies the label, color and enabled
     * state according to isJoined and status. modifyTime shows joinInButton and hides
     * leftListLayout, and without it the opposite holds.
     */
    public void bindJoinButton(final TextView btnText, final View joinInButton, final AwardInfo awardInfo, boolean modifyTime, OnClickListener listener) {

        if (awardInfo.awardUser.uid == AccountManager.getInstance().getUserId()) {
            isSelf = true;
        } else {
            isSelf = false;
        }
        if (modifyTime) {
            joinInButton.setVisibility(View.VISIBLE);
        } else {
            joinInButton.setVisibility(View.GONE);
        }

        // Created but never attached to a view.
        new JoinButtonClickListener(this);
        joinImage1.setBackgroundResource(R.drawable.icon_participate_unavailable_gray);
        joinImage2.setBackgroundResource(R.drawable.icon_participate_unavailable_gray);
        joinLayout.setOnClickListener(null);
        listJoinInContainer.setOnClickListener(null);
        joinInButton.setOnClickListener(null);
        if (modifyTime) {
            leftListLayout.setVisibility(View.GONE);
        } else {
            leftListLayout.setVisibility(View.VISIBLE);
        }
        // A joined post shows the joined label, greyed out and disabled; statuses 3, 4 and 6
        // replace that label with their own disabled text.
        if (awardInfo.isJoined) {
            btnText.setText(getResources().getString(R.string.join_award_1));
            btnText.setTextColor(getResources().getColor(R.color.text_light_gray));
            btnText.setEnabled(false);
            ViewHelper.setDrawable(btnText, null);

            switch (awardInfo.status) {
                case 3:
                    btnText.setText(getResources().getString(R.string.join_award_3));
                    btnText.setEnabled(false);
                    ViewHelper.setDrawable(btnText, null);
                    btnText.setTextColor(getResources().getColor(R.color.text_light_gray));
                    break;
                case 4:
                    btnText.setText(getResources().getString(R.string.join_award_5));
                    btnText.setEnabled(false);
                    ViewHelper.setDrawable(btnText, null);
                    btnText.setTextColor(getResources().getColor(R.color.text_light_gray));
                    break;
                case 6:
                    btnText.setText(getResources().getString(R.string.join_award_4));
                    btnText.setEnabled(false);
                    ViewHelper.setDrawable(btnText, null);
                    btnText.setTextColor(getResources().getColor(R.color.text_light_gray));
                    break;
                default:
                    break;
            }

        } else {
            // When the post is not joined, listMid is removed from the layout in details timing
            // mode and only made invisible otherwise, so its space is kept.
            if (modifyTime) {
                listMid.setVisibility(View.GONE);
            } else {
                listMid.setVisibility(View.INVISIBLE);
            }
            // The icon is looked up inside the given container, which may not contain it; a null
            // result just skips the icon update.
            ImageView iconImage = (ImageView) joinInButton.findViewById(R.id.join_img1);
            // Only statuses 0 and 1 enable joining and wire the caller's listener onto all three
            // join targets. Any other status not listed leaves the text and enabled state as an
            // earlier bind left them.
            switch (awardInfo.status) {
                case 0:
                    btnText.setText(getResources().getString(R.string.join_award_2));
                    btnText.setEnabled(true);
                    btnText.setTextColor(getResources().getColor(R.color.video_background));
                    joinImage1.setBackgroundResource(R.drawable.icon_participate_gray);
                    joinImage2.setBackgroundResource(R.drawable.icon_participate_gray);
                    joinInButton.setBackgroundResource(R.drawable.bg_comment_btn_selector);
                    joinLayout.setOnClickListener(listener);
                    listJoinInContainer.setOnClickListener(listener);
                    joinInButton.setOnClickListener(listener);
                    if (iconImage != null) {
                        iconImage.setBackgroundResource(R.drawable.icon_participate_gray);
                    }

                    break;
                case 1:
                    btnText.setText(getResources().getString(R.string.join_award_2));
                    btnText.setEnabled(true);
                    joinImage1.setBackgroundResource(R.drawable.icon_participate_gray);
                    joinImage2.setBackgroundResource(R.drawable.icon_participate_gray);
                    joinInButton.setBackgroundResource(R.drawable.bg_comment_btn_selector);
                    joinLayout.setOnClickListener(listener);
                    listJoinInContainer.setOnClickListener(listener);
                    joinInButton.setOnClickListener(listener);
                    if (iconImage != null) {
                        iconImage.setBackgroundResource(R.drawable.icon_participate_gray);
                    }
                    btnText.setTextColor(getResources().getColor(R.color.video_background));
                    break;
                case 3:
                    btnText.setText(getResources().getString(R.string.join_award_3));
                    btnText.setEnabled(false);
                    ViewHelper.setDrawable(btnText, null);
                    btnText.setTextColor(getResources().getColor(R.color.text_light_gray));
                    break;
                case 4:
                    btnText.setText(getResources().getString(R.string.join_award_5));
                    btnText.setEnabled(false);
                    ViewHelper.setDrawable(btnText, null);
                    btnText.setTextColor(getResources().getColor(R.color.text_light_gray));
                    break;
                // Status 6 shows a disabled label only when modifyTime is true; otherwise the
                // whole join button is hidden.
                case 6:
                    if (modifyTime) {
                        btnText.setText(getResources().getString(R.string.join_award_4));
                        btnText.setEnabled(false);
                        ViewHelper.setDrawable(btnText, null);
                        btnText.setTextColor(getResources().getColor(R.color.text_light_gray));
                        ViewHelper.setDrawable(btnText, null);
                    } else {
                        joinInButton.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }

        }
    }


    /**
     * isFinished is true only when a winner exists, and then the winner's nick and head are shown;
     * false just hides the panel without reading the winner.
     */
    private void bindWinner(boolean isFinished, AwardUserInfo winner) {
        if (isFinished) {
            visitorNoPeople.setVisibility(GONE);
            winnerLayout.setVisibility(View.VISIBLE);
            femaleNick.setText(winner.nick + "");
            femaleHead.setHeadInfo(false, 1, winner.portraitUrl192, 0);
            // A negative crownId, or an empty crown URL, hides the crown. The URL is stored in a
            // tag runnable rather than loaded here.
            crownView.setVisibility(View.GONE);
            if (this.winner.crownId == 0) {
                crownView.setVisibility(View.GONE);
            } else {
                if (this.winner.crownId > 0) {
                    UserInfoConfig config = AppConfigManager.getInstance().getUserInfoConfig();
                    String url;
                    if (!TextUtils.isEmpty(url = DialogHelper.getCrownUrl(config.femaleCrownUrl, this.winner.crownId))) {
                        crownView.setTag(new CrownTagRunnable(this, crownView, url));
                        crownView.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            winnerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the count text, shows the joiner panel and hides every existing child of the avatar
     * row, so avatars from a previous bind disappear. An empty or null list then hides the panel
     * and makes it non-clickable. Otherwise the row is tagged with hasJoin and filled by a
     * runnable posted to the UI thread, which runs after the current pass.
     */
    private void bindJoinList(SmallPortraitInfo[] joinList, String joinCountText, final long awardId, int hasJoin, final int status) {
        this.joinCountText = joinCountText;
        View joinInPeopleLayout = rootView.findViewById(R.id.award_join_in_people);
        rootView.findViewById(R.id.award_join_in_people).setVisibility(View.VISIBLE);
        if (joinInPeopleLayout == null) {
            return;
        }


        LinearLayout constainer = (LinearLayout) rootView.findViewById(R.id.award_visitors_list);

        // Tapping the avatar row opens the joiner list through a listener holding the post id and
        // status.
        constainer.setOnClickListener(new VisitorListClickListener(this, awardId, status));
        for (int i = 0; i < constainer.getChildCount(); i++) {
            constainer.getChildAt(i).setVisibility(View.GONE);
        }
        if (joinList == null || joinList.length == 0) {
            joinInPeopleLayout.setVisibility(View.GONE);
            joinInPeopleLayout.setClickable(false);
            return;
        }

        joinInPeopleLayout.setVisibility(View.VISIBLE);

        visitorParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        visitorItemParams = new LinearLayout.LayoutParams(
                DialogHelper.dpToPx(context, 43.0F),
                DialogHelper.dpToPx(context, 32.0F));
        int rightMargin = (DialogHelper.dpToPx(context, 4.0F));
        visitorParams.rightMargin = rightMargin;


        // The joined count is stored as an Integer tag on the row.
        constainer.setTag((Integer) hasJoin);

        constainer.post(new VisitorListPostRunnable(this, constainer, joinList));
        joinInPeopleLayout.setOnClickListener(new JoinPanelClickListener(this));

        joinInPeopleLayout.setVisibility(View.VISIBLE);
    }


    /**
     * The winner panel opens the joiner list. The content, poster area, photos row and info row
     * open the details screen only in list mode, while the list comment button always opens it.
     * Tapping the poster's head opens their user page unless it is the logged-in user. The details
     * comment button calls the callback and then switches to the second comment icon.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_show_winner:
                ActivityAwardJoinList.start(context, awardInfo.id, isSelf, status);
                break;
            case R.id.award_all_lin:
                if (!isDetailsActivity) {
                    ActivityAwardDetails.start(context, awardInfo.id, true);
                }
                break;
            case R.id.award_view_male:
                if (!isDetailsActivity) {
                    ActivityAwardDetails.start(context, awardInfo.id, true);
                }
                break;
            case R.id.reward_male:
                if (awardUser.uid != AccountManager.getInstance().getUserId()) {
                    ActivityUserPage.start(context, String.valueOf(awardUser.uid), String.valueOf(awardUser.sex));
                }
                break;
            case R.id.reward_layout_content:
                if (!isDetailsActivity) {
                    ActivityAwardDetails.start(context, awardInfo.id, true);
                }
                break;
            case R.id.award_img_lin:
                if (!isDetailsActivity) {
                    ActivityAwardDetails.start(context, awardInfo.id, true);
                }
                break;
            case R.id.re_reward_info:
                if (!isDetailsActivity) {
                    ActivityAwardDetails.start(context, awardInfo.id, true);
                }
                break;
            case R.id.btn_answer_comment:
                callback.onAnswerComment();
                commentIcon1.setVisibility(View.GONE);
                commentIcon2.setVisibility(View.VISIBLE);
                break;
            case R.id.list_answer_comment:
                ActivityAwardDetails.start(context, awardInfo.id, true);
                break;
        }
    }


    /**
     * Changes and returns the same info object: it marks the post as joined, puts the new joiner
     * first and increments hasJoin. For example, list [A, B] with hasJoin 2 becomes [J, A, B] with
     * 3. joinLimit is unchanged and no view updates until the info is bound again; info.joinList
     * must not be null.
     */
    public AwardInfo addJoinAward(JoinAward joinAward, AwardInfo info) {
        info.isJoined = true;
        ArrayList<SmallPortraitInfo> infos = new ArrayList<SmallPortraitInfo>();
        for (int i = 0; i < info.joinList.length; i++) {
            infos.add(info.joinList[i]);
        }
        infos.add(0, joinAward.joinUser);
        // The target array is sized exactly to the new length, so toArray fills it in place.
        info.joinList = infos.toArray(new SmallPortraitInfo[info.joinList.length + 1]);
        info.hasJoin += 1;
        return info;
    }


    /**
     * Static pass-through to DialogHelper.openLink with the given context, text and URL.
     */
    public static void openLink(Context context, String content, String url) {
        DialogHelper.openLink(context, content, url);
    }

}
