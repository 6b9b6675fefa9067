/*
 * A RadioGroup that flows its buttons into rows. onMeasure and onLayout walk the visible children
 * in the same order with the same wrap rule, so the rows that are measured are the rows that are
 * laid out. A child starts a new row when the current row is not empty and the child, with one
 * horizontal gap before it, would pass the inner width. A child wider than that width still gets a
 * row of its own. The spacing setters and setGravity feed both passes.
 */
package com.dalvilia.owner.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;

/**
 * A RadioGroup that lays its buttons out left to right and wraps them into rows, with the given
 * spacing (px) between buttons and between rows; rows are centred when the gravity says so.
 */
public class RadioGroupEx2 extends RadioGroup {
    private int horizontalSpacing;
    private int verticalSpacing;
    private int gravity;

    public RadioGroupEx2(Context context) {
        super(context);
    }

    public RadioGroupEx2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHorizontalSpacing(int px) {
        horizontalSpacing = px;
        requestLayout();
    }

    public void setVerticalSpacing(int px) {
        verticalSpacing = px;
        requestLayout();
    }

    @Override
    public void setGravity(int gravity) {
        // Kept because onLayout reads it; only centre-horizontal is honoured, and any other value
        // lays rows from the left edge.
        this.gravity = gravity;
        super.setGravity(gravity);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit nothing ever wraps, and all buttons sit on one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int inner = maxWidth - getPaddingLeft() - getPaddingRight();
        int x = 0, rowHeight = 0, height = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // x already includes the gap after the previous child. Example: inner 300, children
            // 100 wide, spacing 10; x goes 0, 110, 220, and the third child sees 220 + 100 > 300
            // and starts a new row.
            if (x > 0 && x + w > inner) {
                height += rowHeight + verticalSpacing;
                x = 0;
                rowHeight = 0;
            }
            x += w + horizontalSpacing;
            widest = Math.max(widest, x - horizontalSpacing);
            rowHeight = Math.max(rowHeight, h);
        }
        // Rows are separated by verticalSpacing, with no gap after the last row.
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        int width = widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int inner = r - l - getPaddingLeft() - getPaddingRight();
        boolean center = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL;
        int y = getPaddingTop();
        int start = 0;
        while (start < getChildCount()) {
            int end = start, rowWidth = 0, rowHeight = 0;
            for (; end < getChildCount(); end++) {
                View child = getChildAt(end);
                if (child.getVisibility() == GONE) continue;
                int w = child.getMeasuredWidth() + (rowWidth > 0 ? horizontalSpacing : 0);
                // Each pass takes at least one visible child, because the first child never
                // breaks, so the outer loop always advances.
                if (rowWidth > 0 && rowWidth + w > inner) break;
                rowWidth += w;
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            }
            // In the example each row is 210 wide, so centring shifts it by (300 - 210) / 2 = 45.
            // A row wider than the space gets no offset.
            int x = getPaddingLeft() + (center ? Math.max(0, (inner - rowWidth) / 2) : 0);
            for (int i = start; i < end; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) continue;
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
                x += child.getMeasuredWidth() + horizontalSpacing;
            }
            y += rowHeight + verticalSpacing;
            start = end;
        }
    }
}
