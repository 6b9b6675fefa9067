package com.hyphenate.chat.db;

import android.content.Context;

import com.hyphenate.chat.DemoHelper;
import com.hyphenate.chat.msgAndMsgType.MessageDb;

/**
 * Owner of the per-user chat database: closeDB is called before the chat user changes, so the
 * next MessageDb.getInstance opens the file of the new user.
 */
public class DemoDBManager {
    private static final DemoDBManager instance = new DemoDBManager();

    public static DemoDBManager getInstance() {
        return instance;
    }

    /**
     * Skipped before DemoHelper.init or when no chat user name is known.
     */
    public synchronized void closeDB() {
        Context context = DemoHelper.getInstance().getAppContext();
        if (context != null && DemoHelper.getInstance().getCurrentUsernName() != null) {
            MessageDb.getInstance(context).closeDB();
        }
    }
}
