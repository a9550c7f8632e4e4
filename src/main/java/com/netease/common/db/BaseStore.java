package com.netease.common.db;

/**
 * Common parent of the stores kept in a database.
 */
public abstract class BaseStore {
}
