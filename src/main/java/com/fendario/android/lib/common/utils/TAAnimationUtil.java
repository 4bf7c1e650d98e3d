/*
 * Starts one-shot animations on a view. Each is either loaded from an animation resource (the
 * library's own, or the platform's fades for fadeinToVisible and fadeoutToGone) or built here as a
 * vertical TranslateAnimation. Overloads that take a duration replace the duration the resource
 * declares. Only fadeinToVisible and fadeoutToGone change the view's visibility, so callers of the
 * other methods who want the view shown or hidden afterwards must set that themselves.
 */
package com.fendario.android.lib.common.utils;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.fendario.android.lib.common.R;

public class TAAnimationUtil {

  public static void fadein(View v) {
    Animation alphaAnim = AnimationUtils.loadAnimation(v.getContext(), R.anim.fade_in);
    v.startAnimation(alphaAnim);
  }

  public static void fadein(View v, int duration) {
    Animation alphaAnim = AnimationUtils.loadAnimation(v.getContext(), R.anim.fade_in);
    // Setting the duration after loading overrides whatever duration the fade_in resource gives,
    // in milliseconds.
    alphaAnim.setDuration(duration);
    v.startAnimation(alphaAnim);
  }

  public static void fadeinToVisible(View v) {
    Animation alphaAnim = AnimationUtils.loadAnimation(v.getContext(), android.R.anim.fade_in);
    v.startAnimation(alphaAnim);
    // Visibility flips to VISIBLE right after the animation starts, so the fade plays on a view
    // that is already shown.
    v.setVisibility(View.VISIBLE);
  }

  public static void fadeout(View v) {
    Animation alphaAnim = AnimationUtils.loadAnimation(v.getContext(), R.anim.fade_out);
    v.startAnimation(alphaAnim);
  }

  public static void fadeout(View v, int duration) {
    Animation alphaAnim = AnimationUtils.loadAnimation(v.getContext(), R.anim.fade_out);
    alphaAnim.setDuration(duration);
    v.startAnimation(alphaAnim);
  }

  public static void fadeoutToGone(final View v) {
    Animation alphaAnim = AnimationUtils.loadAnimation(v.getContext(), android.R.anim.fade_out);
    // The view is hidden only when the fade ends, so it stays visible while it fades out.
    alphaAnim.setAnimationListener(new Animation.AnimationListener() {

      @Override
      public void onAnimationEnd(Animation animation) {
        v.setVisibility(View.GONE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }

      @Override
      public void onAnimationStart(Animation animation) {
      }
    });
    v.startAnimation(alphaAnim);
  }

  public static void pushBottomOut(View v, int duration) {
    // ABSOLUTE values are pixels: the view moves from its place to 100 px lower, speeding up as it
    // goes. Without fillAfter, it is drawn back in place once the animation ends.
    TranslateAnimation ta = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 100);

    ta.setDuration(duration);
    ta.setInterpolator(new AccelerateInterpolator());
    v.startAnimation(ta);
  }

  public static void rotateleft(View v) {
    Animation rotteAnim = AnimationUtils.loadAnimation(v.getContext(), R.anim.rotate_left);
    v.startAnimation(rotteAnim);
  }

  public static void rotateleft(View v, int duration) {
    Animation rotteAnim = AnimationUtils.loadAnimation(v.getContext(), R.anim.rotate_left);
    rotteAnim.setDuration(duration);
    v.startAnimation(rotteAnim);
  }

  public static void rotateright(View v) {
    Animation rotateAnim = AnimationUtils.loadAnimation(v.getContext(), R.anim.rotate_right);
    v.startAnimation(rotateAnim);
  }

  public static void rotateright(View v, int duration) {
    Animation rotateAnim = AnimationUtils.loadAnimation(v.getContext(), R.anim.rotate_right);
    rotateAnim.setDuration(duration);
    v.startAnimation(rotateAnim);
  }

  public static void slideDown(View v, int duration) {
    Animation slideAnim = AnimationUtils.loadAnimation(v.getContext(), R.anim.top_down);
    slideAnim.setDuration(duration);
    v.startAnimation(slideAnim);
  }

  public static void slideUp(View v, int duration) {
    // Starts 120 px below the view's laid-out position and moves up into it. fillAfter keeps the
    // final frame applied after the animation ends.
    TranslateAnimation ta = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 120, Animation.ABSOLUTE, 0);

    ta.setDuration(duration);
    ta.setInterpolator(new AccelerateInterpolator());
    ta.setFillAfter(true);
    v.startAnimation(ta);
  }

  public static void slideUp(View v, int duration, boolean persistent) {
    TranslateAnimation ta = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 120, Animation.ABSOLUTE, 0);

    ta.setDuration(duration);
    ta.setInterpolator(new AccelerateInterpolator());
    // persistent chooses whether the final frame stays applied; the two-argument overload always
    // keeps it.
    ta.setFillAfter(persistent);
    v.startAnimation(ta);
  }

  public static void slideleftIn(View v, int duration) {
    Animation slideAnim = AnimationUtils.loadAnimation(v.getContext(), R.anim.push_left_in);
    slideAnim.setDuration(duration);
    v.startAnimation(slideAnim);
  }

  public static void slideleftOut(View v, int duration) {
    Animation slideAnim = AnimationUtils.loadAnimation(v.getContext(), R.anim.push_left_out);
    slideAnim.setDuration(duration);
    v.startAnimation(slideAnim);
  }

}
