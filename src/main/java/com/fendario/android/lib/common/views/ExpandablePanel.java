package com.fendario.android.lib.common.views;

/**
 * Holds the listener that a panel's users implement to hear when it expands or collapses.
 */
public class ExpandablePanel {

  public interface OnExpandListener {
    void onExpand();

    void onCollapse();
  }
}
