/*
 * Lists the table names that EgmDBProvider passes to its base provider.
 */
package com.netease.service.db;

public class AccountTableNames
{
  private static final String[] TABLES = { "account" };

  public static String[] getTables() {
    return TABLES;
  }
}
