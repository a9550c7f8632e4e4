package com.netease.idate.login.model.meta;

import com.netease.service.protocol.meta.LoginUserInfo;

/**
 * Answer of filling in the user's details at sign-up: the signed-in user, as a login answers.
 */
public class FillUserInfoEntity extends LoginUserInfo {
}
