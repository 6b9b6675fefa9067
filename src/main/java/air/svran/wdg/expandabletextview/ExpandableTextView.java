/*
 * Shows a text limited to COLLAPSED_LINES lines with a tappable label below it that switches
 * between the collapsed and the full text. apply sets the line limit and the label text, then
 * decides after layout whether the label is shown; setText and label taps both go through it, and
 * taps also report the new state to the listener.
 */
package air.svran.wdg.expandabletextview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text cut to a few lines with a "展开"/"收起" toggle under it; the toggle shows only when the
 * text is longer than the collapsed lines. Both views are built in code.
 */
public class ExpandableTextView extends LinearLayout {
    private static final int COLLAPSED_LINES = 3;
    private final TextView textView;
    private final TextView toggle;
    private boolean collapsed = true;
    private OnExpandStateChangeListener listener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        toggle = new TextView(context);
        toggle.setTextColor(Color.rgb(0x15, 0xd1, 0xa5));
        toggle.setGravity(Gravity.END);
        toggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives isExpanded, the opposite of collapsed after the flip.
                collapsed = !collapsed;
                apply();
                if (listener != null) listener.onExpandStateChanged(textView, !collapsed);
            }
        });
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(toggle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The label stays hidden until the first setText has been laid out.
        toggle.setVisibility(GONE);
    }

    /**
     * The collapsed state is set by the caller on each call rather than kept from the previous
     * text.
     */
    public void setText(CharSequence text, boolean isCollapsed) {
        collapsed = isCollapsed;
        textView.setText(text);
        apply();
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    private void apply() {
        // Integer.MAX_VALUE lifts the limit when expanded.
        textView.setMaxLines(collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
        toggle.setText(collapsed ? "展开" : "收起");
        // The line count is known only after layout.
        textView.post(new Runnable() {
            @Override
            public void run() {
                android.text.Layout l = textView.getLayout();
                // getLayout is null before the text is laid out, and then the label stays hidden;
                // otherwise it shows only when the laid-out text has more than COLLAPSED_LINES
                // lines.
                toggle.setVisibility(l != null && l.getLineCount() > COLLAPSED_LINES ? VISIBLE : GONE);
            }
        });
    }

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }
}
