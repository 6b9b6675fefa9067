/* Replaces the old EaseUI module, which no registry serves in a support-library form (the served ease-im-kit is androidx with another API): only what the chat screens use. */
package com.hyphenate.easeui.utils;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

/** Names of chat users: the members of the open project ({"phxid","pname","pimg"}), filled by the app, then the synced users. */
public class EaseUserUtils {
    private static final List<JSONObject> projectUsers = new ArrayList<>();

    public static List<JSONObject> getProjectUsers() {
        return projectUsers;
    }

    public static String getUserNick(String username) {
        if (username == null) return "";
        for (JSONObject user : new ArrayList<>(projectUsers)) {
            if (username.equals(user.optString("phxid"))) {
                String name = user.optString("pname");
                if (!name.isEmpty()) return name;
            }
        }
        try {
            UserSyncBean bean = DataSupport.where("userName = ?", username).findFirst(UserSyncBean.class);
            if (bean != null && bean.getNickName() != null && !bean.getNickName().isEmpty()) return bean.getNickName();
        } catch (RuntimeException ignored) {
            // no LitePal database yet
        }
        return username;
    }
}
