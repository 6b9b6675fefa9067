/* Replaces the old EaseUI module, which no registry serves in a support-library form (the served ease-im-kit is androidx with another API): only what the chat screens use. */
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.MsgSend;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Chat screen of one conversation (arguments "chatType" 1 single / 2 group / 3 room, "userId" the
 * other party or group): title bar, message list, input bar. Typed text goes out through the IM
 * SDK; every sent message is also handed to the app's MsgSend (EaseConstant), which mirrors it to
 * the app's server. Pictures (taken or picked) also go through the SDK; videos go only to MsgSend.
 */
public class EaseChatFragment extends Fragment {
    /** The app's hooks into the chat screen. */
    public interface EaseChatFragmentHelper {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    protected static final int REQUEST_CODE_CAMERA = 2;
    protected static final int REQUEST_CODE_LOCAL = 3;
    protected static final int ITEM_TAKE_PICTURE = 1;
    protected static final int ITEM_PICTURE = 2;

    protected int chatType;
    protected String toChatUsername;
    protected EMConversation conversation;
    protected EaseTitleBar titleBar;
    protected EaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;
    protected ClipboardManager clipboard;
    protected EMMessage contextMenuMessage;
    protected EaseChatFragmentHelper chatFragmentHelper;
    protected ExtendMenuItemClickListener extendMenuItemClickListener = new ExtendMenuItemClickListener();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> atUsers = new ArrayList<>();

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                if (toChatUsername != null && toChatUsername.equals(message.conversationId())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (conversation != null) conversation.markAllMessagesAsRead();
                            if (messageList != null) messageList.refreshSelectLast();
                        }
                    });
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            EaseChatFragment.this.onCmdMessageReceived(messages);
        }
    };

    public void setChatFragmentListener(EaseChatFragmentHelper helper) {
        chatFragmentHelper = helper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));
        titleBar = new EaseTitleBar(context);
        root.addView(titleBar);
        messageList = new EaseChatMessageList(context, this);
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        inputMenu = new EaseChatInputMenu(context, this);
        root.addView(inputMenu);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        chatType = args.getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        toChatUsername = args.getString(EaseConstant.EXTRA_USER_ID);
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        registerExtendMenuItem();
        setUpView();
    }

    protected void setUpView() {
        // The title is the raw id, and the left back item gets no listener, so tapping it does
        // nothing unless the app sets one; EaseUI's fragment shows the user's nick or the group's
        // name and wires the back item to onBackPressed.
        titleBar.setTitle(toChatUsername);
        if (chatType != EaseConstant.CHATTYPE_SINGLE) {
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chatFragmentHelper != null) chatFragmentHelper.onEnterToChatDetails();
                }
            });
        }
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, conversationType(), true);
        conversation.markAllMessagesAsRead();
        messageList.setProvider(chatFragmentHelper == null ? null : chatFragmentHelper.onSetCustomChatRowProvider());
        messageList.refreshSelectLast();
    }

    protected void registerExtendMenuItem() {
        // Only the camera and gallery items are registered here; EaseUI's fragment also registers
        // a location item.
        inputMenu.registerExtendMenuItem("拍照", android.R.drawable.ic_menu_camera, ITEM_TAKE_PICTURE, extendMenuItemClickListener);
        inputMenu.registerExtendMenuItem("图片", android.R.drawable.ic_menu_gallery, ITEM_PICTURE, extendMenuItemClickListener);
    }

    private EMConversation.EMConversationType conversationType() {
        if (chatType == EaseConstant.CHATTYPE_GROUP) return EMConversation.EMConversationType.GroupChat;
        if (chatType == EaseConstant.CHATTYPE_CHATROOM) return EMConversation.EMConversationType.ChatRoom;
        return EMConversation.EMConversationType.Chat;
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        if (messageList != null) messageList.refresh();
    }

    @Override
    public void onStop() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onStop();
    }

    public void onBackPressed() {
        // Finishes the activity at once, unlike EaseUI's fragment, which first lets the input menu
        // close an open panel and, for a chat room, leaves the room.
        if (getActivity() != null) getActivity().finish();
    }

    /** Pull-down on the list: older messages are loaded (off the main thread). */
    protected void loadMsg() {
    }

    /** Tap on the mark of a message that failed to send. */
    protected void loadMsg_ReSend(EMMessage message) {
    }

    protected void onCmdMessageReceived(List<EMMessage> messages) {
    }

    protected void sendTextMessage(String content) {
        if (content == null || content.trim().isEmpty()) return;
        String atUser = null;
        for (String user : atUsers) {
            if (content.contains("@" + EaseUserUtils.getUserNick(user))) {
                atUser = user;
                break;
            }
        }
        atUsers.clear();
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
        MsgSend send = EaseConstant.getMessageSend();
        if (send == null) return;
        if (atUser != null) send.sendText4AtMessage(chatType, content, atUser, currentUser());
        else send.sendTextMessage(chatType, content, currentUser());
    }

    protected void sendImageMessage(String imagePath) {
        sendMessage(EMMessage.createImageSendMessage(imagePath, toChatUsername));
        MsgSend send = EaseConstant.getMessageSend();
        if (send != null) send.sendImageMessage(chatType, imagePath, currentUser());
    }

    protected void sendVideoMessage(String videoPath, String thumbPath, int videoLength) {
        // thumbPath and videoLength are ignored and no SDK message is created, so the video never
        // appears in the conversation; EaseUI's fragment builds a video message from all three and
        // sends it through the chat manager.
        MsgSend send = EaseConstant.getMessageSend();
        if (send != null) send.sendVideoMessage(chatType, videoPath, currentUser());
    }

    /** A picked file: pictures are sent as pictures; other files have no way to the server. */
    protected void sendFileByUri(Uri uri) {
        String type = getActivity().getContentResolver().getType(uri);
        String path = pathOf(uri);
        // Anything that is not a picture with a resolvable path ends in a toast, whereas EaseUI's
        // fragment sends other picked files as file messages.
        if (path != null && (type == null || type.startsWith("image/"))) {
            sendImageMessage(path);
        } else {
            Toast.makeText(getActivity(), "不支持的文件", Toast.LENGTH_SHORT).show();
        }
    }

    private String pathOf(Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) return null;
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    protected void sendMessage(EMMessage message) {
        if (chatType == EaseConstant.CHATTYPE_GROUP) message.setChatType(EMMessage.ChatType.GroupChat);
        else if (chatType == EaseConstant.CHATTYPE_CHATROOM) message.setChatType(EMMessage.ChatType.ChatRoom);
        if (chatFragmentHelper != null) chatFragmentHelper.onSetMessageAttributes(message);
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                refreshLater();
            }

            @Override
            public void onError(int code, String error) {
                refreshLater();
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refreshSelectLast();
    }

    private void refreshLater() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (messageList != null) messageList.refresh();
            }
        });
    }

    private String currentUser() {
        return EMClient.getInstance().getCurrentUser();
    }

    /** Mentions a group member: the name goes into the input box and the next text is sent as @ text. */
    protected void inputAtUsername(String username, boolean autoAddAtSymbol) {
        if (chatType != EaseConstant.CHATTYPE_GROUP || username == null || username.equals(currentUser())) return;
        if (!atUsers.contains(username)) atUsers.add(username);
        String nick = EaseUserUtils.getUserNick(username);
        inputMenu.insertText(autoAddAtSymbol ? "@" + nick + " " : nick + " ");
    }

    protected void inputAtUsername(String username) {
        inputAtUsername(username, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LOCAL && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            sendFileByUri(data.getData());
        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK && data != null && data.getParcelableExtra("data") instanceof Bitmap) {
            // the camera's picture (its "data" extra) is kept as a file, which is what the app uploads
            File file = new File(PathUtil.getInstance().getImagePath(), "IMG" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                ((Bitmap) data.getParcelableExtra("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                Toast.makeText(getActivity(), "图片保存失败", Toast.LENGTH_SHORT).show();
                return;
            }
            sendImageMessage(file.getAbsolutePath());
        }
    }

    /** Extend-menu items: the app's hook first, then the fragment's own picture item. */
    public class ExtendMenuItemClickListener {
        public void onClick(int itemId, View view) {
            if (chatFragmentHelper != null && chatFragmentHelper.onExtendMenuItemClick(itemId, view)) return;
            if (itemId == ITEM_TAKE_PICTURE) {
                // No output file is passed, so the camera app returns only a small preview bitmap
                // in the "data" extra, which onActivityResult saves and sends; EaseUI's fragment
                // passes a file through MediaStore.EXTRA_OUTPUT and sends the full-size picture.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE_CAMERA);
            } else if (itemId == ITEM_PICTURE) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CODE_LOCAL);
            }
        }
    }

    final EaseChatRow.MessageListItemClickListener rowListener = new EaseChatRow.MessageListItemClickListener() {
        @Override
        public boolean onBubbleClick(EMMessage message) {
            return chatFragmentHelper != null && chatFragmentHelper.onMessageBubbleClick(message);
        }

        @Override
        public void onBubbleLongClick(EMMessage message) {
            contextMenuMessage = message;
            if (chatFragmentHelper != null) chatFragmentHelper.onMessageBubbleLongClick(message);
        }

        @Override
        public void onResendClick(EMMessage message) {
            loadMsg_ReSend(message);
        }

        @Override
        public void onUserAvatarClick(String username) {
            if (chatFragmentHelper != null) chatFragmentHelper.onAvatarClick(username);
        }

        @Override
        public void onUserAvatarLongClick(String username) {
            if (chatFragmentHelper != null) chatFragmentHelper.onAvatarLongClick(username);
        }
    };

    public static class EaseTitleBar extends FrameLayout {
        private final TextView left;
        private final TextView title;
        private final TextView right;

        public EaseTitleBar(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
            setMinimumHeight(120);
            left = bar(context, "返回", Gravity.START | Gravity.CENTER_VERTICAL);
            title = bar(context, "", Gravity.CENTER);
            title.setTextSize(18);
            right = bar(context, "成员", Gravity.END | Gravity.CENTER_VERTICAL);
            right.setVisibility(GONE);
        }

        private TextView bar(Context context, String text, int gravity) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextColor(Color.parseColor("#333333"));
            view.setPadding(32, 24, 32, 24);
            addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
            return view;
        }

        public void setTitle(String text) {
            title.setText(text);
        }

        public void setLeftLayoutClickListener(OnClickListener listener) {
            left.setOnClickListener(listener);
        }

        public void setRightLayoutClickListener(OnClickListener listener) {
            right.setVisibility(VISIBLE);
            right.setOnClickListener(listener);
        }
    }

    public static class EaseChatMessageList extends SwipeRefreshLayout {
        private final EaseChatFragment fragment;
        private final ListView listView;
        private final MessageAdapter adapter = new MessageAdapter();
        private EaseCustomChatRowProvider provider;

        public EaseChatMessageList(Context context, final EaseChatFragment fragment) {
            super(context);
            this.fragment = fragment;
            listView = new ListView(context);
            listView.setDivider(null);
            listView.setAdapter(adapter);
            addView(listView);
            setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    new Thread() {
                        @Override
                        public void run() {
                            fragment.loadMsg();
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    setRefreshing(false);
                                    if (fragment.conversation != null) fragment.conversation.loadStored();
                                    refresh();
                                }
                            });
                        }
                    }.start();
                }
            });
        }

        void setProvider(EaseCustomChatRowProvider provider) {
            this.provider = provider;
            listView.setAdapter(adapter);
        }

        public void refresh() {
            adapter.notifyDataSetChanged();
        }

        public void refreshSelectLast() {
            refresh();
            if (adapter.getCount() > 0) listView.setSelection(adapter.getCount() - 1);
        }

        private class MessageAdapter extends BaseAdapter {
            private List<EMMessage> messages() {
                EMConversation c = fragment.conversation;
                return c == null ? new ArrayList<EMMessage>() : c.getAllMessages();
            }

            @Override
            public int getCount() {
                return messages().size();
            }

            @Override
            public EMMessage getItem(int position) {
                return messages().get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public int getViewTypeCount() {
                return 1 + (provider == null ? 0 : provider.getCustomChatRowTypeCount());
            }

            @Override
            public int getItemViewType(int position) {
                return provider == null ? 0 : provider.getCustomChatRowType(getItem(position));
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                EMMessage message = getItem(position);
                EaseChatRow row = convertView instanceof EaseChatRow ? (EaseChatRow) convertView : null;
                if (row == null && provider != null && provider.getCustomChatRowType(message) > 0) {
                    row = provider.getCustomChatRow(message, position, this);
                }
                if (row == null) row = new EaseChatRow(parent.getContext(), message, position, this);
                row.setUpView(message, position, fragment.rowListener);
                return row;
            }
        }
    }

    public static class EaseChatInputMenu extends LinearLayout {
        private final EaseChatPrimaryMenu primaryMenu;
        private final EaseEmojiconMenu emojiconMenu;
        private final LinearLayout extendMenu;

        public EaseChatInputMenu(Context context, final EaseChatFragment fragment) {
            super(context);
            setOrientation(VERTICAL);
            setBackgroundColor(Color.WHITE);
            primaryMenu = new EaseChatPrimaryMenu(context, fragment, this);
            addView(primaryMenu);
            emojiconMenu = new EaseEmojiconMenu(context);
            emojiconMenu.setVisibility(GONE);
            emojiconMenu.setEmojiconMenuListener(new EaseEmojiconMenu.EmojiconMenuListener() {
                @Override
                public void onEmojiconClicked(String emojicon) {
                    insertText(emojicon);
                }
            });
            addView(emojiconMenu);
            extendMenu = new LinearLayout(context);
            extendMenu.setVisibility(GONE);
            addView(extendMenu);
        }

        public EaseChatPrimaryMenu getPrimaryMenu() {
            return primaryMenu;
        }

        public View getEmojiconMenu() {
            return emojiconMenu;
        }

        public void insertText(String text) {
            EditText edit = primaryMenu.getEditText();
            edit.getText().insert(edit.getSelectionStart() < 0 ? edit.length() : edit.getSelectionStart(), text);
        }

        public void registerExtendMenuItem(int nameRes, int drawableRes, int itemId, ExtendMenuItemClickListener listener) {
            registerExtendMenuItem(getContext().getString(nameRes), drawableRes, itemId, listener);
        }

        public void registerExtendMenuItem(String name, int drawableRes, final int itemId, final ExtendMenuItemClickListener listener) {
            TextView item = new TextView(getContext());
            item.setText(name);
            item.setGravity(Gravity.CENTER);
            item.setPadding(24, 16, 24, 16);
            item.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(itemId, v);
                }
            });
            extendMenu.addView(item);
        }

        void toggle(View menu) {
            boolean show = menu.getVisibility() != VISIBLE;
            emojiconMenu.setVisibility(GONE);
            extendMenu.setVisibility(GONE);
            menu.setVisibility(show ? VISIBLE : GONE);
        }

        View extendMenu() {
            return extendMenu;
        }
    }

    public static class EaseChatPrimaryMenu extends LinearLayout {
        private final EditText editText;

        EaseChatPrimaryMenu(Context context, final EaseChatFragment fragment, final EaseChatInputMenu inputMenu) {
            super(context);
            setGravity(Gravity.CENTER_VERTICAL);
            setPadding(8, 8, 8, 8);
            Button emoji = new Button(context);
            emoji.setText("☺");
            emoji.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputMenu.toggle(inputMenu.getEmojiconMenu());
                }
            });
            addView(emoji, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            editText = new EditText(context);
            addView(editText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            Button more = new Button(context);
            more.setText("+");
            more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputMenu.toggle(inputMenu.extendMenu());
                }
            });
            addView(more, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Button send = new Button(context);
            send.setText("发送");
            send.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = editText.getText().toString();
                    editText.setText("");
                    fragment.sendTextMessage(text);
                }
            });
            addView(send, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public EditText getEditText() {
            return editText;
        }
    }
}
