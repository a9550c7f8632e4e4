/*
 * Shows two cards side by side in a square block as wide as the screen. bind stores the circle id
 * and pair data, and refresh draws card faces, owner heads and names, and a gift icon from that
 * data. The view registers its result callback with ProtocolManager while attached to a window and
 * removes it on detach.
 */
package com.netease.idate.circle.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.b.GiftImageLoader;
import com.netease.engagement.view.HeadView;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.ResultCallback;
import com.netease.service.protocol.meta.LuckyPairInfo;

/**
 * Shows a pair of cards with their owners. It is registered as a protocol callback while
 * it is attached to a window.
 */
public class LuckyPairView extends LinearLayout {

	/**
	 * Context, pairInfo and circleId are package visible, so other classes in this package can
	 * read them directly.
	 */
	Context context;

	private LayoutInflater inflater;

	LuckyPairInfo pairInfo;

	private View rootView;

	private ImageView luckyCard1;

	private ImageView luckyCard2;

	private View dividerView;

	private int cardWidth;

	long circleId;

	public LuckyPairView(Context context) {
		super(context);
		initViews(context);
	}

	public LuckyPairView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public LuckyPairView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		// Inflated without a parent, so the layout's own root params are dropped; the params are
		// set in code below.
		rootView = inflater.inflate(R.layout.view_lucky_pair_layout, null);
		addView(rootView);

		cardWidth = this.context.getResources().getDisplayMetrics().widthPixels;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The height equals the screen width in pixels, so the block is square on a full-width
		// list.
		lp.height = cardWidth;
		rootView.setLayoutParams(lp);

		requestLayout();

		luckyCard1 = (ImageView) findViewById(R.id.lucky_card1);
		luckyCard2 = (ImageView) findViewById(R.id.lucky_card2);
		dividerView = findViewById(R.id.mDividerView);

		lp = (LinearLayout.LayoutParams) dividerView.getLayoutParams();
		// Three equal gaps share the width left after two 123dp cards. At 1080 px and density 3:
		// (1080 - 369 * 2) / 3 = 114 px.
		lp.width = (cardWidth - DensityUtils.dpToPx(this.context, 123.0F) * 2) / 3;
		dividerView.setLayoutParams(lp);
	}

	/**
	 * One callback per view, created with this view, so the same instance can be removed on
	 * detach.
	 */
	private ResultCallback pairListener = new LuckyPairResultCallback(this);


	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registered on every attach and removed in onDetachedFromWindow.
		ProtocolManager.getInstance().addCallback(pairListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Undoes the registration from onAttachedToWindow, so a detached view gets no further
		// protocol results.
		ProtocolManager.getInstance().removeCallback(pairListener);
	}


	public LuckyPairInfo getLuckyPairInfo() {
		return pairInfo;
	}

	/**
	 * circleId is set before refresh, so it is in place when the click listener is attached.
	 */
	public void bind(LuckyPairInfo pairInfo, long circleId) {
		setCircleId(circleId);
		this.pairInfo = pairInfo;
		refresh();
	}

	public void refresh() {
		// A null pairInfo leaves all views as they were and attaches no click listener.
		if (pairInfo != null) {
			// 显示云卡卡面
			if (pairInfo.getSenderGiftId() != 0)
				GiftImageLoader.loadImage(pairInfo.getSenderGiftId(), luckyCard1);
			else
				luckyCard1.setImageResource(R.drawable.v2_card_back_question);

			// A gift id of 0 means no face is loaded, and the question-mark back is shown instead.
			if (pairInfo.getReceiverGiftId() != 0)
				GiftImageLoader.loadImage(pairInfo.getReceiverGiftId(), luckyCard2);
			else
				luckyCard2.setImageResource(R.drawable.v2_card_back_question);

			// 显示云卡用户和昵称
			if (pairInfo.getSender() != null && pairInfo.getReceiver() != null) {
				rootView.findViewById(R.id.luckyCardBingoLayout1).setVisibility(VISIBLE);
				rootView.findViewById(R.id.luckyCardBingoLayout2).setVisibility(VISIBLE);
				HeadView senderHead = (HeadView) rootView.findViewById(R.id.senderHeadView1);
				HeadView receiverHead = (HeadView) rootView.findViewById(R.id.receiverHeadView2);
				TextView senderName = (TextView) rootView.findViewById(R.id.senderNameTextView1);
				TextView receiverName = (TextView) rootView.findViewById(R.id.receiverNameTextView2);

				senderHead.setProfile(false, pairInfo.getSender().getSex(), pairInfo.getSender().getPortraitUrl192(), 1);
				receiverHead.setProfile(false, pairInfo.getReceiver().getSex(), pairInfo.getReceiver().getPortraitUrl192(), 1);

				senderName.setText(pairInfo.getSender().getNick());
				receiverName.setText(pairInfo.getReceiver().getNick());
			} else {
				rootView.findViewById(R.id.luckyCardBingoLayout1).setVisibility(INVISIBLE);
				rootView.findViewById(R.id.luckyCardBingoLayout2).setVisibility(INVISIBLE);
			}

			// Equal ids show the gift icon. This also holds when both ids are 0, so two
			// question-mark backs still show it.
			if (pairInfo.getSenderGiftId() == pairInfo.getReceiverGiftId()) {
				rootView.findViewById(R.id.giftIcon).setVisibility(VISIBLE);
			} else {
				rootView.findViewById(R.id.giftIcon).setVisibility(GONE);
			}

			// Every refresh installs a new listener, replacing the one before.
			setOnClickListener(new LuckyPairAcceptListener(this));

		}
	}

	public long getCircleId() {
		return circleId;
	}

	public void setCircleId(long circleId) {
		this.circleId = circleId;
	}
}
