/* Replaces the old EaseUI module, which no registry serves in a support-library form (the served ease-im-kit is androidx with another API): only what the chat screens use. */
package com.hyphenate.easeui.widget.emojicon;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** A row of emoji under the input box; a tap hands the emoji to the listener (the input box). */
public class EaseEmojiconMenu extends HorizontalScrollView {
    public interface EmojiconMenuListener {
        void onEmojiconClicked(String emojicon);
    }

    private final LinearLayout row;
    private EmojiconMenuListener listener;

    public EaseEmojiconMenu(Context context) {
        super(context);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setEmojiconMenuListener(EmojiconMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Takes plain strings, where EaseUI takes emoji group entities.
     */
    public void addEmojiconGroup(List<String> emojicons) {
        for (final String emoji : emojicons) {
            TextView item = new TextView(getContext());
            item.setText(emoji);
            item.setTextSize(24);
            item.setPadding(16, 8, 16, 8);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onEmojiconClicked(emoji);
                }
            });
            row.addView(item);
        }
    }
}
