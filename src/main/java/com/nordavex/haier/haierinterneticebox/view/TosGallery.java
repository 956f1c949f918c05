/*
 * Lays out one child per adapter row along a single axis and shifts them all by one shared pixel
 * offset, mOffset. Touch drags change mOffset directly, and a Scroller animates it after release
 * or on setSelection. layoutRows is the only place that turns mOffset into child positions, and
 * onLayout, drags and each mStep frame all call it. mStep runs on the view's message queue every
 * FRAME_MS until the Scroller finishes, then derives mSelected from the final offset and calls the
 * listener only when a finger started the motion. In cycle mode each row is drawn at its slot
 * nearest the current offset, so the rows wrap end to end.
 */
package com.nordavex.haier.haierinterneticebox.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.SpinnerAdapter;

/**
 * 滚轮选择器：适配器的每一行排成一列（或一行），可拖动、快速滑动，停下时对齐到最近的一行，
 * 该行成为选中项并回调 OnEndFlingListener。
 * 所有行的大小取第一行的大小；mOffset 是第 0 行到选中槽位的滚动距离（像素）。
 */
public class TosGallery extends ViewGroup {
    /**
     * Only this value means vertical; any other orientation value lays the rows out horizontally.
     */
    public static final int VERTICAL = 1;
    /** 滚动动画每帧的间隔 (ms) */
    private static final int FRAME_MS = 16;

    /** 滑动停止（对齐到某一行）后回调 */
    public interface OnEndFlingListener {
        void onEndFling(TosGallery v);
    }

    /**
     * Only the Scroller's Y coordinate is used: it carries mOffset in both orientations, while X
     * is always 0.
     */
    private final Scroller mScroller;
    /**
     * Distance in pixels a finger must move before a touch counts as a drag; this and the fling
     * limits come from ViewConfiguration, so they scale with screen density.
     */
    private final int mTouchSlop;
    /**
     * A release at or below this speed (pixels per second) snaps to the nearest row instead of
     * flinging; mMaxFling caps the measured velocity.
     */
    private final int mMinFling;
    private final int mMaxFling;

    private SpinnerAdapter mAdapter;
    private OnEndFlingListener mListener;
    private int mOrientation;
    private boolean mScrollCycle;
    private boolean mSlotInCenter;

    /**
     * Main-axis size of every row, taken from the first child in onLayout. It stays 0 until the
     * first layout, and touch handling and setSelection treat 0 as not ready.
     */
    private int mItemSize;
    /**
     * Grows as rows move toward the start and is a multiple of mItemSize when at rest. In cycle
     * mode it is never clamped, so it can be negative or past the last row.
     */
    private int mOffset;
    /**
     * After a scroll ends this is reduced modulo the row count, so it lies in 0..n-1.
     */
    private int mSelected;
    /**
     * True from the moment the finger passes the slop, or touches a moving list, until ACTION_UP
     * or ACTION_CANCEL; while it is true, onLayout leaves mOffset alone.
     */
    private boolean mDragging;
    /** 这次滑动由手指引起，停下时要回调 */
    private boolean mNotify;
    /**
     * Main-axis coordinate of ACTION_DOWN, used only for the slop test; mLast tracks the last
     * position already applied to mOffset.
     */
    private float mDown;
    private float mLast;
    private VelocityTracker mVelocity;

    /**
     * Only data changes are handled: the rows are rebound in place, with the existing children
     * passed as convert views.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindRows();
        }
    };

    /** 每一帧推进滚动，结束时确定选中行 */
    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            // Advances the Scroller to the current time before its Y value is read.
            mScroller.computeScrollOffset();
            mOffset = mScroller.getCurrY();
            layoutRows();
            // Reposts itself instead of looping, so every frame runs through the UI thread's
            // queue.
            if (!mScroller.isFinished()) {
                postDelayed(this, FRAME_MS);
                return;
            }
            int n = getChildCount();
            // Example: itemSize 50, n 5, final offset -100 gives slot -2. Because Java's % keeps
            // the sign of the dividend, the double modulo is needed: (-2 % 5 + 5) % 5 = 3.
            int slot = Math.round(mOffset / (float) mItemSize);
            mSelected = ((slot % n) + n) % n;
            // The flag is cleared before the callback, so a listener that starts a new motion is
            // not reported twice for this one.
            if (mNotify) {
                mNotify = false;
                if (mListener != null) {
                    mListener.onEndFling(TosGallery.this);
                }
            }
        }
    };

    public TosGallery(Context context) {
        this(context, null);
    }

    public TosGallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TosGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFling = vc.getScaledMinimumFlingVelocity();
        mMaxFling = vc.getScaledMaximumFlingVelocity();
    }

    /** 1 为竖排，0 为横排 */
    public void setOrientation(int orientation) {
        mOrientation = orientation;
        requestLayout();
    }

    /** true 时首尾相接循环滚动，false 时滚到两端停止 */
    public void setScrollCycle(boolean cycle) {
        mScrollCycle = cycle;
        requestLayout();
    }

    /** true 时选中行停在中间，false 时停在起始端 */
    public void setSlotInCenter(boolean center) {
        mSlotInCenter = center;
        requestLayout();
    }

    public void setOnEndFlingListener(OnEndFlingListener listener) {
        mListener = listener;
    }

    public void setAdapter(SpinnerAdapter adapter) {
        // Unregistering first keeps later changes in the old adapter from rebinding this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        // Dropping the children stops bindRows from offering the old adapter's views to the new
        // adapter as convert views.
        removeAllViews();
        mSelected = 0;
        mOffset = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        bindRows();
    }

    public int getSelectedItemPosition() {
        return mSelected;
    }

    /** 移到 position 这一行（animate 时滚过去），不回调 OnEndFlingListener */
    public void setSelection(int position, boolean animate) {
        // Clearing mNotify and stopping any fling and queued frame keeps an earlier gesture from
        // finishing later, overriding this position or firing the listener.
        mNotify = false;
        mSelected = position;
        mScroller.forceFinished(true);
        removeCallbacks(mStep);
        if (mItemSize == 0) {
            return; // 还没布局，onLayout 时按 mSelected 定位
        }
        // In cycle mode the target is the copy of the row nearest the current offset, so the
        // animation takes the short way round.
        int target = nearestSlot(position) * mItemSize;
        if (animate) {
            // When the scroll ends, mStep recomputes mSelected from the final offset.
            mScroller.startScroll(0, mOffset, 0, target - mOffset);
            postDelayed(mStep, FRAME_MS);
        } else {
            // With no animation mStep never runs, so mSelected keeps the given position.
            mOffset = target;
            layoutRows();
        }
    }

    /** 行 position 离当前滚动位置最近的槽位（循环时每 n 个槽位重复一次） */
    private int nearestSlot(int position) {
        int n = getChildCount();
        // With cycling off the slot is the row index itself; the n == 0 check avoids dividing by
        // zero.
        if (!mScrollCycle || n == 0) {
            return position;
        }
        // Example: n 5, itemSize 50, offset 450 (slot 9), position 1. (9 - 1) / 5 = 1.6 rounds to
        // 2, giving slot 11, which is two slots away, rather than slot 6, which is three away.
        return position + n * Math.round((mOffset / (float) mItemSize - position) / n);
    }

    /** 每个适配器位置一个子 View，数据变化时用原来的 View 重新绑定 */
    private void bindRows() {
        // Children are matched to adapter rows by index. The child at i is passed as the convert
        // view, and if the adapter returns a different view, that view replaces the child at the
        // same index.
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            View row = mAdapter.getView(i, old, this);
            if (row != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(row, i);
            }
        }
        // Children beyond the new count are removed from the end.
        if (getChildCount() > count) {
            removeViews(count, getChildCount() - count);
        }
        // With no rows, min gives -1 and max brings the selection back to 0.
        mSelected = Math.max(0, Math.min(mSelected, count - 1));
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Across the scroll axis each child is measured against this view's own spec. Along the
        // axis a child gets its fixed size or is left unconstrained, since the rows together may
        // extend past the visible area.
        boolean vertical = mOrientation == VERTICAL;
        int maxW = 0;
        int maxH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            int w = vertical ? getChildMeasureSpec(widthMeasureSpec,
                    getPaddingLeft() + getPaddingRight(), lp.width) : mainSpec(lp.width);
            int h = vertical ? mainSpec(lp.height) : getChildMeasureSpec(heightMeasureSpec,
                    getPaddingTop() + getPaddingBottom(), lp.height);
            child.measure(w, h);
            maxW = Math.max(maxW, child.getMeasuredWidth());
            maxH = Math.max(maxH, child.getMeasuredHeight());
        }
        // Asks for the largest child plus padding on each axis; resolveSize then limits that to
        // what the parent's spec allows.
        setMeasuredDimension(resolveSize(maxW + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(maxH + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /** 滚动方向上：固定大小照给，其余按内容大小 */
    private static int mainSpec(int size) {
        // MATCH_PARENT and WRAP_CONTENT are negative constants, so both fall through to
        // UNSPECIFIED.
        return size >= 0 ? MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }
        View first = getChildAt(0);
        // Only the first child is measured for this; layoutRows then gives every row exactly this
        // size on the main axis.
        mItemSize = mOrientation == VERTICAL ? first.getMeasuredHeight() : first.getMeasuredWidth();
        // At rest the offset is re-anchored to the selected row. During a drag or a running scroll
        // the live offset is kept, so a relayout does not make the rows jump.
        if (!mDragging && mScroller.isFinished()) {
            mOffset = mSelected * mItemSize;
        }
        layoutRows();
    }

    /** 按 mOffset 摆放各行：选中槽位在中间（或起始端） */
    private void layoutRows() {
        int n = getChildCount();
        if (n == 0) {
            return;
        }
        boolean vertical = mOrientation == VERTICAL;
        // Inner size along the scroll axis, without padding.
        int extent = vertical ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
        // Example: vertical, height 300, no padding, itemSize 50, centered. start is (300 - 50) /
        // 2 = 125. An offset of 100 then puts row 2 at 125 + 100 - 100 = 125, the centre slot, and
        // row 0 at 25.
        int start = (vertical ? getPaddingTop() : getPaddingLeft())
                + (mSlotInCenter ? (extent - mItemSize) / 2 : 0);
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            // Every row is laid out, including rows off screen; no rows are recycled or hidden.
            int pos = start + nearestSlot(i) * mItemSize - mOffset;
            if (vertical) {
                child.layout(getPaddingLeft(), pos, getPaddingLeft() + child.getMeasuredWidth(),
                        pos + mItemSize);
            } else {
                child.layout(pos, getPaddingTop(), pos + mItemSize,
                        getPaddingTop() + child.getMeasuredHeight());
            }
        }
        invalidate();
    }

    /** 手势全部由本控件处理，行本身不接收触摸 */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no rows, or before the first layout, the event is declined.
        if (getChildCount() == 0 || mItemSize == 0) {
            return false;
        }
        boolean vertical = mOrientation == VERTICAL;
        float p = vertical ? ev.getY() : ev.getX();
        // The tracker is obtained on first use and recycled on UP or CANCEL, so each gesture
        // measures only its own velocity.
        if (mVelocity == null) {
            mVelocity = VelocityTracker.obtain();
        }
        mVelocity.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 按住正在滚动的列表：停下，并算作拖动
                mDragging = !mScroller.isFinished();
                // Stops both the Scroller and the queued frame, so mStep cannot set mSelected for
                // the interrupted motion.
                mScroller.forceFinished(true);
                removeCallbacks(mStep);
                mDown = p;
                mLast = p;
                break;
            case MotionEvent.ACTION_MOVE:
                // When the slop is crossed, mLast is reset to the current point, so the slop
                // distance itself does not jump the rows.
                if (!mDragging && Math.abs(p - mDown) > mTouchSlop) {
                    mDragging = true;
                    mLast = p;
                    // Keeps an enclosing scrolling parent from taking over the rest of the
                    // gesture.
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (mDragging) {
                    // A finger moving toward the start (p decreasing) increases mOffset. Only the
                    // whole-pixel part is applied and taken off mLast, so fractions carry over to
                    // the next move instead of being lost.
                    int d = (int) (mLast - p);
                    mLast -= d;
                    mOffset += d;
                    if (!mScrollCycle) {
                        // With cycling off, the offset stays between row 0 and the last row.
                        mOffset = Math.max(0, Math.min(mOffset, (getChildCount() - 1) * mItemSize));
                    }
                    layoutRows();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // Velocity is measured in pixels per second and capped at the system maximum.
                    mVelocity.computeCurrentVelocity(1000, mMaxFling);
                    float v = vertical ? mVelocity.getYVelocity() : mVelocity.getXVelocity();
                    // The velocity is negated to match mOffset's direction. A cancel passes 0, so
                    // the list just snaps to the nearest row.
                    settle(ev.getActionMasked() == MotionEvent.ACTION_UP ? -(int) v : 0);
                }
                // Reset even when no drag started, so a plain tap leaves no drag state behind.
                mDragging = false;
                mVelocity.recycle();
                mVelocity = null;
                break;
        }
        return true;
    }

    /** 松手后：速度够大则惯性滑动，否则直接滚回；两种都停在某一行上 */
    private void settle(int velocity) {
        // In cycle mode the fling is effectively unbounded; otherwise it stays between row 0 and
        // the last row.
        int min = mScrollCycle ? Integer.MIN_VALUE : 0;
        int max = mScrollCycle ? Integer.MAX_VALUE : (getChildCount() - 1) * mItemSize;
        if (Math.abs(velocity) > mMinFling) {
            mScroller.fling(0, mOffset, 0, velocity, 0, 0, min, max);
            // Example: itemSize 50 and a fling that would end at 137. 137 / 50 = 2.74 rounds to 3,
            // so it ends at 150, on row 3.
            mScroller.setFinalY(Math.round(mScroller.getFinalY() / (float) mItemSize) * mItemSize);
        } else {
            // Below fling speed the list scrolls the rest of the way to the nearest row. Example:
            // offset 120 with itemSize 50 rounds to row 2, a move of 100 - 120 = -20.
            mScroller.startScroll(0, mOffset, 0,
                    Math.round(mOffset / (float) mItemSize) * mItemSize - mOffset);
        }
        // Marks the motion as finger-driven, so mStep calls the listener when it ends.
        mNotify = true;
        postDelayed(mStep, FRAME_MS);
    }
}
