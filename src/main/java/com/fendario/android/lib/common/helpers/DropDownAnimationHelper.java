/*
 * Animates a view's layout height between 0 and a target height by rewriting its LayoutParams
 * height on every frame and requesting layout. With down true the height grows from 0 to
 * targetHeight; otherwise it shrinks from targetHeight to 0.
 */
package com.fendario.android.lib.common.helpers;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class DropDownAnimationHelper extends Animation {
  private View view;
  private int targetHeight;
  private boolean down;
  
  public DropDownAnimationHelper(View view, int targetHeight, boolean down) {
    this.view = view;
    this.targetHeight = targetHeight;
    this.down = down;
  }
  
  @Override
  protected void applyTransformation(float interpolatedTime, Transformation t) {
    int newHeight;

    if (down) {
      // Example: targetHeight 200 at interpolatedTime 0.5 gives 100; the int cast truncates
      // fractions.
      newHeight = (int) (targetHeight * interpolatedTime);
    } else {
      newHeight = (int) (targetHeight * (1 - interpolatedTime));
    }
    view.getLayoutParams().height = newHeight;
    view.requestLayout();
  }
  
  @Override
  public void initialize(int width, int height, int parentWidth, int parentHeight) {
    super.initialize(width, height, parentWidth, parentHeight);
  }

  @Override
  public boolean willChangeBounds() {
    return true;
  }
  
}
