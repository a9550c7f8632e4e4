/*
 * Binds CommentInfo items to comment rows. A row shows either a no-comment placeholder or the
 * comment itself: sender avatar, time, a sender line with an optional awarder tag, and rich
 * content. When the comment's type is nonzero, the content is prefixed with a reply-target chain.
 * Clicks on the row or the content go to the CommentActionListener; clicks on the avatar open the
 * sender's user page.
 */
package com.netease.idate.award.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.common.ui.util.ViewFinder;
import com.netease.date.R;
import com.netease.engagement.view.HeadView;
import com.netease.idate.award.CommentActionListener;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.common.adapter.UniqueIdListAdapter;
import com.netease.idate.common.widget.hyper.entity.HyperElement;
import com.netease.idate.common.widget.hyper.textview.HyperTextView;
import com.netease.service.protocol.meta.CommentInfo;
import com.netease.util.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends UniqueIdListAdapter<CommentInfo>   {

	/**
	 * Package-private so the click listeners can call it; it is set through setCommentListener.
	 */
	CommentActionListener commentListener;
	
	public CommentAdapter(Context c) {
		super(c);
	}
	
	public void setCommentListener(CommentActionListener commentListener) {
		this.commentListener = commentListener;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each row bind reports its position to the listener before any views are looked up.
		if(commentListener!=null)
			commentListener.onCommentPositionClick(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_view, null, false);
		}
		LinearLayout no_comment_layout = (LinearLayout)ViewFinder.findView(convertView, R.id.no_comment_layout);
		RelativeLayout comment_layout = (RelativeLayout)ViewFinder.findView(convertView, R.id.comment_layout);
		HyperTextView content = (HyperTextView) ViewFinder.findView(convertView, R.id.comment_content);
		HyperTextView user = (HyperTextView)ViewFinder.findView(convertView, R.id.comment_user);
		TextView time = (TextView)ViewFinder.findView(convertView, R.id.comment_time);
		HeadView portrait = (HeadView)ViewFinder.findView(convertView, R.id.comment_portrait);
		
		final CommentInfo info = getItem(position);
		 // A placeholder item hides the whole comment layout, so none of the texts or listeners
		 // below are set for it.
		 if (info.isNoConment()){
			 no_comment_layout.setVisibility(View.VISIBLE);
			 comment_layout.setVisibility(View.GONE);
		    }else{
		    	no_comment_layout.setVisibility(View.GONE);
				comment_layout.setVisibility(View.VISIBLE);
				comment_layout.setOnClickListener(new CommentReplyClickListener(this, info));
				
				content.setOnClickListener(new CommentContentClickListener(this, info));
				portrait.setProfile(false, 1, info.getSenderPortraitUrl(), info.getSenderSex());
				portrait.setOnClickListener(new CommentUserClickListener(this, info));
				time.setText(MessageUtil.getStatusText(info.getTime()));
				String sender_awarder = "", receiver_awarder = "";
				// The sender is checked first: if the sender is the awarder, only the sender line
				// gets the tag; otherwise the receiver is checked. Both strings start empty, so no
				// tag appears when neither matches.
				if (info.getSender() == info.getAwarder()) {
					sender_awarder = " "+context.getResources().getString(R.string.awrarder);
				}else if(info.getReceiver() == info.getAwarder()){
					receiver_awarder = " "+context.getResources().getString(R.string.awrarder);
				}
				List<HyperElement> list = new ArrayList<>();
				list.add(HyperElement.createSenderInfo(info.getSenderNick(),info.getSenderNick(), info.getSenderSex(), info.getSender()));
				list.add(HyperElement.createAwarderInfo(sender_awarder));
				user.setAt(list);
				List<HyperElement> content_list = HyperTextView.convert(info.getContent());
				// Each insert goes to index 0, so the result reads in reverse call order: the
				// receiver label string, the receiver, the receiver's awarder tag, the plain
				// string_2057194 text, and then the converted content.
				if (info.getType() != 0) {
					content_list.add(0,HyperElement.createPlainInfo(EngagementApp.getInstance().getResources().getString(R.string.string_2057194)));
					content_list.add(0,HyperElement.createAwarderInfo(receiver_awarder));
					content_list.add(0,HyperElement.createReceiverInfo(info.getReceiverNick(),info.getReceiverNick(), info.getReceiverSex(), info.getReceiver()));
					content_list.add(0,HyperElement.createPlainInfo(context.getResources().getString(R.string.receiver)));
				}
				content.setAt(content_list);
		    }
		return convertView;
	}

}
