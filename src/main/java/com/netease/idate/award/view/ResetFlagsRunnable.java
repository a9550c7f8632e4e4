/*
 * Runs 500 ms after the details arrive to turn detail tracking back on and clear the fragment's
 * reloading flag.
 */
package com.netease.idate.award.view;

class ResetFlagsRunnable implements Runnable {
   final AwardDetailsCallback owner;

   ResetFlagsRunnable(AwardDetailsCallback callback) {
      owner = callback;
   }

   @Override
   public void run() {
      owner.owner.detailTrackingEnabled = true;
      owner.owner.reloading = false;
   }
}
