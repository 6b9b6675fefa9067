/*
 * Shows one project's detail screen as four tab fragments (project info, stages, work orders and
 * chat) inside one frame, switched by a RadioGroup. The launching intent supplies isMy and the
 * starting tab index jumpPage. loadData builds the fragments and checks the matching tab, which
 * fires onCheckedChanged and then showFragment. jumpPage holds the requested tab and currentPage
 * the shown one. The chat tab also opens ChatActivity for a result, and onActivityResult re-checks
 * the tab held in jumpPage. The static projectID, projectName, isMy and projectEntity fields are
 * shared with anything that reads them, and projectEntityUI replaces the entity and updates the
 * tab badge.
 */
package com.dalvilia.owner.projectEntity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.hyphenate.chat.ui.ChatActivity;
import com.dalvilia.owner.R;
import com.dalvilia.owner.blog.Fragment.FM_Project_stage;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.projectEntity.Bean.ProjectEntity;
import com.dalvilia.owner.projectEntity.Fragment.FM_Project_goutong;
import com.dalvilia.owner.projectEntity.Fragment.FM_Project_project;
import com.dalvilia.owner.projectEntity.Fragment.FM_Project_workOrder;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.T;
import com.dalvilia.owner.utils.UUtils;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import q.rorbin.badgeview.QBadgeView;

public class ProjectEntityActivity extends ProjectHostActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Request code that respListener routes to projectEntityUI.
     */
    public static final int HTTP_P_ENTITY = 0x0101;
    private ImageButton title_left;
    private TextView title;
    /**
     * Static, so the value outlives this instance. loadData passes it to the fragments, and
     * selecting the chat tab overwrites it from projectEntity.
     */
    public static String projectID = "";
    public static String projectName = "";
    private ImageButton title_right;
    private TextView title_right_text;
    private FM_Project_project fm_Project_project;
    private FM_Project_stage fm_Project_stage;
    private FM_Project_goutong fm_Project_goutong;
    private FM_Project_workOrder fm_Project_workOrder;
    /**
     * Requested tab index: 0 and 1 both mean the first tab, 2 to 4 the others, and -1 means the
     * intent gave none.
     */
    private int jumpPage = -1;
    /**
     * Index of the tab on screen, or -1 before any is shown. showFragment does nothing while it
     * equals jumpPage.
     */
    private int currentPage = -1;
    public static final String KEY_JUMP = "jumpPage";
    private FragmentManager fm;
    private RadioGroup projectEntity_tabs;
    private FrameLayout projectEntity_viewPager;
    public static final int REQ_JUMP = 0x0301;
    public static boolean isMy = false;
    /**
     * Starts as an empty instance so initView and loadData can call its getters before any
     * response arrives.
     */
    public static ProjectEntity projectEntity = new ProjectEntity();
    private QBadgeView badgeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_entity);
        // The views must exist before loadData checks a tab, and loadIntentData must set jumpPage
        // before loadData reads it.
        initView();
        loadIntentData();
        loadData();
    }

    private void loadIntentData() {
        if (isEmpty(getIntent())) {
            return;
        }
        isMy = getIntent().getBooleanExtra("isMy", false);
        // A missing extra defaults to 0, which jumpPageTo treats like 1. If loadIntentData returns
        // early, jumpPage stays -1 and no tab is checked.
        jumpPage = getIntent().getIntExtra(KEY_JUMP, 0);
    }

    private void initView() {
        badgeView = new QBadgeView(context);
        title = (TextView) findViewById(R.id.title);
        title.setOnClickListener(this);
        // Uses the name in the shared entity at creation time. A later response does not update
        // the title.
        title.setText(String.format("%s项目详情", projectEntity.getProjectName()));
        title_left = (ImageButton) findViewById(R.id.title_left);
        title_left.setOnClickListener(this);
        title_right = (ImageButton) findViewById(R.id.title_right);
        title_right.setOnClickListener(this);
        title_right.setImageResource(R.drawable.add_icon_22);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_right_text.setOnClickListener(this);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.share_icon_22_2x);
        // setCompoundDrawables draws nothing without bounds, so the icon gets its own minimum size
        // and sits above the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        title_right_text.setCompoundDrawables(null, drawable,
                null, null);
        projectEntity_tabs = (RadioGroup) findViewById(R.id.projectEntity_tabs);
        projectEntity_tabs.setOnClickListener(this);
        projectEntity_tabs.setOnCheckedChangeListener(this);
        projectEntity_viewPager = (FrameLayout) findViewById(R.id.projectEntity_viewPager);
        projectEntity_viewPager.setOnClickListener(this);
    }

    private void loadData() {
        // Tabs restored after a recreation are removed; the new ones below take their place.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            // commitNow finishes the removal at once, before the new fragments are built and
            // added.
            if (f.getId() == R.id.projectEntity_viewPager) getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        }
        fm_Project_project = new FM_Project_project();
        fm_Project_project.projectID = projectID;
        fm_Project_stage = new FM_Project_stage();
        fm_Project_goutong = new FM_Project_goutong();
        fm_Project_goutong.setProjectID(projectID);
        fm_Project_goutong.setHxID(projectEntity.getHxChatGroupID());
        fm_Project_goutong.setProjectName(projectEntity.getProjectName());
        // The Intent only carries the extras; its Bundle, holding chatType 1, becomes the
        // fragment's arguments.
        Intent goutong = new Intent();
        goutong.putExtra("chatType", 1);
        fm_Project_goutong.setArguments(goutong.getExtras());
        fm_Project_workOrder = new FM_Project_workOrder();
        fm_Project_workOrder.setProjectID(projectID);
        fm_Project_workOrder.setProjectName(projectEntity.getProjectName());
        // Checking a tab calls onCheckedChanged, which shows the fragment. With jumpPage -1 no
        // fragment is shown.
        jumpPageTo();
    }

    private void showFragment(Fragment fragment) {
        // onCheckedChanged sets jumpPage before calling. For example, leaving tab 2 for tab 1
        // gives jumpPage 1 and currentPage 2, so the switch goes on, while picking tab 1 again
        // returns here.
        if (currentPage == jumpPage) {
            return;
        }
        if (fm == null) {
            fm = getSupportFragmentManager();
        }
        if (!fragment.isAdded()) {
            try {
                // The add is committed asynchronously, and a failure is only logged, so the later
                // show may target a fragment that was never added.
                fm.beginTransaction().add(R.id.projectEntity_viewPager, fragment).commit();
            } catch (Exception e) {
                Logger.i("问题:" + e.getMessage());
            }
        }
        // Each added, visible fragment is hidden in its own transaction, the target included, and
        // the target is then shown last.
        if (fm_Project_project.isAdded() && !fm_Project_project.isHidden()) {
            fm.beginTransaction().hide(fm_Project_project).commit();
        }
        if (fm_Project_stage.isAdded() && !fm_Project_stage.isHidden()) {
            fm.beginTransaction().hide(fm_Project_stage).commit();
        }
        if (fm_Project_goutong.isAdded() && !fm_Project_goutong.isHidden()) {
            fm.beginTransaction().hide(fm_Project_goutong).commit();
        }
        if (fm_Project_workOrder.isAdded() && !fm_Project_workOrder.isHidden()) {
            fm.beginTransaction().hide(fm_Project_workOrder).commit();
        }
        fm.beginTransaction().show(fragment).commit();
        // Records the tab just shown so a repeat request for it is skipped.
        currentPage = jumpPage;
    }

    private void jumpPageTo() {
        // Values outside 0 to 4 match no case and leave the tabs as they are.
        switch (jumpPage) {
            case 0:
            case 1:
                projectEntity_tabs.check(R.id.projectEntity_RB1);
                break;
            case 2:
                projectEntity_tabs.check(R.id.projectEntity_RB2);
                break;
            case 3:
                projectEntity_tabs.check(R.id.projectEntity_RB3);
                break;
            case 4:
                projectEntity_tabs.check(R.id.projectEntity_RB4);
                break;
        }
    }

    private OnResponseListener<String> respListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String result = response.get();
            // Only HTTP_P_ENTITY has a handler; other request codes are ignored.
            switch (what) {
                case HTTP_P_ENTITY:
                    projectEntityUI(result);
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Any transport failure shows the generic network error, whatever the request.
            AppDataConfig.showNetErr(context);
        }

        @Override
        public void onFinish(int what) {
        }
    };

    private void projectEntityUI(String result) {
        if (JsonUtil.isOK(result)) {
            // Replaces the shared static entity that the title, share and chat actions read.
            projectEntity = JsonUtil.getProjectEntityByProjectID(result);
            // The badge on the tab bar shows the entity's count only when isMy is set; otherwise
            // it is cleared to 0.
            badgeView.bindTarget(projectEntity_tabs).setBadgeNumber(isMy ? projectEntity.getCount() : 0);
        } else if (JsonUtil.IsExpired(result)) {
            ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                @Override
                public void reLoginTrue() {
                    getProjectEntity();
                }

                @Override
                public void reLoginFalse(String msg) {
                    T.showShort(msg);
                }
            });
        }
    }

    private void getProjectEntity() {
    }

    @Override
    protected void onDestroy() {
        // Cancels queued requests first, so no callback reaches this activity after it is gone.
        NoHttpUtils.getInstance().cancelAll();
        respListener = null;
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The add and share buttons in the title bar appear only on the stage tab, the one their
        // click handlers act on.
        title_right.setVisibility(checkedId == R.id.projectEntity_RB2 ? View.VISIBLE : View.GONE);
        title_right_text.setVisibility(checkedId == R.id.projectEntity_RB2 ? View.VISIBLE : View.GONE);
        switch (checkedId) {
            case R.id.projectEntity_RB1:
                jumpPage = 1;
                showFragment(fm_Project_project);
                currentPage = 1;
                break;
            case R.id.projectEntity_RB2:
                jumpPage = 2;
                showFragment(fm_Project_stage);
                currentPage = 2;
                break;
            case R.id.projectEntity_RB3:
                jumpPage = 3;
                showFragment(fm_Project_workOrder);
                currentPage = 3;
                break;
            case R.id.projectEntity_RB4:
                // isGoHx blocks a second chat launch while one is still open. onActivityResult
                // clears it.
                if (isGoHx) {
                    return;
                }
                isGoHx = true;
                // This case does not change jumpPage, so onActivityResult's jumpPageTo re-checks
                // the tab active before chat was chosen.
                showFragment(fm_Project_goutong);
                currentPage = 4;
                Intent mChatIntent = new Intent(context, ChatActivity.class);
                // Copies the entity's name and ID into the shared static fields before the chat
                // screen opens.
                projectName = projectEntity.getProjectName();
                projectID = projectEntity.getProjectID();
                // The chat screen gets chatType 2, while the embedded chat fragment was given 1.
                mChatIntent.putExtra("chatType", 2);
                mChatIntent.putExtra("GroupTitle", projectEntity.getProjectName());
                mChatIntent.putExtra("userId", projectEntity.getHxChatGroupID());
                mChatIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(mChatIntent, REQ_JUMP);
                // Opening the chat clears the unread badge set by projectEntityUI.
                badgeView.setBadgeNumber(0);
                break;
        }
    }

    /**
     * Progress takes precedence over warning, and a warning over a plain message. Only hideTip
     * dismisses the progress dialog.
     */
    public void showTip(String words, boolean showProgress, boolean showWorning) {
        if (showProgress) {
            showProgress(words);
            return;
        }
        if (showWorning) {
            showWarning(words);
            return;
        }
        showMessage(words);
    }

    public void hideTip() {
        hideProgressDialog();
    }

    private boolean isGoHx = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the chat launched from the fourth tab returns with REQ_JUMP.
        if (requestCode == REQ_JUMP) {
            getProjectEntity();
            jumpPageTo();
            isGoHx = false;
        }
    }

    private void showShare() {
        // Builds the share content from the shared entity's name, cover image, project ID and
        // merchant ID, then opens the share panel.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        //标题
        oks.setTitle(projectEntity.getProjectName());
        //qq分享跳转的链接
        oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.dalvilia.owner");
        //分享的文本的内容
        oks.setText(projectEntity.getProjectName() + "进度日志");
        //图片路径
        oks.setImageUrl(UUtils.getImageUrl(projectEntity.getCoverPath()));
        //分享网页的链接
        oks.setUrl(UUtils.creatSharedUrl(projectEntity.getProjectID(),
                projectEntity.getMerchantID()));
        //分享链接名称
        oks.setSite("嗨•装助手");
        //分享链接
        oks.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.dalvilia.owner");
        oks.show(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                closeIfActive();
                break;
            case R.id.title_right:
                // Guards against a missing entity before the stage fragment sends a log.
                if (projectEntity == null) {
                    showTip("项目资料没有加载成功!", false, true);
                    return;
                }
                if (fm_Project_stage != null) {
                    fm_Project_stage.sendLog();
                }
                break;
            case R.id.title_right_text:
                showShare();
                break;
        }
    }
}
