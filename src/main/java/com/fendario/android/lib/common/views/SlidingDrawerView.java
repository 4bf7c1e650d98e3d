package com.fendario.android.lib.common.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.fendario.android.lib.common.R;

/**
 * A drawer whose content slides in from the bottom (or the right) edge, pulled by a handle. As with
 * the platform's sliding drawer, dragging the handle moves the content with it, letting go sends it
 * to the open or closed end, and a tap on the handle toggles it. Another view can also drive the
 * handle, e.g. a list inside the content that hands a drag over to the drawer: it calls
 * prepareDrawerToMoveHandle, then addVelocityaMovement and moveHandle for each move, and
 * movementCanceled when the finger is lifted. While the handle moves, the content stays where it is
 * laid out and is only drawn following the handle, so views inside it keep their coordinates.
 */
public class SlidingDrawerView extends ViewGroup {

  public interface OnDrawerOpenListener {
    void onDrawerOpened();
  }

  public interface OnDrawerCloseListener {
    void onDrawerClosed();
  }

  public interface OnDrawerScrollListener {
    void onScrollStarted();

    /**
     * pos tells how far open the drawer is, from 0 (closed) to 100 (open).
     */
    void onScroll(int pos);

    void onScrollEnded();
  }

  // Values of the sdOrientation attribute.
  private static final int ORIENTATION_VERTICAL = 1;
  // Milliseconds for the handle to travel from one end to the other.
  private static final int ANIMATION_DURATION = 300;
  // In dip per second: a slower release goes to the nearer end instead of the thrown direction.
  private static final float MIN_FLING_VELOCITY = 150;
  // In dip: a release this close to where the touch began is a tap.
  private static final float TAP_THRESHOLD = 6;

  public View mHandle;
  // Handle position when the drawer is open, from the top (or left) edge.
  public int mTopOffset;

  private View mContent;
  private final int mHandleId;
  private final int mContentId;
  private final boolean mVertical;
  // Added to the handle position when the drawer is closed.
  private final int mBottomOffset;
  private final boolean mAllowSingleTap;
  private final boolean mAnimateOnClick;
  private final float mDensity;

  private boolean mExpanded;
  // True while the handle follows a drag, ours or handed over by another view.
  private boolean mTracking;
  // True while the drag began on the handle itself.
  private boolean mHandleTouched;
  private int mTouchDelta;
  private int mTouchStart;
  private VelocityTracker mVelocityTracker;
  private ValueAnimator mAnimator;
  private Runnable mSingleTapAnimation;

  private OnDrawerOpenListener mOnDrawerOpenListener;
  private OnDrawerCloseListener mOnDrawerCloseListener;
  private OnDrawerScrollListener mOnDrawerScrollListener;

  public SlidingDrawerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingDrawer);
    mVertical = a.getInt(R.styleable.SlidingDrawer_sdOrientation, ORIENTATION_VERTICAL) == ORIENTATION_VERTICAL;
    mBottomOffset = a.getDimensionPixelOffset(R.styleable.SlidingDrawer_sdBottomOffset, 0);
    mTopOffset = a.getDimensionPixelOffset(R.styleable.SlidingDrawer_sdTopOffset, 0);
    mAllowSingleTap = a.getBoolean(R.styleable.SlidingDrawer_sdAllowSingleTap, true);
    mAnimateOnClick = a.getBoolean(R.styleable.SlidingDrawer_sdAnimateOnClick, true);
    mHandleId = a.getResourceId(R.styleable.SlidingDrawer_sdHandle, 0);
    mContentId = a.getResourceId(R.styleable.SlidingDrawer_sdContent, 0);
    a.recycle();
    if (mHandleId == 0 || mContentId == 0) {
      throw new IllegalArgumentException("sdHandle and sdContent must name child views");
    }
    mDensity = getResources().getDisplayMetrics().density;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    mHandle = findViewById(mHandleId);
    mContent = findViewById(mContentId);
    if (mHandle == null || mContent == null) {
      throw new IllegalArgumentException("sdHandle and sdContent must name child views");
    }
    mContent.setVisibility(GONE);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    measureChild(mHandle, widthMeasureSpec, heightMeasureSpec);
    if (mVertical) {
      int contentHeight = Math.max(0, height - mHandle.getMeasuredHeight() - mTopOffset);
      mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
    } else {
      int contentWidth = Math.max(0, width - mHandle.getMeasuredWidth() - mTopOffset);
      mContent.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
    setMeasuredDimension(width, height);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // A moving handle keeps the place it was moved to.
    if (mTracking || mAnimator != null) {
      return;
    }
    int handleWidth = mHandle.getMeasuredWidth();
    int handleHeight = mHandle.getMeasuredHeight();
    int position = mExpanded ? mTopOffset : closedPosition();
    if (mVertical) {
      int left = (r - l - handleWidth) / 2;
      mHandle.layout(left, position, left + handleWidth, position + handleHeight);
      int contentTop = mTopOffset + handleHeight;
      mContent.layout(0, contentTop, mContent.getMeasuredWidth(), contentTop + mContent.getMeasuredHeight());
    } else {
      int top = (b - t - handleHeight) / 2;
      mHandle.layout(position, top, position + handleWidth, top + handleHeight);
      int contentLeft = mTopOffset + handleWidth;
      mContent.layout(contentLeft, 0, contentLeft + mContent.getMeasuredWidth(), mContent.getMeasuredHeight());
    }
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    long drawingTime = getDrawingTime();
    drawChild(canvas, mHandle, drawingTime);
    if (mTracking || mAnimator != null) {
      int offset = handlePosition() - mTopOffset;
      canvas.save();
      canvas.translate(mVertical ? 0 : offset, mVertical ? offset : 0);
      drawChild(canvas, mContent, drawingTime);
      canvas.restore();
    } else if (mExpanded) {
      drawChild(canvas, mContent, drawingTime);
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (event.getAction() != MotionEvent.ACTION_DOWN) {
      return false;
    }
    Rect frame = new Rect();
    mHandle.getHitRect(frame);
    if (!frame.contains((int) event.getX(), (int) event.getY())) {
      return false;
    }
    mHandleTouched = true;
    mHandle.setPressed(true);
    mTouchStart = handlePosition();
    mTouchDelta = (int) coordinate(event) - mTouchStart;
    prepareDrawerToMoveHandle(event, null);
    return true;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!mHandleTouched) {
      return false;
    }
    switch (event.getAction()) {
      case MotionEvent.ACTION_MOVE:
        addVelocityaMovement(event);
        moveHandle((int) coordinate(event) - mTouchDelta);
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        mHandleTouched = false;
        mHandle.setPressed(false);
        boolean tap = event.getAction() == MotionEvent.ACTION_UP
            && Math.abs(handlePosition() - mTouchStart) < TAP_THRESHOLD * mDensity;
        if (tap && mAllowSingleTap) {
          onHandleTap();
        } else {
          addVelocityaMovement(event);
          movementCanceled();
        }
        break;
    }
    return true;
  }

  private void onHandleTap() {
    if ((!mExpanded && mSingleTapAnimation != null) || !mAnimateOnClick) {
      stopTracking();
      if (mOnDrawerScrollListener != null) {
        mOnDrawerScrollListener.onScrollEnded();
      }
    }
    if (!mExpanded && mSingleTapAnimation != null) {
      mSingleTapAnimation.run();
    } else if (mAnimateOnClick) {
      if (mExpanded) {
        animateClose();
      } else {
        animateOpen();
      }
    } else if (mExpanded) {
      close();
    } else {
      open();
    }
  }

  /**
   * Starts a drag: from now on the content shows and follows the handle. position is where the
   * handle starts, or null for where it is. event is the first movement of the drag, used with
   * those given to addVelocityaMovement for the speed at release.
   */
  public void prepareDrawerToMoveHandle(MotionEvent event, Integer position) {
    boolean moving = mAnimator != null;
    cancelAnimation();
    mTracking = true;
    mContent.setVisibility(VISIBLE);
    if (mVelocityTracker == null) {
      mVelocityTracker = VelocityTracker.obtain();
    } else {
      mVelocityTracker.clear();
    }
    addVelocityaMovement(event);
    if (!moving && mOnDrawerScrollListener != null) {
      mOnDrawerScrollListener.onScrollStarted();
    }
    moveHandle(position != null ? position.intValue() : handlePosition());
  }

  public void addVelocityaMovement(MotionEvent event) {
    if (mVelocityTracker != null && event != null) {
      mVelocityTracker.addMovement(event);
    }
  }

  /**
   * Puts the handle at position, from the top (or left) edge, kept between the open and closed
   * ends.
   */
  public void moveHandle(int position) {
    int target = Math.max(mTopOffset, Math.min(position, closedPosition()));
    int delta = target - handlePosition();
    if (delta == 0) {
      return;
    }
    if (mVertical) {
      mHandle.offsetTopAndBottom(delta);
    } else {
      mHandle.offsetLeftAndRight(delta);
    }
    invalidate();
    if (mOnDrawerScrollListener != null) {
      mOnDrawerScrollListener.onScroll(openPercentage());
    }
  }

  /**
   * Ends a drag: a quick release goes on in its direction, a slow one to the nearer end.
   */
  public void movementCanceled() {
    float velocity = 0;
    if (mVelocityTracker != null) {
      mVelocityTracker.computeCurrentVelocity(1000);
      velocity = mVertical ? mVelocityTracker.getYVelocity() : mVelocityTracker.getXVelocity();
    }
    int position = handlePosition();
    boolean open;
    if (Math.abs(velocity) > MIN_FLING_VELOCITY * mDensity) {
      open = velocity < 0;
    } else {
      open = position - mTopOffset < closedPosition() - position;
    }
    int distance = Math.abs((open ? mTopOffset : closedPosition()) - position);
    int duration = durationFor(distance);
    if (velocity != 0) {
      duration = Math.min(duration, (int) (1000 * distance / Math.abs(velocity)));
    }
    animateTo(position, open, duration);
  }

  /**
   * Moves the handle to position and animates it from there for duration milliseconds. velocity,
   * in pixels per second, gives the direction: negative opens, positive closes and zero toggles.
   */
  public void performFling(int position, float velocity, int duration) {
    boolean open = velocity == 0 ? !mExpanded : velocity < 0;
    animateTo(position, open, duration);
  }

  /**
   * Runs instead of the opening animation when the closed handle is tapped.
   */
  public void overrideHanSingleTapAnimation(Runnable animation) {
    mSingleTapAnimation = animation;
  }

  public void open() {
    cancelAnimation();
    stopTracking();
    openDrawer();
  }

  public void close() {
    cancelAnimation();
    stopTracking();
    closeDrawer();
  }

  public void animateOpen() {
    int position = handlePosition();
    animateTo(position, true, durationFor(position - mTopOffset));
  }

  public void animateClose() {
    int position = handlePosition();
    animateTo(position, false, durationFor(closedPosition() - position));
  }

  public boolean isOpened() {
    return mExpanded;
  }

  public View getContent() {
    return mContent;
  }

  public void setOnDrawerOpenListener(OnDrawerOpenListener listener) {
    mOnDrawerOpenListener = listener;
  }

  public void setOnDrawerCloseListener(OnDrawerCloseListener listener) {
    mOnDrawerCloseListener = listener;
  }

  public void setOnDrawerScrollListener(OnDrawerScrollListener listener) {
    mOnDrawerScrollListener = listener;
  }

  private void animateTo(int from, final boolean open, int duration) {
    boolean moving = mTracking || mAnimator != null;
    cancelAnimation();
    stopTracking();
    if (!moving && mOnDrawerScrollListener != null) {
      mOnDrawerScrollListener.onScrollStarted();
    }
    mContent.setVisibility(VISIBLE);
    moveHandle(from);
    final ValueAnimator animator = ValueAnimator.ofInt(handlePosition(), open ? mTopOffset : closedPosition());
    mAnimator = animator;
    animator.setDuration(Math.max(0, duration));
    animator.setInterpolator(new DecelerateInterpolator());
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        moveHandle((Integer) animation.getAnimatedValue());
      }
    });
    animator.addListener(new AnimatorListenerAdapter() {
      private boolean mCanceled;

      @Override
      public void onAnimationCancel(Animator animation) {
        mCanceled = true;
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        if (mAnimator == animator) {
          mAnimator = null;
        }
        if (mCanceled) {
          return;
        }
        if (open) {
          openDrawer();
        } else {
          closeDrawer();
        }
        if (mOnDrawerScrollListener != null) {
          mOnDrawerScrollListener.onScrollEnded();
        }
      }
    });
    animator.start();
  }

  private void cancelAnimation() {
    if (mAnimator != null) {
      ValueAnimator animator = mAnimator;
      mAnimator = null;
      animator.cancel();
    }
  }

  private void stopTracking() {
    mTracking = false;
    if (mVelocityTracker != null) {
      mVelocityTracker.recycle();
      mVelocityTracker = null;
    }
  }

  private void openDrawer() {
    mContent.setVisibility(VISIBLE);
    setExpanded(true);
  }

  private void closeDrawer() {
    mContent.setVisibility(GONE);
    setExpanded(false);
  }

  /**
   * The listeners hear only of a change of state.
   */
  private void setExpanded(boolean expanded) {
    boolean changed = mExpanded != expanded;
    mExpanded = expanded;
    requestLayout();
    invalidate();
    if (!changed) {
      return;
    }
    if (expanded && mOnDrawerOpenListener != null) {
      mOnDrawerOpenListener.onDrawerOpened();
    } else if (!expanded && mOnDrawerCloseListener != null) {
      mOnDrawerCloseListener.onDrawerClosed();
    }
  }

  private int durationFor(int distance) {
    int travel = closedPosition() - mTopOffset;
    return travel <= 0 ? 0 : ANIMATION_DURATION * Math.abs(distance) / travel;
  }

  private int handlePosition() {
    return mVertical ? mHandle.getTop() : mHandle.getLeft();
  }

  private int closedPosition() {
    if (mVertical) {
      return getHeight() - mHandle.getMeasuredHeight() + mBottomOffset;
    }
    return getWidth() - mHandle.getMeasuredWidth() + mBottomOffset;
  }

  private float coordinate(MotionEvent event) {
    return mVertical ? event.getY() : event.getX();
  }

  private int openPercentage() {
    int travel = closedPosition() - mTopOffset;
    if (travel <= 0) {
      return mExpanded ? 100 : 0;
    }
    return 100 * (closedPosition() - handlePosition()) / travel;
  }
}
