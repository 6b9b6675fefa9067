/*
 * Stand-in for the Hyphenate IM SDK: the served io.hyphenate:hyphenate-chat cannot load its native library on this host.
 * One client for the process: login accepts any non-empty user name and password (there is no IM server to
 * check them) and makes that user current; login while a user is logged in answers USER_ALREADY_LOGIN, as
 * the app's login screen expects; logout drops the user's in-memory conversations and groups. Callbacks run
 * on the caller's thread.
 */
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.util.PathUtil;

import java.io.File;

public class EMClient {
    static final int INVALID_USER_NAME = 101;
    static final int INVALID_PASSWORD = 102;
    static final int GROUP_INVALID_ID = 600;
    static final int USER_ALREADY_LOGIN = 200;
    static final int USER_NOT_LOGIN = 201;

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final EMPushManager pushManager = new EMPushManager();
    private volatile String currentUser;
    private File filesDir;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EMOptions options) {
        filesDir = context.getFilesDir();
        PathUtil.getInstance().initDirs(new File(filesDir, "hyphenate"));
    }

    /** The logged-in user's message store: files/easemobDB/<user>.db, where the app writes the server's chat history. */
    File store() {
        return filesDir == null || currentUser == null ? null : new File(filesDir, "easemobDB/" + currentUser + ".db");
    }

    public void login(String user, String password, EMCallBack callback) {
        if (user == null || user.isEmpty()) {
            callback.onError(INVALID_USER_NAME, "empty user name");
        } else if (password == null || password.isEmpty()) {
            callback.onError(INVALID_PASSWORD, "empty password");
        } else if (currentUser != null) {
            callback.onError(USER_ALREADY_LOGIN, "user " + currentUser + " is already logged in");
        } else {
            currentUser = user;
            callback.onSuccess();
        }
    }

    /**
     * unbindToken is ignored here; the SDK unbinds the device's push token when it is true.
     */
    public void logout(boolean unbindToken) {
        currentUser = null;
        chatManager.clear();
        groupManager.clear();
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        if (callback != null) callback.onSuccess();
    }

    /**
     * Only in memory here, so false after a restart; the SDK remembers an earlier login.
     */
    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }
}
