package com.fendario.android.lib.common.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendario.android.lib.common.R;

/**
 * A panel whose content shows only its first collapsedHeight pixels until the handle is clicked;
 * a click then grows the content to its full height, or shrinks it back, over animationDuration
 * milliseconds. An ImageView handle shows icon_expand while collapsed and icon_contract while
 * expanded. The optional innerGrayLine view shows while expanded, the outerGrayLine while
 * collapsed.
 */
public class ExpandablePanel extends LinearLayout {

  public interface OnExpandListener {
    void onExpand();

    void onCollapse();
  }

  private final int mHandleId;
  private final int mContentId;
  private final int mInnerGrayLineId;
  private final int mOuterGrayLineId;
  private final int mCollapsedHeight;
  private final int mAnimationDuration;

  private View mHandle;
  private View mContent;
  private View mInnerGrayLine;
  private View mOuterGrayLine;
  private boolean mExpanded = false;
  // Full height of the content, found when the panel is measured.
  private int mContentHeight;

  public ExpandablePanel(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandablePanel);
    mHandleId = a.getResourceId(R.styleable.ExpandablePanel_handle, 0);
    mContentId = a.getResourceId(R.styleable.ExpandablePanel_content, 0);
    mInnerGrayLineId = a.getResourceId(R.styleable.ExpandablePanel_innerGrayLine, 0);
    mOuterGrayLineId = a.getResourceId(R.styleable.ExpandablePanel_outerGrayLine, 0);
    mCollapsedHeight = a.getDimensionPixelSize(R.styleable.ExpandablePanel_collapsedHeight, 0);
    mAnimationDuration = a.getInteger(R.styleable.ExpandablePanel_animationDuration, 300);
    a.recycle();
    if (mHandleId == 0 || mContentId == 0) {
      throw new IllegalArgumentException("handle and content must name child views");
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    mHandle = findViewById(mHandleId);
    mContent = findViewById(mContentId);
    if (mHandle == null || mContent == null) {
      throw new IllegalArgumentException("handle and content must name child views");
    }
    mInnerGrayLine = mInnerGrayLineId != 0 ? findViewById(mInnerGrayLineId) : null;
    mOuterGrayLine = mOuterGrayLineId != 0 ? findViewById(mOuterGrayLineId) : null;
    mContent.getLayoutParams().height = mCollapsedHeight;
    mHandle.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        toggle();
      }
    });
    showState();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
    mContent.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.AT_MOST),
        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    mContentHeight = mContent.getMeasuredHeight();
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  private void toggle() {
    mExpanded = !mExpanded;
    final ViewGroup.LayoutParams params = mContent.getLayoutParams();
    int from = mContent.getHeight();
    int to = mExpanded ? mContentHeight : mCollapsedHeight;
    ValueAnimator animator = ValueAnimator.ofInt(from, to);
    animator.setDuration(mAnimationDuration);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        params.height = (Integer) animation.getAnimatedValue();
        mContent.requestLayout();
      }
    });
    animator.start();
    showState();
  }

  private void showState() {
    if (mHandle instanceof ImageView) {
      ((ImageView) mHandle).setImageResource(mExpanded ? R.drawable.icon_contract : R.drawable.icon_expand);
    }
    if (mInnerGrayLine != null) {
      mInnerGrayLine.setVisibility(mExpanded ? VISIBLE : GONE);
    }
    if (mOuterGrayLine != null) {
      mOuterGrayLine.setVisibility(mExpanded ? GONE : VISIBLE);
    }
  }
}
