package com.netease.idate.circle.friendsdynamic.contract;

/**
 * 好友动态
 */

public interface FriendsDynamicBaseView {
}
