/*
 * Row holder for system messages. bindMessage shows the header, then fetches or creates the
 * SystemMessageBodyHolder cached as the tag of msgView and binds it. The body renders the rich
 * text and maps the system type in the message extra to an action-row label and a body width.
 * handleSysAction turns a tap into a screen launch, a deep link or a dialog, unless the extra asks
 * for an app upgrade first.
 */
package com.netease.engagement.chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.HeadView;
import com.netease.idate.chat.adapter.ChatMessageAdapter;
import com.netease.service.helper.DateFormatter;
import com.netease.service.protocol.meta.MessageInfo;
import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import com.netease.engagement.widget.richtext.view.RichTextView;
import com.netease.idate.animation.DeepLinkRouter;
import com.netease.idate.d.yixinadd.PictureUploader;
import com.netease.idate.d.yixinadd.YixinAddFriendDialog;
import com.netease.idate.home.view.ActivityHome;
import com.netease.idate.profile.view.ActivityPageInfo;
import com.netease.idate.setting.view.ActivityInvite;
import com.netease.idate.setting.view.ActivityMyPhoto;
import com.netease.idate.setting.view.ActivityMyShow;
import com.netease.idate.setting.view.ActivityYuanfen;
import com.netease.idate.webview.ActivityWeb;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.MsgExtra;
import com.netease.util.DeviceInfo;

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

        // ensureHolder runs on every bind, so the body holder is created once per row view and
        // reused after that.
        ensureHolder(msgView).bind(message,senderNick);
    }

	private void bindHeader(boolean changeTime){
		systemLayout.setVisibility(View.VISIBLE);
        // Sender ids 0 and 4 show the message's own sex and avatar, and 1 gets a fixed portrait
        // drawable as background; any other sender leaves the head view as a previous bind set it.
        if (messageInfo.getSender() == 0L) {
            headView.setProfile(false, messageInfo.getSex(), messageInfo.getAvatar(), 2);
		} else if (messageInfo.getSender() == 1L) {
			com.handmark.pulltorefresh.library.internal.ViewCompat.setBackground(headView,
					systemLayout.getContext().getResources().getDrawable(R.drawable.icon_mesg_portrait_yixin));
        } else if(messageInfo.getSender() == 4L){
            headView.setProfile(false, messageInfo.getSex(), messageInfo.getAvatar(), 2);
        }
		// The time line appears only when changeTime is set, formatted with formatSmartTime.
		if (changeTime) {
			timeText.setVisibility(View.VISIBLE);
			timeText.setText(DateFormatter.formatSmartTime( messageInfo.getTime()));
		} else {
			timeText.setVisibility(View.GONE);
		}
	}

    private SystemMessageBodyHolder ensureHolder(View msgView) {
        SystemMessageBodyHolder msgHolder = null;
        // A missing tag or a tag of another type produces a new body holder, wired with the
        // adapter, the callback and the inherited statusListener as uploader; otherwise the tagged
        // holder is reused.
        if (msgView.getTag() == null || !(msgView.getTag() instanceof SystemMessageBodyHolder)) {
            msgHolder = new SystemMessageBodyHolder(msgView);
            msgHolder.setAdapter(this.chatAdapter);
            msgHolder.setCallback(this);
            msgHolder.setUploader(statusListener);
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

    /**
     * Body of a system message: it owns the content, action button, action row and divider views,
     * plus the add-friend dialog it uses for type 10.
     */
    static class SystemMessageBodyHolder extends BaseMessageHolder{
        /**
         * Parsed in bind. handleSysAction reads its URL for the deep-link types, whatever msg
         * argument it is given.
         */
        MsgExtra msgExtra;

    	private RichTextView contentView;
    	private TextView actionButton;
        private RelativeLayout actionLayout;
        private View dividerView;
    	private YixinAddFriendDialog addFriendDialog;
    	private PictureUploader uploader;

    	SystemMessageBodyHolder(View view){
    		itemView = view;
    		contentView = (RichTextView) itemView.findViewById(R.id.sys_text_content);
            actionButton = (TextView) itemView.findViewById(R.id.sys_action_button);
            actionLayout = (RelativeLayout) itemView.findViewById(R.id.sys_action_layout);
            dividerView = itemView.findViewById(R.id.sys_action_layout_devider);
    		// The dialog is built once per body holder, with argument 2.
    		addFriendDialog = new YixinAddFriendDialog(itemView.getContext(), 2);
    	}

    	@Override
    	protected void sendRequest() {

    	}

    	public void bind(MessageInfo message, String senderNickName){
    		// A null message leaves every view as the previous bind left it.
    		if(message != null){
    			this.message = message;
    			// When parsing yields null, updateActionButton hides the action row and divider.
    			msgExtra = MsgExtra.toMsgExtra(message.getExtraString());
    			contentView.setRichText(this.message.getMsgContent());
                updateActionButton(msgExtra);
                // The width is set after the action row's visibility because updateLayoutWidth
                // reads that visibility.
                updateLayoutWidth();
                // A new click listener, holding this body holder, is attached on every bind.
                actionLayout.setOnClickListener(new SystemMessageClickListener(this));
    		}	
    	}

        private void updateLayoutWidth(){
            // With a visible action row the body fills the parent width; without one it wraps its
            // content. The item's layout params must be MarginLayoutParams or the cast throws.
            if(actionLayout.getVisibility() == View.VISIBLE){
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)this.itemView.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                this.itemView.setLayoutParams(lp);
            }else{
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)this.itemView.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                this.itemView.setLayoutParams(lp);
            }
        }

        public void setUploader(PictureUploader uploader)
        {
            this.uploader = uploader;
        }

        /**
         *更新按钮布局
         * @param msgExtra
         */
        private void updateActionButton(MsgExtra msgExtra){
            // A null extra hides both the action row and its divider and leaves the button text as
            // it was.
            if (msgExtra == null){
                actionLayout.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
            	return;
            }

            // Most listed types show the row with a fixed label from resources. Types 8 and 15 use
            // the extra's button1 text and hide the row when that text is empty; type 9 and any
            // unlisted type hide it.
            switch(msgExtra.getSysMsgType()){
                case 0:
                    actionLayout.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                    actionButton.setText(R.string.sysmsg_type_fate);
                    break;
                case 14:
                    actionLayout.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                    actionButton.setText(R.string.sysmsg_type_introduce_video);
                    break;
                case 2:
                    actionLayout.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                    actionButton.setText(R.string.sysmsg_type_introduce_audio);
                    break;
                case 6:
                    actionLayout.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                    actionButton.setText(R.string.sysmsg_type_photo_not_pass);
                    break;
                case 3:
                    actionLayout.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                    actionButton.setText(R.string.sysmsg_type_withdraw_success);
                    break;
                case 4:
                    actionButton.setText(R.string.sysmsg_type_withdraw_failed);
                    actionLayout.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    actionLayout.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                    actionButton.setText(R.string.sysmsg_type_introduce);
                    break;
                case 9:
                    actionLayout.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                    break;
                case 11:
                    actionLayout.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                    actionButton.setText(R.string.sysmsg_type_invite_friends);
                    break;

                case 7:
                    actionLayout.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                    actionButton.setText(R.string.sysmsg_type_cash_will_expire);
                    break;
                case 5:
                    actionLayout.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                    actionButton.setText(R.string.sysmsg_type_gold_will_expire);
                    break;
                case 8:
                    if(!TextUtils.isEmpty(msgExtra.getButton1())) {
                        actionLayout.setVisibility(View.VISIBLE);
                        dividerView.setVisibility(View.VISIBLE);
                        actionButton.setText(msgExtra.getButton1());
                    } else {
                        actionLayout.setVisibility(View.GONE);
                        dividerView.setVisibility(View.GONE);
                    }
                    break;
                case 10:
                    actionLayout.setVisibility(View.VISIBLE);
    				dividerView.setVisibility(View.VISIBLE);
                    actionButton.setText(R.string.sysmsg_type_add_yixin);
                    break;

                case 15:
                    if(!TextUtils.isEmpty(msgExtra.getButton1())) {
                        actionLayout.setVisibility(View.VISIBLE);
                        dividerView.setVisibility(View.VISIBLE);
                        actionButton.setText(msgExtra.getButton1());
                    } else {
                        actionLayout.setVisibility(View.GONE);
                        dividerView.setVisibility(View.GONE);
                    }
                    break;
                default:
                    actionLayout.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * 处理事件
         */
        void handleSysAction(int type,MsgExtra msg){
    		// The upgrade check runs only for a non-null msg; a null msg skips straight to the
    		// type switch. The item view's context must be an Activity, because it is cast here.
    		if(msg != null){
    			String url = msg.getUrl();
    			Activity activity = (Activity)itemView.getContext();

    			//检测是否强制更新
    			if(!TextUtils.isEmpty(msg.getUpgradeVer()))
    			{
    				String current = DensityUtils.getVersionName(activity);
    				int compare = DensityUtils.compareVersion(current, msg.getUpgradeVer());
    				// The helper comparison must report the installed version as lower.
    				if(compare < 0)
    				{
    					// 强制更新 
    					String message = activity.getResources().getString(R.string.update_description);
    					String mCmd = activity.getResources().getString(R.string.cancel);
    					String mCmd1 = activity.getResources().getString(R.string.setting_update_instant);

    					// The dialog has an empty title plus cancel and update-now buttons.
    					DensityUtils.showConfirmDialog(activity, "", message, mCmd, mCmd1);
    					return;
    				}
    			}	
    		}
		
    		// The type argument selects the action. Types 4, 8 and 15 deep-link to the URL of the
    		// msgExtra field from the last bind, not to the URL of msg.
    		switch(type){
    			case 0:
    				ActivityYuanfen.startFromContext(itemView.getContext(), false);
    				break;
    			case 14:
                    ActivityMyShow.start(itemView.getContext(), true);
    				break;
    			case 2:
    				ActivityMyShow.start(itemView.getContext(), false);
    				break;
    			case 1:
    				ActivityPageInfo.startFromContext(itemView.getContext(), String.valueOf(2), null);
    				break;
    			case 3:
    				ActivityWeb.startEpay(itemView.getContext());
    				break;
    			case 4:
    				DeepLinkRouter.handleDeepLink((Activity)itemView.getContext(), msgExtra.getUrl());
    				break;
    			case 8:
                    DeepLinkRouter.handleDeepLink((Activity) itemView.getContext(), msgExtra.getUrl());
    				break;
    			// Type 9 has no action, which matches its hidden action row.
    			case 9:
    				break;
    			case 11:
    				ActivityInvite.start(itemView.getContext());
    				break;
                
                case 6:
                    ActivityMyPhoto.startWithTab(itemView.getContext(), 0);
                    break;
                case 7:
                    ActivityHome.startWithTab(itemView.getContext(),0);
                    break;
                case 5:
                    ActivityWeb.startCoinCharge(itemView.getContext());
                    break;

                case 10:
    				// Type 10 runs the dialog created in the constructor; any type not in the
    				// switch does nothing.
    				addFriendDialog.fetchMobileStatus();
    			break;

                case 15:
                    DeepLinkRouter.handleDeepLink((Activity) itemView.getContext(), msgExtra.getUrl());
                    break;
    		}	
    	}
    }
}
