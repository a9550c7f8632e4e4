package com.netease.service.db.account;

/**
 * The signed-in account under the name these callers use; see AccountManager.
 */
public class UserAccountManager extends AccountManager {
}
