/*
 * Clears the fragment's reloading flag 500 ms after a details load fails.
 */
package com.netease.idate.award.view;

class ResetLoadingRunnable implements Runnable {
   final AwardDetailsCallback owner;

   ResetLoadingRunnable(AwardDetailsCallback callback) {
      owner = callback;
   }

   @Override
   public void run() {
      owner.owner.reloading = false;
   }
}
