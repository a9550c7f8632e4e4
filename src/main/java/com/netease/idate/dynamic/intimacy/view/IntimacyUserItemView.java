/*
 * List item view for one intimacy friend; bind() feeds the friend's profile fields into the
 * setters inherited from UserListItemView.
 */
package com.netease.idate.dynamic.intimacy.view;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.idate.common.widget.UserListItemView;
import com.netease.idate.dynamic.intimacy.model.DynamicFriendInfoVO;

public class IntimacyUserItemView extends UserListItemView {
    public IntimacyUserItemView(Context context) {
        super(context);
    }

    public IntimacyUserItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IntimacyUserItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(DynamicFriendInfoVO friendInfo) {
        // Null input is skipped entirely, leaving whatever the view showed before.
        if (friendInfo != null) {
            // Head, nickname, auth, level, age and sex setters each receive the matching friend
            // field; the VIP flag goes to both the head and the nickname.
            setHead(friendInfo.getUid(), friendInfo.isVip(), friendInfo.getPortraitUrl192(), friendInfo.getSex(), friendInfo.getCrownId());
            setNickname(friendInfo.getNick(), friendInfo.isVip());
            setAuth(friendInfo.isHasVideoAuth());
            setLevel(friendInfo.getLevel());
            setAge(friendInfo.getAge());
            setSex(friendInfo.getSex());
            // The friend's intimacy value is shown through the charm setter.
            setCharm(friendInfo.getIntimacy());
        }
    }
}
