/*
 * ListView adapter for the comments under a dynamic. Pages are added with appendComments into one
 * ArrayList, and each row shows either a "no comment" placeholder or a comment with portrait,
 * sender nick, time and content. Portrait taps open the sender's page through SenderClickListener.
 * Row and content taps go through ReplyClickListener and ContentClickListener to the
 * DynamicCommentListener, so setListener must be called before comment rows can be tapped.
 */
package com.netease.idate.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.HeadView;
import com.netease.idate.award.DynamicCommentListener;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.common.widget.hyper.entity.HyperElement;
import com.netease.idate.common.widget.hyper.textview.HyperTextView;
import com.netease.service.protocol.meta.DynamicCommentInfo;
import com.netease.service.protocol.meta.DynamicCommentList;
import com.netease.util.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {

    /**
     * Package-visible so that SenderClickListener can start activities with it.
     */
    Context context;
    /**
     * Read directly by ReplyClickListener and ContentClickListener; null until setListener is
     * called.
     */
    DynamicCommentListener listener;
    /**
     * Null means nothing loaded; getCount then reports 0.
     */
    private ArrayList<DynamicCommentInfo> comments;

    public ArrayList<DynamicCommentInfo> getComments() {
        return comments;
    }

    public void setComments(ArrayList<DynamicCommentInfo> comments) {
        this.comments = comments;
    }

    public void setListener(DynamicCommentListener listener) {
        this.listener = listener;
    }

    public CommentAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Empties the list and drops it but does not notify; call refresh() afterwards to redraw.
     * Because the first page's list object is kept as is, clearing it also empties the list held
     * by that first DynamicCommentList.
     */
    public void clearComments() {
        if (comments != null) {
            comments.clear();
            comments = null;
        }
    }

    /**
     * The first call keeps the list returned by getCommentList itself; later calls addAll onto
     * that same object. Example: pages of 20 and 15 comments give one list of 35 rows.
     */
    public void appendComments(DynamicCommentList commentList) {
        if (comments == null) {
            comments = commentList.getCommentList();
        } else {
            comments.addAll(commentList.getCommentList());
        }
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Always false, so a ListView never switches to its empty view for this adapter, even with 0
     * rows.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public int getCount() {
        return comments != null ? comments.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions outside 0..size-1, or a null list, give null instead of throwing.
        if (comments != null && position < comments.size() && position >= 0) {
            return comments.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView);
    }

    /**
     * comments must be non-null here; getCount returning 0 for a null list keeps ListView from
     * asking.
     */
    private View bindView(int position, View convertView) {

        // Captured as final because the click listeners created below keep this item.
        final DynamicCommentInfo info = comments.get(position);
        CommentViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent; the holder is cached in the view's tag so recycled rows
            // skip the findViewById calls.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_view, null, false);
            holder = new CommentViewHolder(this);
            holder.noCommentLayout = (LinearLayout) convertView.findViewById(R.id.no_comment_layout);
            holder.commentLayout = (RelativeLayout) convertView.findViewById(R.id.comment_layout);
            holder.contentView = (HyperTextView) convertView.findViewById(R.id.comment_content);
            holder.userView = (HyperTextView) convertView.findViewById(R.id.comment_user);
            holder.timeView = (TextView) convertView.findViewById(R.id.comment_time);
            holder.portraitView = (HeadView) convertView.findViewById(R.id.comment_portrait);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        // Time is set in both branches, including placeholder rows.
        holder.timeView.setText(MessageUtil.getStatusText(info.getTime()));
        if (info.isNoConment()) {
            holder.noCommentLayout.setVisibility(View.VISIBLE);
            holder.commentLayout.setVisibility(View.GONE);
        } else {
            holder.noCommentLayout.setVisibility(View.GONE);
            holder.commentLayout.setVisibility(View.VISIBLE);
            holder.portraitView.setProfile(false, info.getSenderSex(), info.getSenderPortraitUrl(),
                    1);
            bindSender(holder, info);
            bindContent(holder, info);
            // Listeners are created on every bind so a recycled row always refers to the comment
            // it now shows.
            holder.portraitView.setOnClickListener(new SenderClickListener(this, info));
            holder.commentLayout.setOnClickListener(new ReplyClickListener(this, info));
            holder.contentView.setOnClickListener(new ContentClickListener(this, info));
        }
        return convertView;
    }

    /**
     * Builds the content line. For type 0 it is just the parsed content. For any other type it is
     * prefixed with the receiver label, a link element for the receiver (nick shown, sex and id
     * attached) and a second fixed string.
     */
    private void bindContent(CommentViewHolder holder, DynamicCommentInfo info) {
        List<HyperElement> elements = new ArrayList<HyperElement>();
        if (info.getType() != 0) {
            elements.add(HyperElement.createPlainInfo(context.getResources().getString(
                    R.string.receiver)));
            elements.add(HyperElement.createReceiverInfo(info.getReceiverNick(),
                    info.getReceiverNick(), info.getReceiverSex(), info.getReceiver()));
            elements.add(HyperElement.createPlainInfo(EngagementApp.getInstance().getResources()
                    .getString(R.string.string_2057194)));
        }
        elements.addAll(HyperTextView.convert(info.getContent()));
        holder.contentView.setAt(elements);
    }

    /**
     * The sender line is a single plain element holding the nick, so it carries no link.
     */
    private void bindSender(CommentViewHolder holder, DynamicCommentInfo info) {
        List<HyperElement> elements = new ArrayList<HyperElement>();
        elements.add(HyperElement.createPlainInfo(info.getSenderNick()));
        holder.userView.setAt(elements);
    }

}
