/*
 * Fragment that keeps a project's name, ID and hxID through setters and, when its view is created,
 * builds a ChatActivity Intent from them (chat type 2, group title, user ID, clear-top flag). It
 * then returns a full-screen centered TextView placeholder.
 */
package com.dalvilia.owner.projectEntity.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.chat.ui.ChatActivity;

public class FM_Project_goutong extends Fragment {


    String projectName;
    String projectID;
    String hxID;

    public String getProjectName() {
        return projectName;
    }

    Context context;


    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectID(String projectID) {

        this.projectID = projectID;
    }


    public void setHxID(String hxID) {
        this.hxID = hxID;
    }

    /**
     * Setters must run before this, since their current values are copied into the Intent extras
     * here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chatType", 2);
        intent.putExtra("GroupTitle", projectName);
        intent.putExtra("userId", hxID);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        TextView tv = new TextView(context);
        // -1 is MATCH_PARENT for both width and height.
        tv.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        tv.setGravity(Gravity.CENTER);
        tv.setText("正在加载聊天页面");
        return tv;
    }

    /**
     * Returns the argument passed in unchanged; the stored projectID field is not read.
     */
    public  String getProjectID(String projectID){
        return projectID;
    }
}
