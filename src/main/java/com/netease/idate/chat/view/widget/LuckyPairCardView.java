/*
 * Lays out nine card views sized from the screen and animates them. Half a second after inflating,
 * it records each card's window position through CardPositionTask; cardLayouts and cardPositions
 * are parallel lists indexed 0 to 8, and index 4 supplies centerPoint. Each layout's tag carries a
 * LuckyPairCardInfo whose shown flag and gift id the reset, reveal and fade steps read. Moves
 * translate cards from their recorded spots to the centre, out to random offsets and back, or
 * home; the centre, scatter and gather moves attach their listener to index 8 only. Flips squash a
 * card's width to zero. Nothing moves before positions are recorded.
 */
package com.netease.idate.chat.view.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.b.GiftImageLoader;
import com.netease.engagement.view.HeadView;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.GetLuckyCard;
import com.netease.service.protocol.meta.LuckyPairCardInfo;
import com.netease.util.MessageUtil;

import java.util.ArrayList;
import java.util.Random;

public class LuckyPairCardView extends LinearLayout {

    /**
     * Package-visible so resetCards can post delayed work on it. Methods here cast a card layout's
     * child 0 and child 1 to ImageView, so each of the nine layouts needs image views in those
     * slots.
     */
    RelativeLayout cardLayout1;
    private RelativeLayout cardLayout2;
    private RelativeLayout cardLayout3;
    private RelativeLayout cardLayout4;
    private RelativeLayout cardLayout5;
    private RelativeLayout cardLayout6;
    private RelativeLayout cardLayout7;
    private RelativeLayout cardLayout8;
    private RelativeLayout cardLayout9;
    /**
     * 卡片图片
     */
    private ImageView cardImage1;//卡片图片1
    private ImageView cardImage2;//卡片图片2
    private ImageView cardImage3;//卡片图片3
    private ImageView cardImage4;//卡片图片4
    private ImageView cardImage5;//卡片图片5
    private ImageView cardImage6;//卡片图片6
    private ImageView cardImage7;//卡片图片7
    private ImageView cardImage8;//卡片图片8
    private ImageView cardImage9;//卡片图片9
    /**
     * 卡片背景图片
     */

    private ImageView cardBackground1;//卡片背景1
    private ImageView cardBackground2;//卡片背景2
    private ImageView cardBackground3;//卡片背景3
    private ImageView cardBackground4;//卡片背景4
    private ImageView cardBackground5;//卡片背景5
    private ImageView cardBackground6;//卡片背景6
    private ImageView cardBackground7;//卡片背景7
    private ImageView cardBackground8;//卡片背景8
    private ImageView cardBackground9;//卡片背景9

    /**
     * Assigned only by the two-argument constructor; onFinishInflate uses it for the window size,
     * and resetCards casts it to Activity.
     */
    Context context;
    /**
     * 屏幕宽度
     */
    private int screenWidth;
    /**
     * 屏幕高度
     */
    private int screenHeight;
    private RelativeLayout centerLayout;
    /**
     * 当前正在做分散/聚拢动画的布局
     */
    private RelativeLayout currentLayout;

    /**
     * 卡片布局集合
     */
    ArrayList<RelativeLayout> cardLayouts;
    /**
     * 头像
     */
    HeadView leftHeadView;
    /**
     * 提示文本
     */
    TextView hintText;
    /**
     * 头像
     */
    HeadView rightHeadView;
    /**
     * 头像容器布局
     */
    FrameLayout headContainer;
    /**
     * 操作按钮
     */
    Button actionButton;
    /**
     * 道具卡片宽度缩放倍数
     */
    private final float cardWidthRatio = 0.227f;
    /**
     * 道具卡片高度缩放倍数
     */
    private final float cardHeightRatio = 0.175f;
    /**
     * 道具卡片布局宽度缩放倍数
     */
    private final float layoutWidthRatio = 0.283f;

    /**
     * 道具卡片布局高度缩放倍数
     */
    private final float layoutHeightRatio = 0.206f;
    /**
     * 卡片屏幕位置集合
     */
    ArrayList<Point> cardPositions;
    /**
     * 分散位置集合
     */
    private ArrayList<Point> scatterOffsets;
    /**
     * 中间的位置坐标
     */
    Point centerPoint = null;
    /**
     * revealCards treats the layout identical to this one as the won card and posts
     * RevealCardsTask on it; this class never assigns it.
     */
    RelativeLayout luckyLayout;

    /**
     * Gift ids by card index, read by bindCardGifts; more than nine entries would run past
     * cardLayouts.
     */
    private int[] showCardIds;
    LifecycleCallback<GetLuckyCard> getCardHandler;
    long pid = -1;
    /**
     * 聚拢动画计数
     */
    int animationCount;
    /**
     * Starts at -1 and is never changed by this class.
     */
    public int selectedIndex = -1;
    /**
     * 根视图
     */
    private View rootView;

    /**
     * Android calls this constructor when inflating the view from XML; it also stores the context
     * that onFinishInflate reads.
     */
    public LuckyPairCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LuckyPairCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Inflating with this view as root attaches the layout's children to it and returns this view,
     * so rootView is the panel itself. setupCardLayouts must come after this step because it finds
     * every child through rootView.
     */
    private void inflateView() {
        rootView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_twoview, this);
        //引入开始设置View的信息
        setupCardLayouts();
    }

    /**
     * The screen size is read before inflateView because setupCardLayouts sizes every card from
     * screenWidth and screenHeight. When hasSoftNavigationKeys reports soft keys, 40 dp converted
     * by MessageUtil.dpToPx is taken off the height.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        //屏幕宽度
        boolean isHasKeyMenu = hasSoftNavigationKeys(context);
        screenWidth = display.getWidth();
        //屏幕高度
        int navigationHeight = isHasKeyMenu?MessageUtil.dpToPx(context,(float) 40.0):0;
        screenHeight = display.getHeight()-navigationHeight;
        inflateView();
    }

    /**
     * 是否有底部返回按钮
     */
    private  boolean hasSoftNavigationKeys(Context context)
    {
        // Reports soft keys only when the device has neither a permanent menu key nor a hardware
        // back key.
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

        if (!hasMenuKey && !hasBackKey)
        {
            return true;
        }
        return false;
    }

    /**
     * 设置卡片布局
     */
    private void setupCardLayouts() {
        // Worked sizes for a 1080 by 1800 px screen: each card image gets (int)(1080*0.227)=245 by
        // (int)(1800*0.175)=315 px, and each layout gets 305 by 370 px from the layout ratios. One
        // params object is shared by all nine images, and another by all nine backgrounds.
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams((int) (screenWidth * cardWidthRatio), (int) (screenHeight * cardHeightRatio));
        contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        float density=   rootView.getResources().getDisplayMetrics().density;
        int newSize ;
        // Backgrounds are the card image width plus 5 dp on screens of density 3 or more, or plus
        // 10 dp otherwise. They take the layout's height, so they are taller than the image: 370
        // against 315 px in the example above.
        if(density>=3) {
             newSize = (int) (screenWidth * cardWidthRatio + MessageUtil.dpToPx(getContext(), 5));
        }else {
             newSize = (int) (screenWidth * cardWidthRatio + MessageUtil.dpToPx(getContext(), 10));
        }
        RelativeLayout.LayoutParams contentBgParams = new RelativeLayout.LayoutParams(newSize, (int) (screenHeight * layoutHeightRatio));
        contentBgParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        centerLayout = (RelativeLayout) rootView.findViewById(R.id.two_re);
        cardLayout1 = (RelativeLayout) rootView.findViewById(R.id.two_re_1);
        cardImage1 = (ImageView) rootView.findViewById(R.id.two_img_1);
        cardBackground1 = (ImageView) rootView.findViewById(R.id.two_img_bg_1);
        cardLayout2 = (RelativeLayout) rootView.findViewById(R.id.two_re_2);
        cardImage2 = (ImageView) rootView.findViewById(R.id.two_img_2);
        cardBackground2 = (ImageView) rootView.findViewById(R.id.two_img_bg_2);
        cardLayout3 = (RelativeLayout) rootView.findViewById(R.id.two_re_3);
        cardImage3 = (ImageView) rootView.findViewById(R.id.two_img_3);
        cardBackground3 = (ImageView) rootView.findViewById(R.id.two_img_bg_3);
        cardLayout4 = (RelativeLayout) rootView.findViewById(R.id.two_re_4);
        cardImage4 = (ImageView) rootView.findViewById(R.id.two_img_4);
        cardBackground4 = (ImageView) rootView.findViewById(R.id.two_img_bg_4);
        cardLayout5 = (RelativeLayout) rootView.findViewById(R.id.two_re_5);
        cardImage5 = (ImageView) rootView.findViewById(R.id.two_img_5);
        cardBackground5 = (ImageView) rootView.findViewById(R.id.two_img_bg_5);
        cardLayout6 = (RelativeLayout) rootView.findViewById(R.id.two_re_6);
        cardImage6 = (ImageView) rootView.findViewById(R.id.two_img_6);
        cardBackground6 = (ImageView) rootView.findViewById(R.id.two_img_bg_6);
        cardLayout7 = (RelativeLayout) rootView.findViewById(R.id.two_re_7);
        cardImage7 = (ImageView) rootView.findViewById(R.id.two_img_7);
        cardBackground7 = (ImageView) rootView.findViewById(R.id.two_img_bg_7);
        cardLayout8 = (RelativeLayout) rootView.findViewById(R.id.two_re_8);
        cardImage8 = (ImageView) rootView.findViewById(R.id.two_img_8);
        cardBackground8 = (ImageView) rootView.findViewById(R.id.two_img_bg_8);
        cardLayout9 = (RelativeLayout) rootView.findViewById(R.id.two_re_9);
        cardImage9 = (ImageView) rootView.findViewById(R.id.two_img_9);
        cardBackground9 = (ImageView) rootView.findViewById(R.id.two_img_bg_9);
        // Both lists start empty here. CardPositionTask later appends positions in the order the
        // layouts are added below, which keeps index i of each list on the same card.
        cardLayouts = new ArrayList<>();
        cardPositions = new ArrayList<>();
        //要翻的卡片里的图片赋layout param
        cardImage1.setLayoutParams(contentParams);
        cardImage2.setLayoutParams(contentParams);
        cardImage3.setLayoutParams(contentParams);
        cardImage4.setLayoutParams(contentParams);
        cardImage5.setLayoutParams(contentParams);
        cardImage6.setLayoutParams(contentParams);
        cardImage7.setLayoutParams(contentParams);
        cardImage8.setLayoutParams(contentParams);
        cardImage9.setLayoutParams(contentParams);
        //设置卡片布局
        cardLayout1.getLayoutParams().width = (int) (screenWidth * layoutWidthRatio);
        cardLayout1.getLayoutParams().height = (int) (screenHeight * layoutHeightRatio);
        cardLayout2.getLayoutParams().width = (int) (screenWidth * layoutWidthRatio);
        cardLayout2.getLayoutParams().height = (int) (screenHeight * layoutHeightRatio);
        cardLayout3.getLayoutParams().width = (int) (screenWidth * layoutWidthRatio);
        cardLayout3.getLayoutParams().height = (int) (screenHeight * layoutHeightRatio);
        cardLayout4.getLayoutParams().width = (int) (screenWidth * layoutWidthRatio);
        cardLayout4.getLayoutParams().height = (int) (screenHeight * layoutHeightRatio);
        cardLayout5.getLayoutParams().width = (int) (screenWidth * layoutWidthRatio);
        cardLayout5.getLayoutParams().height = (int) (screenHeight * layoutHeightRatio);
        cardLayout6.getLayoutParams().width = (int) (screenWidth * layoutWidthRatio);
        cardLayout6.getLayoutParams().height = (int) (screenHeight * layoutHeightRatio);
        cardLayout7.getLayoutParams().width = (int) (screenWidth * layoutWidthRatio);
        cardLayout7.getLayoutParams().height = (int) (screenHeight * layoutHeightRatio);
        cardLayout8.getLayoutParams().width = (int) (screenWidth * layoutWidthRatio);
        cardLayout8.getLayoutParams().height = (int) (screenHeight * layoutHeightRatio);
        cardLayout9.getLayoutParams().width = (int) (screenWidth * layoutWidthRatio);
        cardLayout9.getLayoutParams().height = (int) (screenHeight * layoutHeightRatio);
        // 卡片背景赋layout param
        cardBackground1.setLayoutParams(contentBgParams);
        cardBackground2.setLayoutParams(contentBgParams);
        cardBackground3.setLayoutParams(contentBgParams);
        cardBackground4.setLayoutParams(contentBgParams);
        cardBackground5.setLayoutParams(contentBgParams);
        cardBackground6.setLayoutParams(contentBgParams);
        cardBackground7.setLayoutParams(contentBgParams);
        cardBackground8.setLayoutParams(contentBgParams);
        cardBackground9.setLayoutParams(contentBgParams);
        // The add order fixes card indexes everywhere: cardLayout1 is index 0, cardLayout5 is
        // index 4 (centerPoint) and cardLayout9 is index 8. The position task posted after these
        // adds runs 500 ms later.
        cardLayouts.add(cardLayout1);
        cardLayouts.add(cardLayout2);
        cardLayouts.add(cardLayout3);
        cardLayouts.add(cardLayout4);
        cardLayouts.add(cardLayout5);
        cardLayouts.add(cardLayout6);
        cardLayouts.add(cardLayout7);
        cardLayouts.add(cardLayout8);
        cardLayouts.add(cardLayout9);
        //布局完成后延迟记录各卡片位置
        cardLayout1.postDelayed(new CardPositionTask(this), 500);
    }

    /**
     * Does nothing unless isCurrent is true and both the ids and the layouts exist. Card i gets
     * the info looked up for showCardIds[i] as its tag, and that gift's image is loaded into child
     * 1. An id with no info leaves its card untouched, and a layout without a second child gets
     * the tag but no image.
     */
    public void bindCardGifts(boolean isCurrent) {
        if (isCurrent && showCardIds != null && cardLayouts != null) {
            for(int i = 0; i< showCardIds.length; i++) {
                LuckyPairCardInfo card = GiftImageLoader.getCardInfo(showCardIds[i]);
                RelativeLayout layout = cardLayouts.get(i);
                if(card != null && layout != null) {
                    layout.setTag(card);
                    ImageView icon = null;
                    if(layout.getChildCount() > 1) {
                        icon = (ImageView) layout.getChildAt(1);
                    }

                    if(icon != null) {
                        GiftImageLoader.loadGiftImage(card.getGiftId(), icon);
                    }
                }
            }
        }
    }

    /**
     * RevealCardsTask shows the button and hides the hint after starting the remaining flips;
     * either view may stay null.
     */
    public void setActionViews(Button actionButton, TextView hintText) {
        this.actionButton = actionButton;
        this.hintText = hintText;
    }

    /**
     * Starts a flip on every card whose position has been recorded, so before CardPositionTask
     * runs it does nothing. Each tag is replaced by GiftImageLoader.getCardInfo(i) when that
     * returns non-null, and the order flag goes to the card's CardFlipBackListener. Index 8 runs
     * for 201 ms against 200 for the rest, and it starts last, so its animation ends last.
     */
    public void scaleOutCards(boolean order) {
        for(int i = 0; i< cardPositions.size(); i++) {
            RelativeLayout container = cardLayouts.get(i);
            AnimationSet animationSet = new AnimationSet(true);
            // The arguments run fromX 1 to toX 0 with Y fixed at 1, pivoting on the card's centre,
            // so the card narrows to a vertical line without changing height.
            ScaleAnimation scaleAnim = new ScaleAnimation(1f, 0f, 1f,
                    1f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animationSet.addAnimation(scaleAnim);
            if(i == 8) {
                animationSet.setDuration(201);
            } else {
                animationSet.setDuration(200);
            }
            LuckyPairCardInfo card = GiftImageLoader.getCardInfo(i);
            if(card != null) {
                container.setTag(card);
            }
            animationSet.setAnimationListener(new CardFlipBackListener(this, container, order));
            container.startAnimation(animationSet);
        }
    }

    public void setHeadViews(HeadView left, HeadView right, FrameLayout container) {
        this.leftHeadView = left;
        this.rightHeadView = right;
        this.headContainer = container;
    }

    /**
     * Every card's child 0 is hidden first. For cards whose tag is marked shown, a false result
     * posts a CardRevealRunnable on cardLayout1 for 500 ms later, while a true result marks the
     * card hidden and sets child 0 to the card back. Each tag must already hold a
     * LuckyPairCardInfo, or the isShow call fails.
     */
    public void resetCards(boolean result) {
        for(int i = 0; i< cardLayouts.size(); i++) {
            RelativeLayout container = cardLayouts.get(i);
            ImageView cardFrontImg = null;
            if(container.getChildCount() > 0) {
                cardFrontImg = (ImageView)container.getChildAt(0);
                if(cardFrontImg != null) {
                    cardFrontImg.setVisibility(INVISIBLE);
                }
            }
            LuckyPairCardInfo card = (LuckyPairCardInfo) container.getTag();
            if(card.isShow()) {
                final RelativeLayout finalContainer = container;
                if(cardLayout1 == null) return;
                if(!result) {
                    cardLayout1.postDelayed(new CardRevealRunnable(this, finalContainer), 500);
                } else {
                    card.setIsShow(false);
                    ((ImageView)finalContainer.getChildAt(0)).setImageResource(R.drawable.v2_card_back);
                }
            }
        }

        // A true result finishes the hosting screen, so the context must be an Activity.
        if(result) {
            ((Activity)context).finish();
        }
    }

    /**
     * Applies only to cards whose tag is not marked shown, and only after positions exist. Each
     * card holds its centred X offset while its Y rises from the centred offset by the y of the
     * second card's position. For a card at (100,500), a centre of (400,800) and that y equal to
     * 500, X stays 300 and Y goes from 300 to -200 over 550 ms.
     */
    final void fadeCardsOut() {
        Point point = null;
        if(cardPositions.size() > 2) {
            point = cardPositions.get(1);
        }
        if(point !=null) {
            for(int i=0;i<cardLayouts.size();i++){
                RelativeLayout container = cardLayouts.get(i);
                if(!((LuckyPairCardInfo)container.getTag()).isShow()) {
                    PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("translationX", centerPoint.x - cardPositions.get(i).x, centerPoint.x - cardPositions.get(i).x);
                    PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("translationY", centerPoint.y - cardPositions.get(i).y, centerPoint.y - cardPositions.get(i).y - point.y);
                    PropertyValuesHolder p3 = null;
                    // Alpha fades from 0.2, 0.3, 0.5 and 1.0 for indexes 5 to 8. Every other card
                    // starts and stays at 0, so it is invisible for the whole move.
                    switch(i) {
                        case 5:
                            p3 = PropertyValuesHolder.ofFloat("alpha", 0.2f, 0.0f);
                            break;
                        case 6:
                            p3 = PropertyValuesHolder.ofFloat("alpha", 0.3f, 0.0f);
                            break;
                        case 7:
                            p3 = PropertyValuesHolder.ofFloat("alpha", 0.5f, 0.0f);
                            break;
                        case 8:
                            p3 = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
                            break;
                        default:
                            p3 = PropertyValuesHolder.ofFloat("alpha", 0.0f, 0.0f);
                            break;
                    }

                    final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(container, p1, p2, p3);
                    animator.setInterpolator(new LinearInterpolator());
                    animator.setDuration(550);
                    // Start times are staggered: index 8 starts at once, 7 after 100 ms, 6 after
                    // 200 ms, 5 after 300 ms, and the rest at once. Each delayed start is posted
                    // on its own card.
                    switch(i) {
                        case 8:
                            animator.start();
                            break;
                        case 7:
                            container.postDelayed(new StartFlipAnimatorRunnable(this, animator), 100);
                            break;
                        case 6:
                            container.postDelayed(new StartFadeAnimatorRunnable(this, animator), 200);
                            break;
                        case 5:
                            container.postDelayed(new StartExitAnimatorRunnable(this, animator), 300);
                            break;
                        default:
                            animator.start();
                            break;
                    }
                    // Every faded card gets its own ExitActivityListener, so that listener's
                    // callbacks come once per card rather than once per group.
                    animator.addListener(new ExitActivityListener(this));
                }
            }
        }
    }

    /**
     * Runs the same width-to-zero flip as scaleOutCards, for 200 ms, on one card. revealCards and
     * RevealCardsTask call it, and the order flag passes to CardFlipRevealListener.
     */
    void scaleCard(final RelativeLayout container, boolean order) {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnim = new ScaleAnimation(1f, 0f, 1f,
                1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(scaleAnim);
        animationSet.setDuration(200);

        animationSet.setAnimationListener(new CardFlipRevealListener(this, container,
                order
        ));
        container.startAnimation(animationSet);
    }

    /**
     * Resets animationCount, then over 250 ms slides each recorded card from its place onto the
     * centre card. A card at (100,300) with the centre at (400,600) translates by (300,300). Does
     * nothing while centerPoint is null.
     */
    public void moveCardsToCenter(boolean order) {
        animationCount = 0;
        if(centerPoint !=null) {
            for(int i=0;i<cardPositions.size();i++){
                RelativeLayout container = cardLayouts.get(i);
                PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("translationX", 0, centerPoint.x - cardPositions.get(i).x);
                PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("translationY", 0, centerPoint.y - cardPositions.get(i).y);
                final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(container, p1, p2);
                animator.setInterpolator(new LinearInterpolator());
                animator.setDuration(250).start();
                // All nine animators share one duration and start in the same loop. The last one
                // started is the only one given a listener, PanelFadeListener, which receives the
                // order flag.
                if(i == 8) {
                    animator.addListener(new PanelFadeListener(this, order));
                }
            }
        }
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    /**
     * A null response changes nothing, and each tag must already hold a LuckyPairCardInfo. The won
     * card, the one identical to luckyLayout, has its front shown, is marked shown, takes the
     * response's gift id and flips. Every other card takes the next unused id from the random list
     * in index order, and keeps its old id once the list runs out. With the won card at index 3
     * and eight random ids, indexes 0-2 get ids 0-2 and indexes 4-8 get ids 3-7.
     */
    public void revealCards(GetLuckyCard card) {
        if(card == null) {
            return;
        }
        int length = 0;
        for(int i=0;i<cardPositions.size();i++){
            RelativeLayout container = cardLayouts.get(i);
            LuckyPairCardInfo cardInfo = (LuckyPairCardInfo) container.getTag();
            if(container == luckyLayout) {
                ImageView cardFrontImg = null;
                if(luckyLayout.getChildCount() > 0) {
                    cardFrontImg = (ImageView)luckyLayout.getChildAt(0);
                }
                if(cardFrontImg != null) {
                    cardFrontImg.setVisibility(VISIBLE);
                    cardInfo.setIsShow(true);
                    cardInfo.setGiftId(card.getGiftId());
                    scaleCard(container, true);
                }
            } else if(card.getRandomList() != null && card.getRandomList().length > length) {
                cardInfo.setGiftId(card.getRandomList()[length]);
                length ++;
                container.setTag(cardInfo);
            }
            // Click listeners are removed from every card, so taps no longer reach the pick
            // listeners while the cards reveal.
            container.setOnClickListener(null);
        }

        // RevealCardsTask flips the remaining cards one second later; when luckyLayout is null it
        // is never posted.
        if(luckyLayout != null) {
            luckyLayout.postDelayed(new RevealCardsTask(this), 1000);
        }
    }

    /**
     * Resets every card. A missing tag is replaced by a fresh LuckyPairCardInfo so that later
     * isShow calls find an object. The shown flag is cleared, child 0 is hidden, child 1 is set to
     * the card back when there are two children, and a PairCardClickListener is attached.
     * enableCardClicks does the same but attaches a PairCardTapListener.
     */
    public void clearCardSelection() {
        for(int i = 0; i< cardLayouts.size(); i++) {
            RelativeLayout container = cardLayouts.get(i);
            LuckyPairCardInfo card = (LuckyPairCardInfo) container.getTag();
            if(card == null) {
                card = new LuckyPairCardInfo();
            }
            card.setIsShow(false);
            container.setTag(card);
            if(container.getChildCount() > 1) {
                ((ImageView)container.getChildAt(0)).setVisibility(INVISIBLE);
                ((ImageView)container.getChildAt(1)).setImageResource(R.drawable.v2_card_back);
            }
            container.setOnClickListener(new PairCardClickListener(this));
        }
    }

    /**
     * The reverse of moveCardsToCenter: each recorded card slides from the centre offset back to
     * zero translation in 250 ms, or 251 ms for index 8. Every card gets its own
     * CoverAnimationListener holding that card.
     */
    final void returnCardsToStart() {
        if(centerPoint !=null) {
            for(int i=0;i<cardPositions.size();i++){
                RelativeLayout container = cardLayouts.get(i);
                PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("translationX", centerPoint.x - cardPositions.get(i).x, 0);
                PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("translationY", centerPoint.y - cardPositions.get(i).y, 0);
                final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(container, p1, p2);
                if(i == 8) {
                    animator.setDuration(251).start();
                } else {
                    animator.setDuration(250).start();
                }
                animator.setInterpolator(new LinearInterpolator());
                animator.addListener(new CoverAnimationListener(this, container));
            }
        }
    }

    public void enableCardClicks() {
        for(int i = 0; i< cardLayouts.size(); i++) {
            RelativeLayout container = cardLayouts.get(i);
            LuckyPairCardInfo card = (LuckyPairCardInfo) container.getTag();
            if(card == null) {
                card = new LuckyPairCardInfo();
            }
            card.setIsShow(false);
            container.setTag(card);
            if(container.getChildCount() > 1) {
                ((ImageView)container.getChildAt(0)).setVisibility(INVISIBLE);
                ((ImageView)container.getChildAt(1)).setImageResource(R.drawable.v2_card_back);
            }
            container.setOnClickListener(new PairCardTapListener(this));
        }
    }

    /**
     * Builds nine fresh random offsets, with x below half the last card's window x and y below
     * half its y. It then moves each card from the centre to the centre shifted by its offset and
     * by half its own size. nextInt needs a positive bound, so this throws when that card's x or y
     * is under 2. Without a ninth position the offset list stays empty and nothing moves.
     */
    final void scatterCards() {
        scatterOffsets = new ArrayList<>();
        if(centerPoint !=null) {
            Point point = null;
            if(cardPositions.size() > 8) {
                point = cardPositions.get(8);
            }
            if(point !=null) {
                for(int i=0;i<9;i++){
                    Random rd1 = new Random();
                    Random rd2 = new Random();
                    int width = (int)(point.x * 0.5f);
                    int height = (int)(point.y * 0.5f);
                    int wdInt = rd1.nextInt(width);
                    int hdInt = rd2.nextInt(height);
                    Point offset = new Point(wdInt, hdInt);
                    scatterOffsets.add(offset);
                }
            }

            for(int i = 0; i< scatterOffsets.size(); i++) {
                currentLayout = cardLayouts.get(i);

                int xVal = 0;
                int yVal = 0;
                // The offset is subtracted when centerPoint.x is smaller than it and added
                // otherwise, and half the card width is then taken off. Example: a centre of
                // (540,900), a card at (100,300), an offset of (200,150) and a 300 by 370 px card
                // give x 540-100+200-150=490 and y 900-300+150-185=565, starting from (440,600).
                if(centerPoint.x < scatterOffsets.get(i).x) {
                    xVal = centerPoint.x - cardPositions.get(i).x - scatterOffsets.get(i).x;
                } else {
                    xVal = centerPoint.x - cardPositions.get(i).x + scatterOffsets.get(i).x;
                }
                xVal = xVal - (int) (currentLayout.getWidth() * 0.5);
                if(centerPoint.y < scatterOffsets.get(i).y) {
                    yVal = centerPoint.y - cardPositions.get(i).y - scatterOffsets.get(i).y;
                } else {
                    yVal = centerPoint.y - cardPositions.get(i).y + scatterOffsets.get(i).y;
                }
                yVal = yVal - (int) (currentLayout.getHeight() * 0.5);
                PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("translationX", centerPoint.x - cardPositions.get(i).x, xVal);
                PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("translationY", centerPoint.y - cardPositions.get(i).y, yVal);
                final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(currentLayout, p1, p2);
                // Only index 8 gets the linear interpolator and the CardFlipEndListener; the other
                // eight keep the animator's default interpolator.
                if(i == 8) {
                    animator.setDuration(200).start();
                    animator.setInterpolator(new LinearInterpolator());
                    animator.addListener(new CardFlipEndListener(this));
                } else {
                    animator.setDuration(200).start();
                }
            }
        }
    }

    /**
     * Needs scatterCards to have run, since it walks scatterOffsets and rebuilds each card's
     * scattered target by the same rule. It then slides the card from there back to the centre
     * offset in 200 ms. animationCount grows by one per call and moveCardsToCenter resets it, so
     * it counts gathers since the last move to the centre. Only index 8 gets the linear
     * interpolator and FlipRepeatListener.
     */
    final void gatherScatteredCards() {
        ++animationCount;
        if(centerPoint !=null) {
            for(int i=0;i<scatterOffsets.size();i++){
                currentLayout = cardLayouts.get(i);

                int xVal = 0;
                int yVal = 0;
                if(centerPoint.x < scatterOffsets.get(i).x) {
                    xVal = centerPoint.x - cardPositions.get(i).x - scatterOffsets.get(i).x - (int)(currentLayout.getWidth() * 0.5);
                } else {
                    xVal = centerPoint.x - cardPositions.get(i).x + scatterOffsets.get(i).x - (int)(currentLayout.getWidth() * 0.5);
                }

                if(centerPoint.y < scatterOffsets.get(i).y) {
                    yVal = centerPoint.y - cardPositions.get(i).y - scatterOffsets.get(i).y - (int)(currentLayout.getHeight() * 0.5);
                } else {
                    yVal = centerPoint.y - cardPositions.get(i).y + scatterOffsets.get(i).y - (int)(currentLayout.getHeight() * 0.5);
                }

                PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("translationX", xVal, centerPoint.x - cardPositions.get(i).x);
                PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("translationY", yVal, centerPoint.y - cardPositions.get(i).y);
                final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(currentLayout, p1, p2);
                if(i == 8) {
                    animator.setDuration(200).start();
                    animator.setInterpolator(new LinearInterpolator());
                    animator.addListener(new FlipRepeatListener(this));
                } else {
                    animator.setDuration(200).start();
                }
            }
        }
    }

    /**
     * The array is kept by reference, so changes to it show up in the next bindCardGifts call.
     */
    public void setShowCardIds(int[] giftIds) {
        this.showCardIds = giftIds;
    }

    public void setGetLuckyCardAsyncObjectHandler(LifecycleCallback<GetLuckyCard>  getLuckyCard) {
        this.getCardHandler = getLuckyCard;
    }


}
