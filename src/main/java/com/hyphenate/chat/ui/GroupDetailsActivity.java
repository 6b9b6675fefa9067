/*
 * Lists the members currently held in ChatFragment.list_pu under a title taken from the
 * "GroupTitle" extra. Each row shows the member's type name, if there is one, then the remark
 * name, or the nick name when there is no remark. When the static AT_MODE flag was set before
 * start, tapping a row returns that member's chat user name as "username" with RESULT_OK. The
 * layout is built in code, with no XML.
 */
package com.hyphenate.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.project.Bean.ProjectUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Members of the chat group (the members ChatFragment holds). In AT_MODE, set by the caller before
 * starting, tapping a member returns its chat user name ("username") for an @ mention.
 */
public class GroupDetailsActivity extends BaseActivity {
    public static boolean AT_MODE = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is copied and then cleared, so it only affects this start. A later start that
        // does not set it again opens a plain, non-clickable list.
        final boolean atMode = AT_MODE;
        AT_MODE = false;
        // The shared list is copied so the row positions stay matched to names even if
        // ChatFragment.list_pu changes while this screen is open.
        final List<ProjectUser> members = new ArrayList<>(ChatFragment.list_pu);
        List<String> names = new ArrayList<>();
        for (ProjectUser user : members) {
            // For example, type "Owner" with remark "R" gives "Owner: R". A null type with a null
            // remark shows only the nick name.
            String type = user.getUserTypeName() == null ? "" : user.getUserTypeName() + ": ";
            names.add(type + (user.getRemarkName() == null ? user.getNickName() : user.getRemarkName()));
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("GroupTitle"));
        title.setTextSize(18);
        title.setPadding(32, 24, 32, 24);
        root.addView(title);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // Outside at mode the rows have no click listener, so the activity sets no result.
        if (atMode) {
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the copied members, which are in the same order as the
                    // names shown.
                    setResult(RESULT_OK, new Intent().putExtra("username", members.get(position).getHxUserName()));
                    finish();
                }
            });
        }
        root.addView(list);
        setContentView(root);
    }
}
