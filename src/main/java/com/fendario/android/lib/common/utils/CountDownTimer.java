/*
 * Runs a repeating countdown on the thread that calls start, using a Handler. onTick fires once
 * per interval while time remains, and onFinish fires once, either at the end or after cancel.
 */
package com.fendario.android.lib.common.utils;

import android.os.Handler;

public abstract class CountDownTimer {

   private boolean cancelled;
   private long millisInFuture;
   private long countDownInterval;
   
   public CountDownTimer(long millisInFuture, long countDownInterval) {
      this.millisInFuture = millisInFuture;
      this.countDownInterval = countDownInterval;
   }
   
   public void cancel() {
      cancelled = true;
   }
   
   public abstract void onFinish();
   public abstract void onTick();
   
   public void start() {
      cancelled = false;
      
      // The Handler binds to the calling thread's Looper, so start must be called on a thread that
      // has one, and callbacks run on that thread.
      final Handler handler = new Handler();
      handler.postDelayed(new Runnable() {
         @Override
         public void run() {
            // Example: 3000 ms with a 1000 ms interval ticks at 1, 2 and 3 seconds and finishes at
            // 4 seconds. After cancel, the next run calls onFinish instead of onTick.
            if (millisInFuture > 0 && !cancelled) {
               onTick();
               
               // The remaining time is consumed in place, so calling start again after a finish
               // calls onFinish after one interval with no ticks.
               millisInFuture -= countDownInterval;
               handler.postDelayed(this, countDownInterval);
            } else {
               onFinish();
            }
         }
      }, countDownInterval);
   }
}
