/*
 * Renders one chat row for a message from another user: an avatar header with optional time, nick
 * and fire icon, then either a single status text line or a body that depends on the message type.
 * bindMessage fills the header first. It then takes the status path for types 9, 12 and 13 and the
 * body path for every other type, and calls updateLabels last. Each body is built by a separate
 * holder class whose instance is stored as the tag of the user container, so a recycled row that
 * needs the same holder class reuses it and only rebinds. Because rows are recycled, the keyword
 * tip and the nick colour are reset at the start of each bind before being set again.
 */
package com.netease.engagement.chat;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.b.MemoryDataCenter;
import com.netease.engagement.view.HeadView;
import com.netease.idate.chat.adapter.ChatMessageAdapter;
import com.netease.service.helper.DateFormatter;
import com.netease.service.protocol.meta.MessageInfo;

public class ChatMessageViewHolder extends ChatMessageItem {

	private LinearLayout userLayout;
	private TextView userMsgTime;
	private TextView userNick;
	private RelativeLayout userMsgLayout;
	/**
	 * Same view as itemView; package-visible because GiftLinkSpan reads its context for colour
	 * resources.
	 */
	View rowView;

	private ImageView fireIcon;
	/**
	 * Package-visible because ProfileClickListener takes its context when the avatar is tapped.
	 */
	HeadView userProfile;
	/**
	 * Once attachHolder has run, this holds a single body view and its tag is the holder bound to
	 * that view; bindMessageContent checks the tag to choose between reuse and inflation.
	 */
	private RelativeLayout userContainer;
	private ProgressBar fireProgress;


	private LinearLayout keywordsTip;

	private LinearLayout statusLayout;
	private TextView statusTxt;

	public ChatMessageViewHolder(View itemView, ChatMessageAdapter chatAdapter) {
		super(itemView, chatAdapter);
		rowView = itemView;

		userLayout = (LinearLayout) itemView.findViewById(R.id.user_layout);
		userMsgTime = (TextView) itemView.findViewById(R.id.user_msg_time);
		userMsgLayout = (RelativeLayout) itemView.findViewById(R.id.user_msg_layout);
		userProfile = (HeadView) itemView.findViewById(R.id.user_profile);
		userContainer = (RelativeLayout) itemView.findViewById(R.id.user_container_layout);

		fireProgress = (ProgressBar) itemView.findViewById(R.id.fire_progressbar);

		keywordsTip = (LinearLayout) itemView.findViewById(R.id.keywords_match_tip);

		fireIcon = (ImageView) itemView.findViewById(R.id.fire_icon);
		// One listener is created per row here; it only shows a toast, so it needs no rebinding
		// when the message changes.
		fireIcon.setOnClickListener(new FireMessageClickListener(this));

		// labelContainer is not declared in this class, so it is inherited; it is filled here from
		// the footer layout.
		labelContainer = (RelativeLayout) itemView.findViewById(R.id.footerRl);

		statusLayout = (LinearLayout) itemView.findViewById(R.id.status_layout);
		statusTxt = (TextView) itemView.findViewById(R.id.status_txt);
		userNick = (TextView) itemView.findViewById(R.id.user_nick);

	}

	@Override
	public void bindMessage(final MessageInfo message, boolean shouldShowHeader, boolean isLastItem,
			String jid) {
		super.bindMessage(message, shouldShowHeader, isLastItem, jid);
		// The header reads messageInfo and fromSelf, which this class never assigns, so they come
		// from the superclass state.
		bindHeader(shouldShowHeader);
		// Hidden on every bind so a tip from a text message shown earlier does not stay on a
		// recycled row; only the type 0 branch can show it again.
		keywordsTip.setVisibility(View.GONE);
		// 类型 9、12、13 的消息以状态文本显示
		if(messageInfo.getType() == 9 || messageInfo.getType() == 12 || messageInfo.getType() == 13){
			userMsgLayout.setVisibility(View.GONE);
			statusLayout.setVisibility(View.VISIBLE);
			bindTextContent();
		}else{
			userMsgLayout.setVisibility(View.VISIBLE);
			statusLayout.setVisibility(View.GONE);
			bindMessageContent();
		}

		updateLabels();
	}

	private void bindMessageContent() {
		// Every case uses the same pattern: reuse the container's tag if it is an instance of the
		// needed holder class, otherwise inflate the layout with no parent and pass it to
		// attachHolder, then bind the message and session id. Because the check uses instanceof, a
		// row that moves from type 1 to type 2 keeps the same ImageMessageHolder and view.
		switch (messageInfo.getType()) {
		case 1:
		{
			ImageMessageHolder holder = null;
			if(userContainer.getTag() != null && userContainer.getTag() instanceof ImageMessageHolder){
				holder = (ImageMessageHolder) userContainer.getTag();
			}else{
				View view = View.inflate(itemView.getContext(), R.layout.item_view_image_other, null);
				holder = new ImageMessageHolder(view);
				attachHolder(holder, view);
			}
			holder.bind(messageInfo, sessionId);
			break;
		}
		// Same holder class and layout as type 1.
		case 2:
		{
			ImageMessageHolder holder = null;
			if(userContainer.getTag() != null && userContainer.getTag() instanceof ImageMessageHolder){
				holder = (ImageMessageHolder) userContainer.getTag();
			}else{
				View view = View.inflate(itemView.getContext(), R.layout.item_view_image_other, null);
				holder = new ImageMessageHolder(view);
				attachHolder(holder, view);

			}
			holder.bind(messageInfo, sessionId);
			break;
		}
		case 0: {
			TextMessageView holder = null;
			if(userContainer.getTag() != null && userContainer.getTag() instanceof TextMessageView){
				holder = (TextMessageView) userContainer.getTag();
			}else{
				View view = View.inflate(itemView.getContext(), R.layout.view_chat_text_other, null);
				holder = new TextMessageView(view);
				attachHolder(holder, view);
			}
			// Tips are shown only for send type 0. Send type 1 is the case bindHeader marks with
			// the fire icon, and its tip stays hidden from the reset in bindMessage.
			if(messageInfo.getSendType() == 0){
				showTips(messageInfo);
			}

			holder.bind(messageInfo, sessionId);

			break;
		}
		case 3: {
			AudioMessageHolder holder = null;
			if(userContainer.getTag() != null && userContainer.getTag() instanceof AudioMessageHolder){
				holder = (AudioMessageHolder) userContainer.getTag();
			}else{
				View view = View.inflate(itemView.getContext(), R.layout.item_view_audio_other, null);
				holder = new AudioMessageHolder(view);
				attachHolder(holder, view);
			}
			holder.bind(messageInfo, sessionId);
			break;
		}
		case 7: {
			FaceMessageItem holder = null;
			// Version 2 uses FaceMessageItem; every other version uses FaceMessageHolder.
			switch (messageInfo.getVer()) {
			case 2:
				if (userContainer.getTag() != null && userContainer.getTag() instanceof FaceMessageItem) {
					holder = (FaceMessageItem) userContainer.getTag();
				} else {

					View view = LayoutInflater.from(rowView.getContext()).inflate(R.layout.item_view_face, null);
					holder = new FaceMessageItem(view);
					// This branch does not go through attachHolder, so no adapter or callback is
					// given to this holder. The tag is set before the old views are removed, which
					// still ends with one child and a matching tag.
					userContainer.setTag(holder);
					userContainer.removeAllViews();
					userContainer.addView(holder.getItemView());
				}
				holder.bind(messageInfo, sessionId);
				break;

			default: {
				FaceMessageHolder holder2 = null;
				if(userContainer.getTag() != null && userContainer.getTag() instanceof FaceMessageHolder){
					holder2 = (FaceMessageHolder) userContainer.getTag();
				}else{
					View view = View.inflate(itemView.getContext(), R.layout.item_view_face_other, null);
					holder2 = new FaceMessageHolder(view);
					attachHolder(holder2, view);
				}
				holder2.bind(messageInfo, sessionId);
				break;
			}
			}
			// Ends case 7; the breaks above only leave the inner switch on version.
			break;
		}
		case 5: {
			GiftMessageHolder holder = null;
			if(userContainer.getTag() != null && userContainer.getTag() instanceof GiftMessageHolder){
				holder = (GiftMessageHolder) userContainer.getTag();
			}else{
				View view = View.inflate(itemView.getContext(), R.layout.view_chat_gift_layout, null);
				holder = new GiftMessageHolder(view);
				attachHolder(holder, view);
			}

			holder.bind(messageInfo, sessionId);
			break;
		}
		case 4:
		// Types 4 and 15 share the media holder and its layout.
		case 15: {
			MediaMessageHolder holder = null;
			if(userContainer.getTag() != null && userContainer.getTag() instanceof MediaMessageHolder){
				holder = (MediaMessageHolder) userContainer.getTag();
			}else{
				View view = View.inflate(itemView.getContext(), R.layout.item_view_video_other, null);
				holder = new MediaMessageHolder(view);
				attachHolder(holder, view);
			}
			holder.bind(messageInfo, sessionId);
			break;
		}

		case 8:

			SkillCardHolder sholder = null;
			if(userContainer.getTag() != null && userContainer.getTag() instanceof SkillCardHolder){
				sholder = (SkillCardHolder) userContainer.getTag();
			}else{
				View view = View.inflate(itemView.getContext(), R.layout.item_view_skill_card, null);
				sholder = new SkillCardHolder(view, false);
				attachHolder(sholder, view);
			}
			sholder.bind(messageInfo, sessionId);
			break;
		case 11:
			PocketMessageHolder holder2 = null;
			if (userContainer.getTag() != null && userContainer.getTag() instanceof PocketMessageHolder) {
				holder2 = (PocketMessageHolder) userContainer.getTag();
			} else {
				View view = View.inflate(itemView.getContext(), R.layout.view_item_pocket, null);
				holder2 = new PocketMessageHolder(view, false);
				attachHolder(holder2, view);
			}
			holder2.bind(messageInfo, sessionId);
			break;
		case 14:

			SkillCardMessageHolder xholder = null;
			if(userContainer.getTag() != null && userContainer.getTag() instanceof SkillCardMessageHolder){
				xholder = (SkillCardMessageHolder) userContainer.getTag();
			}else{
				View view = View.inflate(itemView.getContext(), R.layout.item_view_xiaokaxiu, null);
				xholder = new SkillCardMessageHolder(view, false);
				attachHolder(xholder, view);
			}
			xholder.bind(messageInfo, sessionId);
			break;

		case 21:
		{
			MusicMessageHolder musicHolder = null;
			Object holder = userContainer.getTag();
			if(holder!=null&&holder instanceof MusicMessageHolder){
				musicHolder = (MusicMessageHolder)holder;
			}else {
				View view = View.inflate(rowView.getContext(), R.layout.item_view_music, null);
				musicHolder = new MusicMessageHolder(view);
				// Inflating with no parent drops the root's layout params, and RelativeLayout
				// would then size the child as wrap-content in both directions. Setting
				// MATCH_PARENT width here makes the music card span the container.
				view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
				attachHolder(musicHolder, view);

			}
			musicHolder.bind(messageInfo, sessionId);

			break;
		}
		case 22:
		case 23:
		case 24:
		case 25:
		{
			ShareMessageHolder musicHolder = null;
			Object holder = userContainer.getTag();
			if(holder!=null&&holder instanceof ShareMessageHolder){
				musicHolder = (ShareMessageHolder)holder;
			}else {
				View view = View.inflate(rowView.getContext(), R.layout.item_view_chat_share, null);
				musicHolder = new ShareMessageHolder(view);
				// Same width handling as the music card; it is shared by the share types 22 to 25.
				view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
				attachHolder(musicHolder, view);

			}
			musicHolder.bind(messageInfo, sessionId);

			break;
		}
		case 19:
		{
			LuckyPairMessageHolder luckyPairHolder = null;
			Object holder = userContainer.getTag();
			if (holder != null && holder instanceof LuckyPairMessageHolder) {
				luckyPairHolder = (LuckyPairMessageHolder)holder;
			} else {
				View view = View.inflate(itemView.getContext(), R.layout.view_item_luckypaircard_msg, null);
				luckyPairHolder = new LuckyPairMessageHolder(view, false);
				attachHolder(luckyPairHolder, view);
			}
			luckyPairHolder.bind(messageInfo, sessionId);
		}
		break;
		default:
		{
			// Unknown types never call bind. If an UnknownMessageHolder is already attached
			// nothing changes; otherwise a new one is attached and left as inflated.
			if(userContainer.getTag() != null && userContainer.getTag() instanceof UnknownMessageHolder){
				break;
			}else{
				View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_view_chat_unknown, null);
				UnknownMessageHolder holder= new UnknownMessageHolder(view, true);
				attachHolder(holder, view);
			}

			break;
		}
		}
	}

	private void bindTextContent() {
		// fromHtml turns anchor tags into URLSpan ranges, and the movement method makes those
		// ranges respond to taps.
		statusTxt.setText(Html.fromHtml(messageInfo.getMsgContent()));
		statusTxt.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence temp_text = statusTxt.getText();
		// Guards the cast to Spannable below; if the text is not Spannable, the plain links from
		// fromHtml stay as they are.
		if (temp_text instanceof Spannable) {
			// 将链接替换为自定义的可点击样式
			int end = temp_text.length();
			Spannable sp = (Spannable) statusTxt.getText();
			URLSpan[] urls =sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style=new SpannableStringBuilder(temp_text);
			// All spans are cleared, so HTML styling such as bold or colour is lost and only the
			// link ranges get a span back. For an anchor around "gift" followed by " sent", urls
			// holds one span at 0 to 4, and the result has one GiftLinkSpan at 0 to 4.
			style.clearSpans();
			for (URLSpan urlSpan: urls) {

					GiftLinkSpan myURLSpan = new GiftLinkSpan(this, urlSpan.getURL());
					// Offsets are read from sp, which has the same characters as style, so the
					// ranges line up.
					style.setSpan(myURLSpan, sp.getSpanStart(urlSpan),
							sp.getSpanEnd(urlSpan),
							Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					myURLSpan.prepare();

			}
			statusTxt.setText(style);
		}
	}

	@Override
	public ProgressBar getProgressBar() {
		return fireProgress;
	}

	private void attachHolder(BaseMessageHolder holder, View view){
		// The previous holder and its view are dropped only when a tag is present, so the
		// container ends with one child whose holder is the tag.
		if(userContainer.getTag() != null){
			userContainer.setTag(null);
			userContainer.removeAllViews();
		}
		// Each holder attached here gets the adapter and this row as its callback before bind is
		// called on it.
		holder.setAdapter(chatAdapter);
		holder.setCallback(this);
		userContainer.setTag(holder);
		userContainer.addView(view);
	}

	private void bindHeader(boolean shouldShowHeader) {
		userLayout.setVisibility(View.VISIBLE);
		// Starts empty, so a private chat with no cached avatar passes an empty string.
		String userAvatar = "";
		int sex = messageInfo.getSex();
		// In private chats the avatar comes from a shared in-memory value under a fixed key
		// instead of from the message; otherwise the message's own avatar is used.
		if (messageInfo.isPrivate()) {
			if (MemoryDataCenter.getInstance().getValue("current_chat_other_profile") != null) {
				userAvatar = (String) MemoryDataCenter.getInstance().getValue("current_chat_other_profile");
			}
		} else {
			// 用于展示的用户信息
			userAvatar = messageInfo.getAvatar();
		}
		userProfile.setProfile(false, sex, userAvatar, 2);
		// A new listener is set on each bind; it reads the host's messageInfo and editMode only
		// when tapped.
		userProfile.setOnClickListener(new ProfileClickListener(this));
		if (shouldShowHeader) {
			userMsgTime.setVisibility(View.VISIBLE);
			userMsgTime.setText(DateFormatter.formatSmartTime(messageInfo.getTime()));
			// fromSelf picks the time colour and the clock icon shown to the left of the time
			// text.
			if (fromSelf) {
				userMsgTime.setTextColor(itemView.getResources().getColor(R.color.time_fire_color));
				Drawable drawable = userMsgTime.getContext().getResources()
						.getDrawable(R.drawable.v2_icon_chat_fire_clock);
				userMsgTime.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			} else {
				userMsgTime.setTextColor(userMsgTime.getContext().getResources().getColor(R.color.ct2));
				Drawable drawable = userMsgTime.getContext().getResources()
						.getDrawable(R.drawable.v2_icon_chat_clock_gray);
				userMsgTime.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			}
		} else {
			userMsgTime.setVisibility(View.GONE);
		}

		// Send type 1 shows the fire icon and gives the progress bar a drawable chosen by
		// fromSelf. Other send types use INVISIBLE, which keeps the icon's space in the layout.
		if (messageInfo.getSendType() == 1) {
			fireIcon.setVisibility(View.VISIBLE);

			Drawable drawable;

			if (fromSelf) {
				drawable = itemView.getContext().getResources().getDrawable(R.drawable.list_msg_item_fire_style_progress);
				fireIcon.setBackgroundResource(R.drawable.v2_icon_chat_fire_tips1);
			} else {
				drawable = itemView.getContext().getResources().getDrawable(
						R.drawable.list_fire_progressbar);
				fireIcon.setBackgroundResource(R.drawable.v2_icon_chat_fire_tips2);
			}
			fireProgress.setProgressDrawable(drawable);

		} else {
			fireIcon.setVisibility(View.INVISIBLE);
		}
		// Reset on every bind so a recycled row does not keep the VIP colour from a previous
		// message.
		userNick.setTextColor(rowView.getContext().getResources()
				.getColor(R.color.ct2));
		// The nick is shown only outside private chats, and it turns to the VIP colour for VIP
		// senders.
		if (messageInfo.isPrivate()) {
			userNick.setVisibility(View.GONE);
		} else {
			userNick.setText(messageInfo.getNick());
			userNick.setVisibility(View.VISIBLE);
			if (messageInfo.isVip()) {
				userNick.setTextColor(rowView.getContext().getResources()
						.getColor(R.color.vip_nick_color));
			}
		}
	}

	@Override
	public void release() {
		// Unlike bindMessageContent, this re-runs showTips for any text message regardless of send
		// type; all other types get the tip hidden.
		if(messageInfo.getType() == 0){
			showTips(messageInfo);
		}else{
			keywordsTip.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the tip text when the message has a non-empty tip and hides the tip otherwise, with
	 * null counted as empty; returns whether the tip is shown.
	 */
	private boolean showTips(MessageInfo message){
		boolean showTips = false;
		if(!TextUtils.isEmpty(message.getTips())){
			showTips = true;
			TextView tv = ((TextView) keywordsTip.findViewById(R.id.keywords_match_text));
			tv.setText(message.getTips());
			keywordsTip.setVisibility(View.VISIBLE);
		}else{
			showTips = false;
			keywordsTip.setVisibility(View.GONE);
		}

		return showTips;
	}
}
