/*
 * Lays out nine card slots sized as fractions of the screen and records each slot's on-screen
 * position half a second after inflation. It then runs the card game through chained view and
 * property animations. Cards move by translationX/translationY offsets of centerPoint minus a
 * slot's recorded point, and an offset of that size puts any card over the middle slot. A shuffle
 * runs scatterCards, whose last animation calls gatherCards, whose last animation calls coverCards
 * to arm the clicks; returnCardsToPosition ends in coverCardsAndRearm or spreadCardsOut. A click
 * stores luckyCard, which showLuckyResult flips before flyHiddenCards moves the other cards away.
 * Each slot carries a LuckyPairCardInfo tag, with child 0 as its face and child 1 as its cover.
 */
package com.netease.engagement.view;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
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
import android.view.animation.Animation.AnimationListener;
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
import com.netease.service.protocol.meta.GetLuckyCard;
import com.netease.service.protocol.meta.LuckyPairCardInfo;
import com.netease.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Random;

@SuppressLint("NewApi")
public class LuckyPairCardView extends LinearLayout	{
	Context context;
	private final float cardWidthRatio = 0.227f; // 9张卡的宽度占屏幕总宽度的比例
	private final float cardHeightRatio = 0.175f; // 9张卡的高度占屏幕总高度的比例
	private final float bgWidthRatio = 0.283f; // 9张卡的背景的宽度占屏幕总宽度的比例
	private final float bgHeightRatio = 0.206f; // 9张卡的背景的高度占屏幕总高度的比例
	private View rootView;
	/**
	 * currentCard is set by scatterCards and gatherCards just before each offset call, because
	 * scatterOffsetX/Y read its width and height.
	 */
	private RelativeLayout cardContainer, currentCard;
	private int screenWidth, screenHeight;
	private RelativeLayout cardSlot1,cardSlot2,cardSlot3, cardSlot4,cardSlot5,cardSlot6,cardSlot7,cardSlot8,cardSlot9;
	private ImageView cardFace1, cardFace2, cardFace3, cardFace4, cardFace5, cardFace6, cardFace7, cardFace8, cardFace9;
	private ImageView cardBack1, cardBack2, cardBack3, cardBack4, cardBack5, cardBack6, cardBack7, cardBack8, cardBack9;
	/**
	 * Slots in index order 0 to 8; every loop uses that index to pair a slot with the cardPoints
	 * and scatterPoints entries of the same index.
	 */
	ArrayList<RelativeLayout> cardLayouts;
	/**
	 * Random offsets made by scatterCards; gatherCards reads the same list, so each card flies
	 * back from exactly where it landed.
	 */
	private ArrayList<Point> scatterPoints;
	/**
	 * Screen coordinates of each slot, filled 500 ms after binding; until then it is empty, so
	 * every loop bounded by its size does nothing.
	 */
	ArrayList<Point> cardPoints;
	/**
	 * Copy of slot 4's position; returnCardsToPosition, spreadCardsOut, scatterCards and
	 * gatherCards return early while it is null.
	 */
	Point centerPoint = null;
	/**
	 * Set to 0 by returnCardsToPosition and raised by one on each gatherCards call.
	 */
	int flyCount;
	Button actionButton;
	TextView infoText;
	HeadView leftHead, rightHead;
	FrameLayout headContainer;
	long pid = -1; //如招待的id
	/**
	 * Set by the click handlers that coverCards and coverCardsAndRearm install; showLuckyResult
	 * flips this slot and starts flyHiddenCards only when it is non-null.
	 */
	RelativeLayout luckyCard; //中了星的卡
	/**
	 * Stays -1 until a click handler stores the clicked slot's index in cardLayouts.
	 */
	public int selectedIndex =-1; //选中的卡的索引
	public LuckyPairCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// onFinishInflate reads this field for the window service and the soft-key check.
		this.context = context;
	}

	public LuckyPairCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	
	
	private void inflateLayout(){
		// With a non-null root, inflate attaches the layout to this view and returns this view, so
		// rootView is this layout itself.
		rootView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_twoview, this);
		bindCardViews();
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display disDisplay = wm.getDefaultDisplay();
		boolean hasNativeVirtualKey = hasSoftKeys(context);
		screenWidth = disDisplay.getWidth();
		// When soft keys are reported, the usable height loses DisplayUtils.dipToPx(context, 40)
		// pixels before the cards are sized from it.
		screenHeight = hasNativeVirtualKey? disDisplay.getHeight()-DisplayUtils.dipToPx(context, 40) : disDisplay.getHeight();
		// Has to follow the size reads, since bindCardViews sizes every card from screenWidth and
		// screenHeight.
		inflateLayout();
	}
	
	@SuppressLint("NewApi")
	private boolean hasSoftKeys(Context context){
		boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
		boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
		// Reports soft keys when the device lacks either a permanent menu key or a hardware back
		// key.
		return !hasMenuKey || !hasBackKey;
	}
	/**
	 * 绑定卡片控件并设置卡片尺寸
	 */
	private void bindCardViews() {
		// For a 1080 x 1800 screen a card is (int)(1080*0.227)=245 by (int)(1800*0.175)=315 px,
		// and its background is 305 by 370 px.
		int cardWidth = (int) (screenWidth * cardWidthRatio);
		int cardHeight = (int) (screenHeight * cardHeightRatio);
		// One params object is shared by all nine faces, and the background params by all nine
		// backgrounds, so changing either one later resizes every card at once.
		RelativeLayout.LayoutParams cardParam = new RelativeLayout.LayoutParams(cardWidth, cardHeight);
		// Centres each face inside its slot, over the larger background.
		cardParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout.LayoutParams backgroundParam = new RelativeLayout.LayoutParams((int) (screenWidth * bgWidthRatio),(int) (screenHeight * bgHeightRatio));
		
		cardContainer = (RelativeLayout) rootView.findViewById(R.id.two_re);
		cardSlot1 = (RelativeLayout) rootView.findViewById(R.id.two_re_1);
		cardFace1 = (ImageView) rootView.findViewById(R.id.two_img_1);
		cardBack1 = (ImageView) rootView.findViewById(R.id.two_img_bg_1);
		
		cardSlot2 = (RelativeLayout) rootView.findViewById(R.id.two_re_2);
		cardFace2 = (ImageView) rootView.findViewById(R.id.two_img_2);
		cardBack2 = (ImageView) rootView.findViewById(R.id.two_img_bg_2);
		
		cardSlot3 = (RelativeLayout) rootView.findViewById(R.id.two_re_3);
		cardFace3 = (ImageView) rootView.findViewById(R.id.two_img_3);
		cardBack3 = (ImageView) rootView.findViewById(R.id.two_img_bg_3);
		
		cardSlot4 = (RelativeLayout) rootView.findViewById(R.id.two_re_4);
		cardFace4 = (ImageView) rootView.findViewById(R.id.two_img_4);
		cardBack4 = (ImageView) rootView.findViewById(R.id.two_img_bg_4);
		
		cardSlot5 = (RelativeLayout) rootView.findViewById(R.id.two_re_5);
		cardFace5 = (ImageView) rootView.findViewById(R.id.two_img_5);
		cardBack5 = (ImageView) rootView.findViewById(R.id.two_img_bg_5);
		
		cardSlot6 = (RelativeLayout) rootView.findViewById(R.id.two_re_6);
		cardFace6 = (ImageView) rootView.findViewById(R.id.two_img_6);
		cardBack6 = (ImageView) rootView.findViewById(R.id.two_img_bg_6);
		
		cardSlot7 = (RelativeLayout) rootView.findViewById(R.id.two_re_7);
		cardFace7 = (ImageView) rootView.findViewById(R.id.two_img_7);
		cardBack7 = (ImageView) rootView.findViewById(R.id.two_img_bg_7);
		
		cardSlot8 = (RelativeLayout) rootView.findViewById(R.id.two_re_8);
		cardFace8 = (ImageView) rootView.findViewById(R.id.two_img_8);
		cardBack8 = (ImageView) rootView.findViewById(R.id.two_img_bg_8);
		
		cardSlot9 = (RelativeLayout) rootView.findViewById(R.id.two_re_9);
		cardFace9 = (ImageView) rootView.findViewById(R.id.two_img_9);
		cardBack9 = (ImageView) rootView.findViewById(R.id.two_img_bg_9);
		// The order of the adds below fixes each slot's index, and the animation methods use that
		// index to pick delays, alpha values and the centre slot.
		cardLayouts = new ArrayList<RelativeLayout>();
		cardPoints = new ArrayList<Point>();
		
		cardFace1.setLayoutParams(cardParam);
		cardFace2.setLayoutParams(cardParam);
		cardFace3.setLayoutParams(cardParam);
		cardFace4.setLayoutParams(cardParam);
		cardFace5.setLayoutParams(cardParam);
		cardFace6.setLayoutParams(cardParam);
		cardFace7.setLayoutParams(cardParam);
		cardFace8.setLayoutParams(cardParam);
		cardFace9.setLayoutParams(cardParam);
		
		cardBack1.setLayoutParams(backgroundParam);
		cardBack2.setLayoutParams(backgroundParam);
		cardBack3.setLayoutParams(backgroundParam);
		cardBack4.setLayoutParams(backgroundParam);
		cardBack5.setLayoutParams(backgroundParam);
		cardBack6.setLayoutParams(backgroundParam);
		cardBack7.setLayoutParams(backgroundParam);
		cardBack8.setLayoutParams(backgroundParam);
		cardBack9.setLayoutParams(backgroundParam);
		
		cardLayouts.add(cardSlot1);
		cardLayouts.add(cardSlot2);
		cardLayouts.add(cardSlot3);
		cardLayouts.add(cardSlot4);
		cardLayouts.add(cardSlot5);
		cardLayouts.add(cardSlot6);
		cardLayouts.add(cardSlot7);
		cardLayouts.add(cardSlot8);
		cardLayouts.add(cardSlot9);
		// getLocationOnScreen gives real coordinates only after layout, so the capture is posted
		// with a 500 ms delay; an animation method called before it finds cardPoints empty.
		cardSlot1.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				//记录每张卡片的位置，以中间一张卡的位置作为汇聚点
				cardPoints.clear();
				for (int i = 0; i < cardLayouts.size(); i++) {
					int[] location = new int[2];
					cardLayouts.get(i).getLocationOnScreen(location);
					cardPoints.add(new Point(location[0], location[1]));
				}
				// Index 4 is the middle of nine; a copy is taken, so clearing cardPoints on a
				// later capture does not move the centre.
				if (cardPoints.size() > 4) {
					centerPoint = new Point(cardPoints.get(4));
				}
			}
		}, 500);
	}//end bindCardViews
	
	
	/**
	 * Tags each slot with the gift at the same index in GiftImageLoader's list and loads that
	 * gift's image into the slot's second child. Gifts past the ninth find no slot and are
	 * skipped, and slots past the end of the list keep their old tag. A false argument makes it a
	 * no-op.
	 */
	public void bindGiftImages(boolean bind)	{
		if(!bind)
			return;
		ArrayList<LuckyPairCardInfo> gifts = GiftImageLoader.getLuckyCards();
		for(int index=0; index<gifts.size(); index++)	{
			RelativeLayout slot = null;
			LuckyPairCardInfo gift = gifts.get(index);
			if(cardLayouts.size()>index)	{
				slot = cardLayouts.get(index);
				slot.setTag(gift);
			}
			
			ImageView iv = null;
			// Child 1 is the cover image that coverCards later resets to the card_back drawable.
			if(slot!=null && slot.getChildCount()>1)
				iv = (ImageView) slot.getChildAt(1);
			if(iv==null)
				continue;
			GiftImageLoader.loadGiftImage(gift.giftId, iv);
		}
		
		
	}
	
	public void setActionViews(Button button, TextView text)	{
		actionButton = button;
		infoText = text;
	}
	
	//9个卡片向两侧退去
	public void scaleOutCards()	{
		// Each card is squeezed horizontally to zero width about its centre in 200 ms and then
		// hidden; only recorded positions are looped over, so this does nothing before the delayed
		// capture.
		ArrayList<LuckyPairCardInfo> gifts = GiftImageLoader.getLuckyCards();
		for (int i = 0; i < cardPoints.size(); i++) {	//【i 是索引】
			final RelativeLayout cardSlot = cardLayouts.get(i);	//卡片
			// A blank info is the fallback tag when the gift list is shorter than the slot index,
			// so each animated slot ends up tagged for hideCardFaces and flyHiddenCards to read.
			LuckyPairCardInfo gift = new LuckyPairCardInfo();
			AnimationSet animationSet = new AnimationSet(true);
			ScaleAnimation sa = new ScaleAnimation(1.0f,0.0f, 1.0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			animationSet.addAnimation(sa);
			
			// Slot 8 gets one extra millisecond, so it finishes last.
			if(i==8)
				animationSet.setDuration(201);
			else
				animationSet.setDuration(200);
			
			if(gifts.size()>i)
				gift = gifts.get(i);
			if(gift!=null)	{
				cardSlot.setTag(gift);	//先设置tag，后面补画面
			}
			
			animationSet.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					// Without fillAfter the scale would snap back at the end, so setting GONE is
					// what keeps the card hidden.
					cardSlot.setVisibility(View.GONE);
					cardSlot.invalidate();
				}
			});

			cardSlot.startAnimation(animationSet);
		}
	}
	
	public void setHeadViews(HeadView left, HeadView right, FrameLayout container)	{
		leftHead = left;
		rightHead = right;
		headContainer = container;
	}
	
	/**
	 * Hides every face (child 0), then re-shows after 500 ms the slots whose tag has isShow set.
	 * Each slot needs a tag already, since it is read without a null check.
	 */
	public void hideCardFaces()	{
		for(int index=0; index<cardLayouts.size(); index++)	{
			final RelativeLayout cardSlot = cardLayouts.get(index);
			if(cardSlot.getChildCount()>0)	{
					ImageView cardFace = (ImageView) cardSlot.getChildAt(0);
					if(cardFace!=null)	{
						cardFace.setVisibility(View.INVISIBLE);
					}
			}
			
			LuckyPairCardInfo gift = (LuckyPairCardInfo) cardSlot.getTag();
			if(gift.isShow)	{//如果是亮开的卡片显示出来
				// A null cardSlot1 ends the whole loop, not only this card, because the re-show is
				// posted through it.
				if(cardSlot1 == null) {//保护控件为空
					return;
				}
				cardSlot1.postDelayed(new Runnable() {
					@Override
					public void run() {
						cardSlot.setVisibility(View.VISIBLE);
						cardSlot.invalidate();
					}
				}, 500);
			}
		}
		
	}
	
	/**
	 * Moves every card whose tag is not shown from the centre offset by cardPoints[1].y pixels in
	 * 550 ms while fading it. It needs at least three recorded points, a non-null centerPoint and
	 * a tag on each slot.
	 */
	final void flyHiddenCards()	{
		//先得到下落点
		Point desPoint = null;
		if(cardPoints.size()>2 ) {
			desPoint = cardPoints.get(1);
		}
		
		if(desPoint==null)
			return;
		for (int i = 0; i < cardLayouts.size(); i++) {	//【i 是索引】
			final RelativeLayout cardSlot = cardLayouts.get(i);	//卡片
			
			LuckyPairCardInfo gift = (LuckyPairCardInfo) cardSlot.getTag();
			if(gift.isShow)
				continue;
			// X is the same at start and end, so only Y and alpha change.
			PropertyValuesHolder ssX = PropertyValuesHolder.ofFloat("translationX", (centerPoint.x-cardPoints.get(i).x), (centerPoint.x-cardPoints.get(i).x));
			// Y ends desPoint.y below its start value, e.g. a start of 300 with desPoint.y of 200
			// ends at 100, which moves the card up the screen.
			PropertyValuesHolder ssY = PropertyValuesHolder.ofFloat("translationY",centerPoint.y-cardPoints.get(i).y, centerPoint.y-cardPoints.get(i).y-desPoint.y);
			PropertyValuesHolder ssA;
			
			// Only slots 5 to 8 fade visibly, from 0.2, 0.3, 0.5 and 1.0; every other hidden slot
			// stays at alpha 0 for the whole run.
			switch (i) {
			case 5:
				ssA = PropertyValuesHolder.ofFloat("alpha", 0.2f, 0.0f);
				break;
			case 6:
				ssA = PropertyValuesHolder.ofFloat("alpha", 0.3f, 0.0f);
				break;
			case 7:
				ssA = PropertyValuesHolder.ofFloat("alpha", 0.5f, 0.0f);
				break;
			case 8:
				ssA = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
				break;
			default:
				ssA = PropertyValuesHolder.ofFloat("alpha", 0.0f, 0.0f);
			}
			final ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(cardSlot, ssX, ssY, ssA);
			anim.setInterpolator(new LinearInterpolator());
			anim.setDuration(550);
			
			// Delays run backwards: slot 8 and slots 0 to 4 start at once, 7 after 100 ms, 6 after
			// 200 ms and 5 after 300 ms, so the fully opaque card leads the trail.
			switch (i) {
			case 5:
				cardSlot.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						anim.start();
					}
				}, 300);
				break;
			case 6:
				cardSlot.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						anim.start();
					}
				}, 200);
				break;
			case 7:
				cardSlot.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						anim.start();
					}
				}, 100);
				break;
			case 8:
				anim.start();
				break;
			default:
				anim.start();
			}
			
			
			anim.addListener(new AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animator) {

				}

				@Override
				public void onAnimationRepeat(Animator animator) {

				}

				@Override
				public void onAnimationEnd(Animator animator) {
				}

				@Override
				public void onAnimationCancel(Animator animator) {

				}
			});
		}
	}
	
	
	/**
	 * 1、翻转卡片
	 * 
	 * @param card
	 *            : 必须 RelativeLayout
	 * @param fliped
	 *            : 翻开后是否标记为已显示
	 */
	private void flipCard(final RelativeLayout card, final boolean fliped) {
		// The card is squeezed to zero width in 200 ms; with no fillAfter it returns to full width
		// at the end, now showing its face, which reads as a flip.
		AnimationSet animationSet = new AnimationSet(true);
		ScaleAnimation sa = new ScaleAnimation(1.0f,0.0f, 1.0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		animationSet.addAnimation(sa);
		animationSet.setDuration(200);

		animationSet.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				ImageView iv = (ImageView) card.getChildAt(0);
				if(iv!=null) {
					iv.setVisibility(View.VISIBLE);	//拉开动画后面卡要显示出来
					iv.invalidate();
				}
				// A missing tag is replaced by a blank one, and isShow is set only when fliped is
				// true, so a flip started by a click (false) leaves the card able to flip again.
				LuckyPairCardInfo info = (LuckyPairCardInfo) card.getTag();
				if(info==null)
					info = new LuckyPairCardInfo();
				if(fliped)
					info.isShow = true;
				card.setTag(info);
			}
		});

		card.startAnimation(animationSet);
	}
	
	
	
	//2、卡片归位动画
	public void returnCardsToPosition(boolean isRearm) {
		flyCount = 0;	//卡顺利飞回来了，飞回计数器清零
		if(centerPoint==null)
			return;
		for (int i = 0; i < cardPoints.size(); i++) {	//【i 是索引】
			final RelativeLayout cardSlot = cardLayouts.get(i);	//卡片

			// Each card goes from its laid-out spot (offset 0) onto the middle slot in 250 ms,
			// e.g. a slot at (100,300) with the centre at (400,600) travels to offset (300,300).
			PropertyValuesHolder ssX = PropertyValuesHolder.ofFloat("translationX", 0f, centerPoint.x-cardPoints.get(i).x);
			PropertyValuesHolder ssY = PropertyValuesHolder.ofFloat("translationY", 0f, centerPoint.y-cardPoints.get(i).y);

			ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(cardSlot, ssX,ssY);

			anim.setInterpolator(new LinearInterpolator());
			anim.setDuration(250).start();
			
			//最后一个卡片结束动画后，通知实现收尾回调
			if(i==8){
				// Only slot 8's animation carries the chain on: true re-covers the cards and arms
				// delayed clicks, false spreads them back out.
				final boolean restart = isRearm;	//调用者需要重新装载才这么做
				anim.addListener(new AnimatorListener() {
					
					@Override
					public void onAnimationStart(Animator animator) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animator animator) {
						
					}
					
					@Override
					public void onAnimationEnd(Animator animator) {
						if(restart)	{
							coverCardsAndRearm();
						}
						else
							spreadCardsOut();
					}
					
					@Override
					public void onAnimationCancel(Animator animator) {
						
					}
				});
			}
		}
	}
	
	/**
	 * 设置ID
	 * @param id
	 */
	public void setPid(long id)	{
		pid = id;
	}
	
	/**
	 * 展示随机应得的卡片
	 */
	public void showLuckyResult(GetLuckyCard result)	{
		if(result == null)
			return;
		// The picked card gets result.giftId; the others take randomList entries in slot order,
		// skipping the picked one, e.g. with the pick at index 2, slots 0, 1 and 3 get entries 0,
		// 1 and 2.
		int flipReadyCount = 0;
		//翻开中奖的卡片，其他卡片依次分配随机礼物
		for(int index=0; index<cardPoints.size(); index++)	{
			final RelativeLayout slot = cardLayouts.get(index);
			LuckyPairCardInfo tag = (LuckyPairCardInfo) slot.getTag();
			
			if(slot == luckyCard) {
				//选中卡片准备翻动
				ImageView fanImg = null;
				if(luckyCard!=null && luckyCard.getChildCount()>0)
					fanImg = (ImageView) luckyCard.getChildAt(0);
				if(fanImg!=null) {
					fanImg.setVisibility(View.VISIBLE);
					// The tag is changed in place, and isShow is set here as well as at the flip's
					// end, so the card counts as shown at once; every slot must already have a
					// tag.
					tag.isShow = true;
					tag.giftId = result.giftId;
					flipCard(slot, true);
				}
			}
			else {
				//其他卡片分配随机礼物
				if(result.randomList != null && result.randomList.length>flipReadyCount) {
				// Slots beyond the list's length keep their previous giftId.
				tag.giftId = result.randomList[flipReadyCount];
				flipReadyCount ++;
				
				slot.setTag(tag);
				}
			}
			// Clearing the listener on every slot stops any further pick once a result is shown.
			slot.setOnClickListener(null);
		}
		
		//未翻开的卡片飞出并淡去
		if(luckyCard != null) {
			// The 1000 ms wait is longer than the 200 ms flip, so the picked card has turned
			// before the others move.
			luckyCard.postDelayed(new Runnable() {

				@Override
				public void run() {
					flyHiddenCards();
				}
			}, 1000);
		}
		
	}
	
	/**
	 * 9张卡，全部覆盖成卡背
	 */
	public void coverCards()	{
		// Resets every slot to unshown and face down and arms a click listener on each. The face
		// is hidden and the cover set to card_back only in slots with at least two children.
		for (int i = 0; i < cardLayouts.size(); i++) {	//【i 是索引】
			final RelativeLayout cardSlot = cardLayouts.get(i);
			LuckyPairCardInfo tag = (LuckyPairCardInfo) cardSlot.getTag();
			if(tag == null)
				tag = new LuckyPairCardInfo();
			tag.isShow = false;
			cardSlot.setTag(tag);
			//卡片覆盖
			if(cardSlot!=null && cardSlot.getChildCount()>1) {
				ImageView fanImg = (ImageView) cardSlot.getChildAt(0);
				fanImg.setVisibility(View.INVISIBLE);
				ImageView cover = (ImageView) cardSlot.getChildAt(1);
				cover.setImageResource(R.drawable.card_back);
			}
			cardSlot.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//点击了某张卡
					selectedIndex = cardLayouts.indexOf(v);	//获得选择的索引
					luckyCard = (RelativeLayout) v;
					LuckyPairCardInfo gift = (LuckyPairCardInfo) luckyCard.getTag();
					//未翻动过，才能翻开
					if(!gift.isShow) {
						// Each click overwrites luckyCard and selectedIndex; because the flip
						// passes false, isShow stays false and the same card can be clicked and
						// flipped again.
						flipCard((RelativeLayout) v, false);
					}
				}
			});
		}
	}
	
	
	//卡片从中心点回到原位
	final void spreadCardsOut()	{
		// Each card starts at its centre offset, so it is expected to sit on the middle slot
		// already; slot 8 runs 251 ms instead of 250.
		if(centerPoint  == null)	{
			return;
		}
		for (int i = 0; i < cardPoints.size(); i++) {	//【i 是索引】
			final RelativeLayout cardSlot = cardLayouts.get(i);	//卡片

			PropertyValuesHolder ssX = PropertyValuesHolder.ofFloat("translationX", (centerPoint.x-cardPoints.get(i).x), (0));
			PropertyValuesHolder ssY = PropertyValuesHolder.ofFloat("translationY", centerPoint.y-cardPoints.get(i).y, 0);

			ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(cardSlot, ssX,ssY);
			if(i==8){
				anim.setDuration(251).start();
			}else{
				anim.setDuration(250).start();
			}
			anim.setInterpolator(new LinearInterpolator());
			anim.addListener(new AnimatorListener() {
				
				@Override
				public void onAnimationStart(Animator animator) {
				}
				
				@Override
				public void onAnimationRepeat(Animator animator) {
				}
				
				@Override
				public void onAnimationEnd(Animator animator) {
				}
				
				@Override
				public void onAnimationCancel(Animator animator) {
				}
			});
		}
	
	}
	
	/**
	 * 把所有卡片覆盖成卡片背面
	 */
	public void coverCardsAndRearm() {
		// Same reset as coverCards.
		for (int i = 0; i < cardLayouts.size(); i++) {	//【i 是索引】
			final RelativeLayout cardSlot = cardLayouts.get(i);
			LuckyPairCardInfo tag = (LuckyPairCardInfo) cardSlot.getTag();
			if(tag == null)
				tag = new LuckyPairCardInfo();
			tag.isShow = false;
			cardSlot.setTag(tag);
			//卡片覆盖
			if(cardSlot!=null && cardSlot.getChildCount()>1) {
				ImageView fanImg = (ImageView) cardSlot.getChildAt(0);
				fanImg.setVisibility(View.INVISIBLE);
				ImageView cover = (ImageView) cardSlot.getChildAt(1);
				cover.setImageResource(R.drawable.card_back);
			}
			cardSlot.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(final View v) {
					// A click acts only after 500 ms, and the tag is read at that moment rather
					// than at click time.
					v.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							//点击了某张卡
							selectedIndex = cardLayouts.indexOf(v);	//获得选择的索引
							luckyCard = (RelativeLayout) v;
							LuckyPairCardInfo gift = (LuckyPairCardInfo) luckyCard.getTag();
							//未翻动过，才能翻开
							if(!gift.isShow) {
								flipCard((RelativeLayout) v, false);
							}
						}
					}, 500);
				
				}
			});
		}//end for
	}
	
	//2、卡片随机散落
	final void scatterCards()	{
		// The list is rebuilt even when centerPoint is null, and gatherCards then loops over
		// whatever it holds.
		scatterPoints = new ArrayList<Point>();
		if(centerPoint  == null)	{
			return;
		}
		Point rightP = null;
		if(cardPoints.size() > 8 ) {
			rightP = cardPoints.get(8);
		}
		if (rightP != null) {
			// Each random point lies in [0, rightP.x/2) by [0, rightP.y/2), where rightP is slot
			// 8's screen position; nextInt needs a positive bound, so slot 8 must sit at least 2
			// px from the left and top screen edges.
			for (int i = 0; i < 9; i++) {
				Random r = new Random();
				Random r1 = new Random();
				int x = (int) (rightP.x * 0.5f);
				int y = (int) (rightP.y * 0.5f);
				int x1 = r.nextInt(x);
				int y1 = r1.nextInt(y);
				Point p1 = new Point(x1,y1);
				scatterPoints.add(p1);

			}
		}
	
		for (int i = 0; i < scatterPoints.size(); i++) {	//【i 是索引】
			// currentCard must be set before scatterOffsetX/Y, which read its size.
			currentCard = cardLayouts.get(i);	//卡片
			int endX = scatterOffsetX(i);
			int endY = scatterOffsetY(i);
			// Cards start from the centre offset, so they are expected to be gathered on the
			// middle slot first.
			PropertyValuesHolder ssX = PropertyValuesHolder.ofFloat("translationX", (centerPoint.x-cardPoints.get(i).x), endX);
			PropertyValuesHolder ssY = PropertyValuesHolder.ofFloat("translationY", centerPoint.y-cardPoints.get(i).y, endY);

			ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(currentCard, ssX,ssY);
			// All cards run 200 ms, and only slot 8's end starts gatherCards.
			if(i==8){
				anim.setDuration(200).start();
				anim.setInterpolator(new LinearInterpolator());
				//最后一个卡片结束动画后，通知实现收尾回调
				anim.addListener(new AnimatorListener() {
					
					@Override
					public void onAnimationStart(Animator animator) {
					}
					
					@Override
					public void onAnimationRepeat(Animator animator) {
					}
					
					@Override
					public void onAnimationEnd(Animator animator) {
						//洗牌
						gatherCards();
					}
					
					@Override
					public void onAnimationCancel(Animator animator) {
					}
				});
			}else{
				anim.setDuration(200).start();
			}
		}
	}
	
	//卡散落到的水平偏移位置
	private int scatterOffsetX(int i) {
		// Adds the random x when it is not above the centre x, otherwise subtracts it, then takes
		// off half the card width; e.g. centre 540, slot 100 and random 300 give 440+300=740,
		// minus 122 for a 245 px card, which is 618.
		int endX;
		if (centerPoint.x < scatterPoints.get(i).x ) {
			endX= centerPoint.x-cardPoints.get(i).x - scatterPoints.get(i).x;
		} else {
			endX= centerPoint.x-cardPoints.get(i).x + scatterPoints.get(i).x;
		}
		return endX-currentCard.getWidth()/2;
	}
	
	//卡散落到的垂直偏移位置
	private int scatterOffsetY(int i) {
		// Same rule along y, using the card's height.
		int endY;
		if (centerPoint.y < scatterPoints.get(i).y ) {
			endY = centerPoint.y-cardPoints.get(i).y -scatterPoints.get(i).y;
		} else {
			endY = centerPoint.y-cardPoints.get(i).y + scatterPoints.get(i).y;
		}
		return endY-currentCard.getHeight()/2;
	}
	
	//3、卡片汇聚到中间，交给调用者重新选牌
	final void gatherCards()	{
		// Counts up even when the method returns early.
		flyCount++;
		if(centerPoint  == null)	{
			return;
		}
		for (int i = 0; i < scatterPoints.size(); i++) {	//【i 是索引】
			// Recomputing the offsets gives the same ends that scatterCards used, because
			// scatterPoints and the card size have not changed, so each card starts where it
			// landed.
			currentCard = cardLayouts.get(i);	//卡片
			
			//卡从散落的位置聚会到中心
			int endX = scatterOffsetX(i);
			int endY = scatterOffsetY(i);
			PropertyValuesHolder ssX = PropertyValuesHolder.ofFloat("translationX",endX, (centerPoint.x-cardPoints.get(i).x));
			PropertyValuesHolder ssY = PropertyValuesHolder.ofFloat("translationY",endY, centerPoint.y-cardPoints.get(i).y);

			ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(currentCard, ssX,ssY);
			// Slot 8's end calls coverCards, which arms the clicks for a new pick.
			if(i==8){
				anim.setDuration(200).start();
				anim.setInterpolator(new LinearInterpolator());
				//最后一个卡片结束动画后，通知实现收尾回调
				anim.addListener(new AnimatorListener() {
					
					@Override
					public void onAnimationStart(Animator animator) {
					}
					
					@Override
					public void onAnimationRepeat(Animator animator) {
					}
					
					@Override
					public void onAnimationEnd(Animator animator) {
						coverCards();
					}
					
					@Override
					public void onAnimationCancel(Animator animator) {
					}
				});
			}else{
				anim.setDuration(200).start();
			}
		}
	}
}
