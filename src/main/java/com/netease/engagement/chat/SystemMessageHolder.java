package com.netease.engagement.chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.HeadView;
import com.netease.idate.chat.adapter.ChatMessageAdapter;
import com.netease.service.helper.DateFormatter;
import com.netease.service.protocol.meta.MessageInfo;

/**
 * Row holder for system messages. The body is handled by a SystemMessageBodyHolder kept in
 * msgView's tag.
 */
public class SystemMessageHolder extends ChatMessageItem {

    public SystemMessageHolder(View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);
        systemLayout = (LinearLayout) itemView.findViewById(R.id.system_msg_layout);
        timeText = (TextView) itemView.findViewById(R.id.system_msg_time);
        headView = (HeadView) itemView.findViewById(R.id.system_profile);
        msgView = (LinearLayout) itemView.findViewById(R.id.sys_msg);
    }

    @Override
    public void bindMessage(MessageInfo message, boolean changeTime, boolean finished,String senderNick) {
        super.bindMessage(message, changeTime, finished,senderNick);
        bindHeader(changeTime);

        ensureHolder(msgView).bind(message,senderNick);
    }

	private void bindHeader(boolean changeTime){
		systemLayout.setVisibility(View.VISIBLE);
        // Sender ids 0 and 4 load the avatar carried by the message. Ids other than 0, 1 and 4 do
        // nothing to headView, so it keeps the image from the last bind.
        if (messageInfo.getSender() == 0L) {
            headView.loadAvatar(false, 2,  messageInfo.getAvatar(),  messageInfo.getSex());
		} else if (messageInfo.getSender() == 1L) {
			com.handmark.pulltorefresh.library.a.j.a(headView,
					systemLayout.getContext().getResources().getDrawable(R.drawable.icon_mesg_portrait_yixin));
        } else if(messageInfo.getSender() == 4L){
            headView.loadAvatar(false, 2,  messageInfo.getAvatar(),  messageInfo.getSex());
        }
		if (changeTime) {
			timeText.setVisibility(View.VISIBLE);
			timeText.setText(DateFormatter.formatSmartTime( messageInfo.getTime()));
		} else {
			timeText.setVisibility(View.GONE);
		}
	}

    /**
     * The body holder is created only on the first bind of this view, so adapter, callback and
     * statusListener are captured then. Later changes to statusListener do not reach an existing
     * body holder.
     */
    private SystemMessageBodyHolder ensureHolder(View msgView) {
        SystemMessageBodyHolder msgHolder = null;
        if (msgView.getTag() == null || !(msgView.getTag() instanceof SystemMessageBodyHolder)) {
            msgHolder = new SystemMessageBodyHolder(msgView);
            msgHolder.setAdapter(this.chatAdapter);
            msgHolder.setCallback(this);
            msgHolder.setStatusListener(statusListener);
            msgView.setTag(msgHolder);
        } else {
            msgHolder = (SystemMessageBodyHolder) msgView.getTag();
        }
        return msgHolder;
    }

    private HeadView headView;
    private LinearLayout systemLayout;
    private TextView timeText;
    private LinearLayout msgView;
}
