/*
 * Builds a vertical list of text lines for the chat user named by the "username" extra. The first
 * line is the nickname from EaseUserUtils. Then, for each entry of ChatFragment.list_pu whose chat
 * user name matches, it adds that entry's role name and mobile when they are present.
 */
package com.hyphenate.chat.ui;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.project.Bean.ProjectUser;
import com.hyphenate.easeui.utils.EaseUserUtils;

/** Profile of a chat user ("username", the chat user name): name, role and phone as the group members give them. */
public class UserProfileActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String username = getIntent().getStringExtra("username");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        line(root, EaseUserUtils.getUserNick(username));
        // Every matching entry adds its own lines, so a user listed twice shows role and phone
        // twice; a null username matches none and leaves only the nickname.
        for (ProjectUser user : ChatFragment.list_pu) {
            if (username != null && username.equals(user.getHxUserName())) {
                if (user.getUserTypeName() != null) line(root, user.getUserTypeName());
                if (user.getMobile() != null) line(root, user.getMobile());
            }
        }
        setContentView(root);
    }

    private void line(LinearLayout root, String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(16);
        view.setPadding(0, 12, 0, 12);
        root.addView(view);
    }
}
