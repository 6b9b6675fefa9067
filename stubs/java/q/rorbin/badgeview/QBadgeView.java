// Replacement for QBadgeView 1.1.x (q.rorbin.badgeview), which no registry serves: wraps the target view in
// a FrameLayout and draws a red badge over its top-right corner (a number, a dot for -1, nothing for 0).
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class QBadgeView extends View {
    private final Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View target;
    private int number;
    private boolean exact;
    private float padding;

    public QBadgeView(Context context) {
        super(context);
        bg.setColor(Color.RED);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(dp(11));
        padding = dp(5);
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public QBadgeView bindTarget(View view) {
        if (view == target) return this;
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        target = view;
        ViewGroup parent = (ViewGroup) view.getParent();
        // A target without a parent is only remembered and nothing is wrapped, whereas QBadgeView
        // itself throws IllegalStateException in that case.
        if (parent == null) return this;
        FrameLayout container = new FrameLayout(getContext());
        int index = parent.indexOfChild(view);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        parent.removeView(view);
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(container, index, lp);
        return this;
    }

    public QBadgeView setExactMode(boolean isExact) {
        exact = isExact;
        invalidate();
        return this;
    }

    public QBadgeView setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? dp(padding) : padding;
        invalidate();
        return this;
    }

    public QBadgeView setBadgeNumber(int badgeNum) {
        number = badgeNum;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (number == 0 || target == null) return;
        float right = target.getRight(), top = target.getTop();
        if (number < 0) {
            canvas.drawCircle(right - padding, top + padding, padding, bg);
            return;
        }
        String s = !exact && number > 99 ? "99+" : String.valueOf(number);
        float h = text.getTextSize() + padding;
        float w = Math.max(h, text.measureText(s) + padding * 2);
        RectF r = new RectF(right - w, top, right, top + h);
        canvas.drawRoundRect(r, h / 2, h / 2, bg);
        canvas.drawText(s, r.centerX(), r.centerY() - (text.descent() + text.ascent()) / 2, text);
    }
}
