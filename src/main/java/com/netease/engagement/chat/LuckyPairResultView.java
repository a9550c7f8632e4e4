/*
 * Fills a lucky-pair result panel with a sender block and a receiver block, each holding an
 * avatar, a nick, a gift price line and a gift icon. The constructor only stores the activity and
 * the root view. bind looks up every child view from the root on each call, attaches the sender
 * listener to the first block and the receiver listener to the second, then fills the blocks by
 * status. Both listeners read activity and luckyPairInfo from this object when tapped.
 */
package com.netease.engagement.chat;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.b.GiftImageLoader;
import com.netease.engagement.view.HeadView;
import com.netease.service.protocol.meta.LuckyPairInfo;

public class LuckyPairResultView {
	/**
	 * Package-visible so the click listeners can open user pages with it.
	 */
	Activity activity;

	private View rootView;

	/**
	 * Set by bind. The listeners are attached only in bind, so this value is set before any of
	 * them can fire.
	 */
	LuckyPairInfo luckyPairInfo;
	/**
	 * Created along with this object, so the same listener instance is reused across binds.
	 */
	private View.OnClickListener clickListener1 = new SenderClickListener(this);
	private ViewGroup luckyResult1Layout;
	private HeadView header1;
	private TextView nick1;
	private ImageView result1Icon;
	private TextView result1Txt;
	private View.OnClickListener clickListener2 = new ReceiverClickListener(this);
	private ViewGroup luckyResult2Layout;
	private HeadView header2;
	private TextView nick2;
	private TextView result2Txt;
	private ImageView result2Icon;

	public LuckyPairResultView(Activity activity, View rootView) {
		this.rootView = rootView;
		this.activity = activity;
	}

	public void bind(LuckyPairInfo item) {
		luckyPairInfo = item;
		// 绑定控件
		luckyResult1Layout = (ViewGroup) rootView.findViewById(R.id.lucky_result1);
		luckyResult1Layout.setOnClickListener(clickListener1);
		// Both blocks use the same child ids, so each lookup is scoped to its own block layout.
		header1 = (HeadView) luckyResult1Layout.findViewById(R.id.header);
		header1.setOnClickListener(clickListener1);
		nick1 = (TextView) luckyResult1Layout.findViewById(R.id.nick);
		nick1.setOnClickListener(clickListener1);
		result1Txt = (TextView) luckyResult1Layout.findViewById(R.id.result_txt);
		result1Icon = (ImageView) luckyResult1Layout.findViewById(R.id.result_icon);
		luckyResult2Layout = (ViewGroup) rootView.findViewById(R.id.lucky_result2);
		luckyResult2Layout.setOnClickListener(clickListener2);
		header2 = (HeadView) luckyResult2Layout.findViewById(R.id.header);
		header2.setOnClickListener(clickListener2);
		nick2 = (TextView) luckyResult2Layout.findViewById(R.id.nick);
		nick2.setOnClickListener(clickListener2);
		result2Txt = (TextView) luckyResult2Layout.findViewById(R.id.result_txt);
		result2Icon = (ImageView) luckyResult2Layout.findViewById(R.id.result_icon);
		// 匹配状态
		long senderUid = item.getSender().getUid();
		switch (item.getStatus()) {
		// Statuses 1 and 3 fill only the sender block and hide the receiver block.
		case 1:
			header1.setProfileWithVip(senderUid, item.getSender().isVip(), item.getSender().getSex(), item.getSender().getPortraitUrl192(), 2);
			nick1.setText(item.getSender().getNick());
			// The price is passed into a formatted string resource; the same format is used for
			// both people.
			result1Txt.setText(activity.getString(R.string.luckypaircard_result_gift_price_tips, item.getSenderGiftPrice()));
			GiftImageLoader.load(item.getSenderGiftId(), result1Icon);
			luckyResult2Layout.setVisibility(View.GONE);
			break;
		// Status 2 is the only status that shows and fills the receiver block.
		case 2:
			long receiverUid = item.getReceiver().getUid();
			// 送礼人信息
			header1.setProfileWithVip(senderUid, item.getSender().isVip(), item.getSender().getSex(), item.getSender().getPortraitUrl192(), 2);
			nick1.setText(item.getSender().getNick());
			result1Txt.setText(activity.getString(R.string.luckypaircard_result_gift_price_tips, item.getSenderGiftPrice()));
			GiftImageLoader.load(item.getSenderGiftId(), result1Icon);
			luckyResult2Layout.setVisibility(View.VISIBLE);
			// 被送礼人信息
			header2.setProfileWithVip(receiverUid, item.getReceiver().isVip(), item.getReceiver().getSex(), item.getReceiver().getPortraitUrl192(), 2);
			nick2.setText(item.getReceiver().getNick());
			result2Txt.setText(activity.getString(R.string.luckypaircard_result_gift_price_tips, item.getReceiverGiftPrice()));
			GiftImageLoader.load(item.getReceiverGiftId(), result2Icon);
			break;
		case 3:
			header1.setProfileWithVip(senderUid, item.getSender().isVip(), item.getSender().getSex(), item.getSender().getPortraitUrl192(), 2);
			nick1.setText(item.getSender().getNick());
			result1Txt.setText(activity.getString(R.string.luckypaircard_result_gift_price_tips, item.getSenderGiftPrice()));
			GiftImageLoader.load(item.getSenderGiftId(), result1Icon);
			luckyResult2Layout.setVisibility(View.GONE);
			break;
		// Any other status sets no text, image or visibility, so the blocks keep whatever the last
		// bind left.
		default:
			break;
		}
	}

}
