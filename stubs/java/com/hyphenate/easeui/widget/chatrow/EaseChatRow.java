/* Replaces the old EaseUI module, which no registry serves in a support-library form (the served ease-im-kit is androidx with another API): only what the chat screens use. */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseUserUtils;

/**
 * One message of the chat list: the sender's name and time over a bubble, sent messages on the
 * right with their state beside them. Subclasses change the bubble in onSetUpView.
 */
public class EaseChatRow extends LinearLayout {
    /** Clicks on a row, handed to the chat fragment. */
    public interface MessageListItemClickListener {
        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message);

        void onResendClick(EMMessage message);

        void onUserAvatarClick(String username);

        void onUserAvatarLongClick(String username);
    }

    protected final Context context;
    protected EMMessage message;
    protected int position;
    protected final BaseAdapter adapter;
    protected final TextView userNameView;
    protected final TextView bubbleView;
    protected final TextView statusView;
    private final LinearLayout line;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        setOrientation(VERTICAL);
        setPadding(24, 12, 24, 12);
        userNameView = new TextView(context);
        userNameView.setTextSize(12);
        userNameView.setTextColor(Color.GRAY);
        addView(userNameView);
        line = new LinearLayout(context);
        statusView = new TextView(context);
        statusView.setPadding(12, 0, 12, 0);
        bubbleView = new TextView(context);
        bubbleView.setTextSize(15);
        bubbleView.setTextColor(Color.BLACK);
        bubbleView.setPadding(20, 14, 20, 14);
        line.addView(statusView);
        line.addView(bubbleView);
        addView(line);
    }

    public void setUpView(EMMessage message, int position, final MessageListItemClickListener listener) {
        this.message = message;
        this.position = position;
        final EMMessage msg = message;
        boolean send = message.direct() == EMMessage.Direct.SEND;
        setGravity(send ? Gravity.END : Gravity.START);
        line.setGravity(send ? Gravity.END : Gravity.START);
        bubbleView.setBackgroundColor(send ? Color.parseColor("#A8E07A") : Color.WHITE);
        userNameView.setText(EaseUserUtils.getUserNick(message.getFrom()) + "  "
                + DateFormat.format("MM-dd HH:mm", message.getMsgTime()));
        EMMessage.Status status = message.status();
        statusView.setVisibility(send && status != EMMessage.Status.SUCCESS ? VISIBLE : GONE);
        statusView.setText(status == EMMessage.Status.FAIL ? "!" : "…");
        statusView.setTextColor(status == EMMessage.Status.FAIL ? Color.RED : Color.GRAY);
        onSetUpView();
        if (listener == null) return;
        bubbleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBubbleClick(msg);
            }
        });
        bubbleView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onBubbleLongClick(msg);
                return true;
            }
        });
        statusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msg.status() == EMMessage.Status.FAIL) listener.onResendClick(msg);
            }
        });
        // This stub draws no avatar, so the avatar click and long-click callbacks fire from the
        // name-and-time text, unlike EaseUI, whose row takes these clicks on an avatar image.
        userNameView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onUserAvatarClick(msg.getFrom());
            }
        });
        userNameView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onUserAvatarLongClick(msg.getFrom());
                return true;
            }
        });
    }

    /** Fills the bubble: the text of a text message, the kind of any other. */
    protected void onSetUpView() {
        // Here onSetUpView has a default body that shows plain text or the bracketed message type,
        // unlike EaseUI, where EaseChatRow is abstract and each subclass must fill its own bubble.
        bubbleView.setText(message.getBody() instanceof EMTextMessageBody
                ? ((EMTextMessageBody) message.getBody()).getMessage() : "[" + message.getType() + "]");
    }
}
