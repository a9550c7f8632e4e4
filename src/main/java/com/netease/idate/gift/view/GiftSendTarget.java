/*
 * Describes who a gift goes to: a name, a count, an extra value stored as given, and a
 * SmallPortraitInfo built from either a UserInfo or a ChatItemUserInfo, plus the keyboard that
 * created it. The two constructors set the same fields and differ only in the type of the portrait
 * source.
 */
package com.netease.idate.gift.view;

import com.netease.service.protocol.meta.ChatItemUserInfo;
import com.netease.service.protocol.meta.SmallPortraitInfo;
import com.netease.service.protocol.meta.UserInfo;

public class GiftSendTarget {
    public SmallPortraitInfo                portrait;
    public String                           name;
    public int                              count;
    public Object                           extra;

    final GiftKeyboardView                  keyboard;

    public GiftSendTarget(GiftKeyboardView keyboard, String name, int count, UserInfo portrait,
            Object extra) {
        this.name = name;
        this.count = count;
        this.portrait = new SmallPortraitInfo(portrait);
        this.extra = extra;
        this.keyboard = keyboard;
    }

    public GiftSendTarget(GiftKeyboardView keyboard, String name, int count, ChatItemUserInfo portrait,
            Object extra) {
        this.name = name;
        this.count = count;
        this.portrait = new SmallPortraitInfo(portrait);
        this.extra = extra;
        this.keyboard = keyboard;
    }
}
