/*
 * Shows one project member's avatar, name and user type from a ProjectUser, inflated from
 * view_projectuserview. Tapping anywhere on the view opens WebInfoActivity on a profile page built
 * from the user's ID and merchant ID.
 */
package com.dalvilia.owner.project.Views;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvilia.owner.R;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.otherCode.WebInfoActivity;
import com.dalvilia.owner.project.Bean.ProjectUser;
import com.dalvilia.owner.utils.GlideUtils;
import com.dalvilia.owner.utils.UUtils;
import com.dalvilia.owner.views.CenterRoundTransform;

/**
 * 主要人员显示 View
 */
public class UserView4Project extends LinearLayout {

    private Context context;
    private TextView userName;
    private ImageView userImg;
    private TextView userType;

    private ProjectUser user;

    public UserView4Project(Context context, ProjectUser user) {
        super(context);
        this.user = user;
        init();
    }

    private void init() {
        this.context = getContext();
        LayoutInflater.from(context).inflate(R.layout.view_projectuserview, this);
        userName = findViewById(R.id.view_UserName);
        userImg = findViewById(R.id.view_UserImg);
        userType = findViewById(R.id.view_UserType);
        // With no user, the views stay as inflated and no click listener is set, so tapping does
        // nothing.
        if (user == null) return;
        userName.setText(user.getRemarkName());
        userType.setText(user.getUserTypeName());
        // The avatar is rounded by CenterRoundTransform, with default_user_icon passed to
        // GlideUtils.defOpts.
        Glide.with(context).load(UUtils.getImageUrl(user.getRealLogo())).apply(GlideUtils.defOpts(new CenterRoundTransform(context, 5), R.drawable.default_user_icon)).into(userImg);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, WebInfoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("webTitle", "风采信息");
                // The page URL joins AppDataConfig.IMG_URL_ROOT, a fixed path, and the userID and
                // merchantID query values. The title extra is fixed text.
                intent.putExtra("webUrl", AppDataConfig.IMG_URL_ROOT + "/plugins/5010/mb/APPEmployeeDataCardMb.aspx?userID=" + user.getUserID() + "&merchantID=" + user.getMerchantID());
                context.startActivity(intent);
            }
        });
    }
}
