/*
 * Draws a divider image from the theme's listDivider attribute next to each RecyclerView child and
 * reserves space for it. The constructor reads the drawable and checks the orientation through
 * setOrientation. onDraw then runs the vertical or horizontal pass based on the stored
 * orientation, and getItemOffsets reserves room below or to the right of every item. One drawable
 * instance is shared by all children and given new bounds for each one before it is drawn.
 */
package com.dalvilia.owner.projectEntity.otherCode;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * A one-entry attribute array, so index 0 of the TypedArray that obtainStyledAttributes
     * returns is the listDivider value.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    /**
     * 绘制 水平 列表
     */
    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;

    /**
     * 绘制 垂直 列表
     */
    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

    private Drawable mDivider;

    private int mOrientation;


    /**
     * @param orientation 期望的divider的方向
     */
    public DividerDecoration(Context context, int orientation) {
        //获取该主题下的listDivider属性
        final TypedArray a = context.obtainStyledAttributes(ATTRS);

        //获取该属性的第一个张图片
        mDivider = a.getDrawable(0);
        // Releases the TypedArray once the drawable has been read; the array must not be used
        // after this.
        a.recycle();

        // Going through setOrientation means the constructor throws IllegalArgumentException for
        // any value other than the two list constants.
        setOrientation(orientation);
    }

    /**
     * 设置divider的方向
     * @param orientation 如果不是{@link LinearLayoutManager#HORIZONTAL}或者{@link LinearLayoutManager#VERTICAL}
     *                    将抛出异常
     */
    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }

        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        // Any value other than VERTICAL_LIST takes the horizontal path; setOrientation lets only
        // the two constants reach this point.
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * 这里我们只进行divider在item下的绘制，没有在item上画
     */
    public void drawVertical(Canvas c, RecyclerView parent) {

        // The divider spans the parent's width inside its padding, e.g. width 1080 with padding 16
        // on each side gives 16 to 1064.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();


        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Starts just below the child's bottom margin, e.g. child bottom 200, margin 8 and
            // intrinsic height 2 give bounds 208 to 210; only currently attached children are
            // visited.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();



            // The shared drawable is given new bounds before every draw, so each child gets its
            // own strip.
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    /**
     * 这里我们只进行divider在item右边的绘制，没有在item上画
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {

        // Spans the parent's height inside its top and bottom padding.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts just right of the child's right margin.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicHeight();

            // Alpha 0 draws the divider fully transparent, so in this mode only the gap reserved
            // by getItemOffsets separates items.
            mDivider.setAlpha(0);

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            // Reserves the intrinsic height plus 10 pixels below every item, the last one
            // included, e.g. height 2 gives a bottom offset of 12.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight() + 10);
        } else {
            // Horizontal mode reserves the intrinsic width plus 10 pixels on the right of each
            // item.
            outRect.set(0, 0, mDivider.getIntrinsicWidth() + 10, 0);
        }
    }


}
