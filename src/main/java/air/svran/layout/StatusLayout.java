package air.svran.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

/**
 * A container with three states: its own children (the content), an empty notice or an error
 * notice. The notices are TextViews it adds itself, over the whole area.
 */
public class StatusLayout extends FrameLayout {
    /**
     * Created on first showEmpty and kept, so later calls reuse the same view.
     */
    private TextView emptyView;
    private TextView errorView;
    private final Set<View> hidden = new HashSet<>();

    public StatusLayout(Context context) {
        super(context);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showContent() {
        show(null);
    }

    public void showEmpty() {
        // Added last, after the content children, so the full-size notice draws over them.
        if (emptyView == null) emptyView = notice("暂无数据");
        show(emptyView);
    }

    public void showError() {
        if (errorView == null) errorView = notice("加载失败,请稍后重试");
        show(errorView);
    }

    private TextView notice(String text) {
        TextView v = new TextView(getContext());
        v.setText(text);
        v.setTextColor(Color.GRAY);
        v.setGravity(Gravity.CENTER);
        addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return v;
    }

    /** notice == null shows the content again; content views hidden by the app stay hidden. */
    private void show(View notice) {
        // The notices are children too, so the loop tells them apart from content by identity.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == emptyView || child == errorView) {
                child.setVisibility(child == notice ? VISIBLE : GONE);
            } else if (notice == null) {
                // Only views this layout hid come back, so a view the app set GONE itself stays
                // GONE.
                if (hidden.remove(child)) child.setVisibility(VISIBLE);
            } else if (child.getVisibility() != GONE) {
                hidden.add(child);
                child.setVisibility(GONE);
            }
        }
    }
}
