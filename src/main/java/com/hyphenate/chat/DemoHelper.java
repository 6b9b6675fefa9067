package com.hyphenate.chat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.chat.domain.RobotUser;
import com.hyphenate.easeui.utils.UserSyncBean;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's chat helper: starts the IM SDK, remembers which chat user is logged in (the name also
 * picks MessageDb's per-user database file).
 */
public class DemoHelper {
    private static final String PREFS = "hx_helper";
    private static final String KEY_USER = "current_username";
    private static DemoHelper instance;

    private Context appContext;
    private String currentUser;
    private final Map<String, RobotUser> robotList = new HashMap<>();
    private final List<Activity> activityList = new ArrayList<>();
    private final UserProfileManager userProfileManager = new UserProfileManager();

    /**
     * Created lazily; synchronized so two threads cannot each make one.
     */
    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void init(Application context) {
        // Until init runs, prefs() is null, and a name set then lives in memory only.
        appContext = context.getApplicationContext();
        EMClient.getInstance().init(context, new EMOptions());
    }

    public Context getAppContext() {
        return appContext;
    }

    private SharedPreferences prefs() {
        return appContext == null ? null : appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setCurrentUserName(String username) {
        currentUser = username;
        SharedPreferences sp = prefs();
        // apply() writes in the background; the in-memory name is already current.
        if (sp != null) sp.edit().putString(KEY_USER, username).apply();
    }

    public String getCurrentUsernName() {
        // The SDK's logged-in user always wins. The stored name is used only when the SDK reports
        // none.
        if (EMClient.getInstance().getCurrentUser() != null) return EMClient.getInstance().getCurrentUser();
        // Read from preferences once; afterwards the cached name is returned, unless it is still
        // null.
        if (currentUser == null) {
            SharedPreferences sp = prefs();
            if (sp != null) currentUser = sp.getString(KEY_USER, null);
        }
        return currentUser;
    }

    /** Chat robots by user name; the app registers none, so chats are never tagged as robot chats. */
    public Map<String, RobotUser> getRobotList() {
        return robotList;
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    /** Nothing in this app pushes activities (no in-app notifications), so only a removal is left to do. */
    public void popActivity(Activity activity) {
        activityList.remove(activity);
    }

    /** Nick name and avatar of the logged-in chat user, taken from the members the chat screens have synced. */
    public static class UserProfileManager {
        private volatile String currentUserNick;
        /**
         * volatile so a value written by the lookup thread is seen by other threads.
         */
        private volatile String currentUserAvatar;

        /**
         * Returns at once. The fields fill in later on a background thread and stay unchanged when
         * there is no user name or no synced member matches.
         */
        public void asyncGetCurrentUserInfo() {
            // The name is read on the calling thread, before the thread starts.
            final String name = getInstance().getCurrentUsernName();
            if (name == null) return;
            new Thread() {
                @Override
                public void run() {
                    // The name is passed as a query argument, not spliced into the condition.
                    UserSyncBean bean = DataSupport.where("userName = ?", name).findFirst(UserSyncBean.class);
                    if (bean != null) {
                        currentUserNick = bean.getNickName();
                        currentUserAvatar = bean.getHeadUrl();
                    }
                }
            }.start();
        }
    }
}
