/*
 * Routes clicks from the broadcast fragment's views by view id. The two help tip views open the
 * help page, and the input box raises the keyboard. Three views toggle the bottom panel. The send
 * button checks the typed text and sends it through the presenter.
 */
package com.netease.idate.chat.view;

import android.text.TextUtils;
import android.view.View;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;

class ChatBroadcastClickListener implements View.OnClickListener {

    final ChatBroadcastFragment fragment;

    ChatBroadcastClickListener(ChatBroadcastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.session_help_tip:
            case R.id.mViewGroupSessionHelpTip:
                fragment.openHelpPage();
                break;

            case R.id.broadcast_send_edit:
                fragment.showKeyboard();
                break;
            case R.id.session_help_send:
            case R.id.mViewGroupSessionHelpSend:
            case R.id.broadcast_button_more:
                fragment.toggleBottomLayout();
                break;
            case R.id.broadcast_send_msg:
                // Sending needs a presenter; while it is null, the click does nothing at all.
                if (fragment.presenter != null) {
                    // Input that is empty after trimming is refused with a toast, and the box is
                    // cleared so leftover spaces are removed.
                    if (TextUtils.isEmpty(fragment.inputEdit.getText().toString().trim())) {
                        ToastUtil.showToastRes(fragment.getActivity(), R.string.can_not_send_empty_message);
                        fragment.inputEdit.setText("");
                        return;
                    }

                    // Text over 30 characters is refused and kept for editing. This matches the
                    // 30-character cap that updateCharCount applies to the input box.
                    if (fragment.inputEdit.getEditableText().toString().length() > 30) {
                        ToastUtil.showToast(fragment.getActivity(),
                                fragment.getString(R.string.unable_out_max_length));
                        return;
                    }
                    // The untrimmed text is sent with the fragment's session key and chat type,
                    // and only then is the box emptied.
                    fragment.presenter.sendChatMessage(fragment.inputEdit.getText().toString(),
                            fragment.sessionKey, fragment.chatType);
                    fragment.inputEdit.setText("");
                }
                break;
        }
    }
}
