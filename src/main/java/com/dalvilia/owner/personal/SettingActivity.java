/*
 * Settings and about screen: it shows the image cache size and the app version, and offers cache
 * clearing, an upgrade check, an open-source page and a dial dialog. initView binds views and
 * sends clicks to onClick, and loadData fills the labels from GlideCacheUtil and the package info.
 * Clearing runs on a background thread, then updates the cache label on the UI thread.
 */
package com.dalvilia.owner.personal;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.beans.AutoFillInUser;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.otherCode.OpenSourcesActivity;
import com.dalvilia.owner.utils.T;
import com.tencent.bugly.beta.Beta;

import org.litepal.crud.DataSupport;

import java.util.List;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView title;
    private ImageButton title_left, title_right;
    private TextView title_right_text;

    private LinearLayout setting_cleanCache, setting_call, setting_openSources;
    private LinearLayout setting_update;
    private TextView versionInfo, setting_cacheText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
        loadData();
    }

    private void loadData() {

        setting_cacheText.setText(GlideCacheUtil.getInstance().getCacheSize(context));
        // The label joins the app name, the getVersionName text (leading space, name, then code in
        // brackets) and a fixed protocol line.
        versionInfo.setText(getString(R.string.app_name) + "版本: " + getVersionName() + "\n后台接口协议版本: 1.2(5)");
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        // The left button and the right-hand text come from the separate com.zhuyadshfdfiu.R
        // class, which is why onClick checks title_left against that class's id.
        title_left = (ImageButton) findViewById(com.zhuyadshfdfiu.R.id.title_left);
        title_right = (ImageButton) findViewById(R.id.title_right);
        title_right_text = (TextView) findViewById(com.zhuyadshfdfiu.R.id.title_right_text);
        setting_cleanCache = (LinearLayout) findViewById(R.id.setting_cleanCache);
        setting_call = (LinearLayout) findViewById(R.id.setting_call);
        versionInfo = (TextView) findViewById(R.id.versionInfo);
        setting_cacheText = (TextView) findViewById(R.id.setting_cacheText);

        title.setText("关于我们");

        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        setting_call.setOnClickListener(this);
        setting_cleanCache.setOnClickListener(this);

        setting_update = (LinearLayout) findViewById(R.id.setting_update);
        setting_update.setOnClickListener(this);

        // A long press on the update row shows the chat account name read from
        // AppDataConfig.ACCOUNT, so it relies on the account being loaded.
        setting_update.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showWarning("聊天后台帐号:" + AppDataConfig.ACCOUNT.getMessage().getOwnerUser().getHxUserName());
                return true;
            }
        });

        setting_openSources = (LinearLayout) findViewById(R.id.setting_openSources);
        setting_openSources.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back button is handled before the switch and leaves through closeIfActive.
        if (v.getId() == com.zhuyadshfdfiu.R.id.title_left) {
            closeIfActive();
            return;
        }
        switch (v.getId()) {
            case R.id.setting_openSources:
                goIntent(OpenSourcesActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            // The right title button is registered but does nothing.
            case R.id.title_right:
                break;
            case R.id.setting_cleanCache:
                new AlertDialog.Builder(context)
                        .setMessage("清除缓存?\n\n  清除缓存之后,项目图片,工单图片以及日志图片需要重新加载耗费流量!")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("清除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showWarning("清除缓存");
                                // Clearing the Glide cache and deleting the stored AutoFillInUser
                                // rows with LitePal run on a worker thread; only the label update
                                // goes back to the UI thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        GlideCacheUtil.getInstance().clearImageAllCache(context);
                                        DataSupport.deleteAll(AutoFillInUser.class);
                                        // The context and label are checked before posting to the
                                        // UI thread, and checked again inside the posted runnable.
                                        if (context == null || setting_cacheText == null)
                                            return;

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideProgressDialog();
                                                if (context == null || setting_cacheText == null)
                                                    return;
                                                // The label is set to "0M" directly rather than
                                                // measured again after clearing.
                                                setting_cacheText.setText("0M");

                                            }
                                        });
                                    }
                                }).start();
                            }
                        }).show();
                break;
            case R.id.setting_update:
                upDateApp();
                break;
            case R.id.setting_call:
                new AlertDialog.Builder(context).setMessage("李总:\n138-0000-0000").setNegativeButton("取消", null)
                        .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // When no activity can handle ACTION_DIAL, the number is copied to
                                // the clipboard instead and the method returns.
                                if (!isIntentExisting(context, Intent.ACTION_DIAL)) {
                                    T.showShort("没有拨号软件,已经将号码复制到剪贴板了!");
                                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
                                    ClipData mClipData = ClipData.newPlainText("13800000000", "13800000000");
                                    clipboard.setPrimaryClip(mClipData);
                                    LogUtils.i("复制剪贴板");
                                    return;
                                }
                                // ACTION_DIAL only opens the dialer with the number filled in, so
                                // it places no call by itself.
                                Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "13800000000"));
                                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(it);
                            }
                        }).show();
                break;
        }
    }

    /**
     * 升级服务
     */
    private void upDateApp() {
        // Runs the Beta upgrade check with the manual flag true and the silent flag false.
        Beta.checkUpgrade(true, false);
    }

    /**
     * Returns true when at least one activity matches a bare intent with this action under
     * MATCH_DEFAULT_ONLY; an empty result gives false.
     */
    public boolean isIntentExisting(Context context, String action) {
        Intent it = new Intent(action);
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfoList.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns " name(code)" from this app's package info, or "" if the package lookup throws
     * NameNotFoundException.
     */
    private String getVersionName() {
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            return " " + packInfo.versionName + "(" + packInfo.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

}
