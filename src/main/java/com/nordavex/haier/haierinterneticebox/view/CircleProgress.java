/*
 * A view that draws one stroked arc and nothing else. setMainProgress stores the value and
 * invalidates, so onDraw recomputes the arc's box from the current size, padding and stroke width
 * on every draw.
 */
package com.nordavex.haier.haierinterneticebox.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：从顶部顺时针画出 progress (0-100) 对应的弧，画在背景图之上。
 */
public class CircleProgress extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint.setStyle(Paint.Style.STROKE);
        // 4 dp converted to pixels, e.g. 6 px at density 1.5.
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        // White at alpha 0xB3 (179 of 255, about 70% opacity).
        mPaint.setColor(0xB3FFFFFF);
    }

    /** 设置进度 (0-100) 并重画 */
    public void setMainProgress(int progress) {
        // Not clamped; above 100 the sweep exceeds 360 degrees and the full ring is drawn.
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 圆环画在描边宽度的一半以内，避免被裁掉
        float half = mPaint.getStrokeWidth() / 2;
        mRect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        // -90 degrees starts the arc at the top, and 100f forces float division, so a progress of
        // 25 sweeps 90 degrees; passing false draws only the rim with no wedge to the center.
        canvas.drawArc(mRect, -90, mProgress * 360 / 100f, false, mPaint);
    }
}
