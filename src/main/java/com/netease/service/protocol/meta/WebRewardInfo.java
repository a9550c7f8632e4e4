package com.netease.service.protocol.meta;

//The fields are exactly same with BirthdayRewardInfo
public class WebRewardInfo extends BirthdayRewardInfo {
}
