/*
 * Lists the msg and lastMsg tables that MsgDbProvider hands to its base provider.
 */
package com.netease.service.db;

public class MsgTableNames
{
  private static final String[] TABLES = { "msg", "lastMsg" };

  public static String[] getTables() {
    return TABLES;
  }
}
