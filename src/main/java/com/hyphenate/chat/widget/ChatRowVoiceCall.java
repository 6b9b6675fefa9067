package com.hyphenate.chat.widget;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

/** Row of a text message that records a voice or video call (attribute is_voice_call / is_video_call). */
public class ChatRowVoiceCall extends EaseChatRow {

    public ChatRowVoiceCall(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onSetUpView() {
        // The video flag wins. Any other row of this type, including one with only is_voice_call,
        // is labelled a voice call.
        String kind = message.getBooleanAttribute("is_video_call", false) ? "[视频通话] " : "[语音通话] ";
        // The body must be a text body, or the cast throws.
        bubbleView.setText(kind + ((EMTextMessageBody) message.getBody()).getMessage());
    }
}
