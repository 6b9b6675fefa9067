/*
 * Shows a short text in a transparent popup over an anchor view, makes it rise and fade, then
 * removes the popup. The constructor builds a fixed-height popup holding one TextView that takes
 * no touches. show measures the text, puts the popup so its bottom meets the anchor's top,
 * centred, and starts a combined translate and alpha animation. The animation's end listener
 * dismisses the popup. setText changes the text used by later shows.
 */
package com.dalvilia.owner.views.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A short text ("+1") that rises from a view and fades out, in a PopupWindow over the view:
 * the text starts at the popup's bottom, just above the view, and moves up by TO_Y_DELTA.
 */
public class GoodView extends PopupWindow implements IGoodView {
    private final Context context;
    private final TextView text;

    public GoodView(Context context) {
        super(context);
        this.context = context;
        text = new TextView(context);
        text.setTextSize(TEXT_SIZE);
        text.setTextColor(TEXT_COLOR);
        text.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        text.setText(TEXT);
        setContentView(text);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The height is DISTANCE converted to pixels plus one and a half times the text size, so
        // the popup leaves room above the bottom-aligned text for its rise.
        setHeight(dp(DISTANCE) + (int) (text.getTextSize() * 1.5f));
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With touch off, the popup receives no touch events.
        setTouchable(false);
    }

    public void setText(String s) {
        text.setText(s);
    }

    public void show(View anchor) {
        // A popup still showing from an earlier call is closed first, so the new one is placed at
        // this anchor and its animation starts over.
        if (isShowing()) dismiss();
        // The text is measured here because its width is needed for centring before the popup has
        // laid it out.
        text.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // For example, an anchor 100 px wide and text 40 px wide give an offset of 30, which
        // centres the text over the anchor.
        int xOff = (anchor.getWidth() - text.getMeasuredWidth()) / 2;
        // showAsDropDown places the popup below the anchor. Raising it by the anchor's height plus
        // its own height puts the popup's bottom on the anchor's top edge.
        showAsDropDown(anchor, xOff, -anchor.getHeight() - getHeight());

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(0, 0, -dp(FROM_Y_DELTA), -dp(TO_Y_DELTA)));
        set.addAnimation(new AlphaAnimation(FROM_ALPHA, TO_ALPHA));
        set.setDuration(DURATION);
        // Fill-after holds the last, faded frame until the dismiss runs, so the text does not jump
        // back to full view.
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The dismiss is posted to the text view's queue, so it runs after the animation
                // callback returns rather than inside it.
                text.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        text.startAnimation(set);
    }

    private int dp(int v) {
        // Converts dp to pixels, rounded to the nearest pixel. For example, 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
