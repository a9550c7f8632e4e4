/*
 * Caches the three cell holders of one recommend grid row.
 */
package com.netease.idate.home.adapter;

public class RecommendRowHolder {
   UserCellHolder left;
   UserCellHolder middle;
   UserCellHolder right;

   public RecommendRowHolder() {
   }
}
