/*
 * Binds a rich text chat message into a row. The row can also show an optional broadcast payment
 * strip and a cover that hides a received message's text until tapped. bind sets the message and
 * senderName that the long-press menu, copyContent and both loopback senders read later, so bind
 * must run before any of them. A long press opens a list dialog whose entries depend on message
 * status and extra type, with item taps routed to MessageClickListener. Reveal, pay and link taps
 * are handled by separate listener classes, which reach back into this holder's package-private
 * fields.
 */
package com.netease.engagement.chat;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.engagement.util.ClipboardUtil;
import com.netease.engagement.widget.richtext.view.RichTextView;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.common.EngagementApp;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.MessageInfo;
import com.netease.service.protocol.meta.MsgExtra;

public class TextMessageView extends BaseMessageHolder {
    /**
     * Replaced each time the long-press menu is shown, so it always holds the latest dialog.
     */
    AlertDialog menuDialog;
    private String senderName;

    /**
     * One listener per row is created at construction and reused across binds.
     */
    View.OnClickListener payClickListener = new PocketCheckClickListener(this);

    /**
     * Zero means the account id has not been loaded yet; bind fills it in lazily on first need.
     */
    long selfUid = 0L;
    View rowView;

    RichTextView textContent;
    TextView textCoverView;

    private RelativeLayout broadcastPayLayout;
    private TextView broadcastPayContent;
    private ImageView broadcastPayArrow;

    public TextMessageView(View itemView) {
        super();
        this.rowView = itemView;

        // The link listener is set once here rather than on every bind.
        textContent = (RichTextView) itemView.findViewById(R.id.text_content);
        textContent.setOnRichTextClickListener(new RichTextLinkClickListener(this));
        textCoverView = (TextView) itemView.findViewById(R.id.text_content_cover);

        // The pay strip and the cover are optional in the layout. The null checks let this holder
        // serve rows that lack them.
        broadcastPayLayout = (RelativeLayout) itemView.findViewById(R.id.broadacast_pay_layout);
        if (broadcastPayLayout != null) {
            broadcastPayContent = (TextView) broadcastPayLayout.findViewById(R.id.broadcast_pay_content);
            broadcastPayArrow = (ImageView) broadcastPayLayout.findViewById(R.id.broadcast_pay_arrow);
        }
    }

    public void bind(MessageInfo msg, String name) {
        this.senderName = name;
        this.message = msg;

        // Text is made visible and the cover hidden on every bind, so a cover left over from an
        // earlier message on this row does not persist.
        textContent.setOnLongClickListener(this);
        textContent.setRichText(msg.getMsgContent());
        textContent.setVisibility(View.VISIBLE);
        if (textCoverView != null) textCoverView.setVisibility(View.GONE);

        if (broadcastPayLayout != null) {
            broadcastPayLayout.setOnClickListener(payClickListener);
            int status = msg.getBroadcastStatus();
            // Statuses 1228, 1230 and 0 show the pay prompt with its arrow. 1231 shows the success
            // text with the arrow INVISIBLE, which keeps its space. 1229 and any other value hide
            // the strip.
            switch (status) {
                case 1229:
                    broadcastPayLayout.setVisibility(View.GONE);
                    break;
                case 1230:
                case 1228:
                case 0:
                    broadcastPayLayout.setVisibility(View.VISIBLE);
                    broadcastPayContent.setText(R.string.broadcast_pay_now);
                    broadcastPayArrow.setVisibility(View.VISIBLE);
                    break;
                case 1231:
                    broadcastPayLayout.setVisibility(View.VISIBLE);
                    broadcastPayContent.setText(R.string.broadcast_pay_success);
                    broadcastPayArrow.setVisibility(View.INVISIBLE);
                    break;
                default:
                    broadcastPayLayout.setVisibility(View.GONE);
                    break;
            }
            // The row's layout params must be MarginLayoutParams, or the cast throws. A visible
            // strip stretches the row to full width; otherwise the row wraps its content.
            if (broadcastPayLayout.getVisibility() == View.VISIBLE) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rowView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                rowView.setLayoutParams(layoutParams);
            } else {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rowView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                rowView.setLayoutParams(layoutParams);
            }
        }

        // Only sendType 1 messages can be covered, and only when someone else sent them and the
        // adapter has no sent time for them. For example, a message from another user with
        // getSentTime returning null shows the cover instead of the text.
        if (msg.getSendType() == 1) {
            if (selfUid == 0) {
                selfUid = AccountManager.getInstance().getUserIdLong();
            }
            if (msg.getSender() != selfUid && adapter.getSentTime(msg) == null) {
                textContent.setVisibility(View.GONE);
                if (textCoverView != null) {
                    textCoverView.setVisibility(View.VISIBLE);
                    textCoverView.setOnLongClickListener(this);
                    textCoverView.setOnClickListener(new ExpandTextClickListener(this));
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Status 0 and the adapter's tagEnabled mode both suppress the menu. The event is still
        // always consumed by returning true.
        if (message.getStatus() != 0) {
            if (!adapter.tagEnabled) {
                showOperationMenu();
            }
        }
        return true;
    }

    @Override
    protected void showOperationMenu() {
        MsgExtra extra = MsgExtra.toMsgExtra(message.getExtraString());
        // A missing extra becomes -1, so only an extra of type 1 marks the message as origin.
        int extraType = extra != null ? extra.getExtraType() : -1;
        boolean originMsg = extraType == 1;
        String[] menus = null;
        // For status 1, a fire message from someone else gets the delete-only list, an origin
        // message or one's own fire message gets the origin list, and anything else gets the
        // standard list. For status 2, the origin flag chooses between the two "more" lists.
        switch (message.getStatus()) {
            case 1:
                if (message.getSender() != selfUid && message.isFireMsg())
                    menus = rowView.getContext().getResources().getStringArray(R.array.chat_list_item_operation_del);
                else if (originMsg || message.isFireMsg())
                    menus = rowView.getContext().getResources().getStringArray(R.array.chat_list_item_operation_origin);
                else
                    menus = rowView.getContext().getResources().getStringArray(R.array.chat_list_item_operation);
                break;
            case 2:
                menus = originMsg ? rowView.getContext().getResources().getStringArray(R.array.chat_list_item_operation_more_origin) :
                        rowView.getContext().getResources().getStringArray(R.array.chat_list_item_operation_more);
                break;
        }
        // senderName becomes the dialog title, and MessageClickListener receives the same origin
        // flag that picked the list.
        menuDialog = DialogHelper.showListDialog(rowView.getContext(), senderName, menus,
                new MessageClickListener(this, originMsg));
        menuDialog.show();
    }

    final void copyContent() {
        // Surrounding whitespace is trimmed before copying, and a toast then confirms the copy.
        ClipboardUtil.copyToClipboard(rowView.getContext(), message.getMsgContent().trim());
        ToastUtil.showToast(rowView.getContext(), EngagementApp.getInstance().getResources().getString(R.string.string_770433641));
    }

    @Override
    protected void sendRequest() {
        // sendRequest and recallMessage both send the current message through the protocol
        // manager's loopback. They differ only in the type: 4 here and 10 in recallMessage.
        LoopBack loop = new LoopBack();
        loop.setType(4);
        loop.setData(message);
        ProtocolManager.getInstance().sendLoopBack(loop);
    }

    /**
     * Called by ExpandTextClickListener right after a covered message is revealed.
     */
    final void recallMessage() {
        LoopBack loop = new LoopBack();
        loop.setType(10);
        loop.setData(message);
        ProtocolManager.getInstance().sendLoopBack(loop);
    }
}
