/*
 * Eight popup kinds as plain constants with no fields or methods.
 */
package com.netease.engagement.dialog;

public enum EngagementPopupType {
	First_Gift, Special_Gift, Reward_Tips_Gift, First_Receive_Fire_Message, First_Open_Fire, Fire_Screen_Shot, Snow, Gift_Send_Thanks
}
