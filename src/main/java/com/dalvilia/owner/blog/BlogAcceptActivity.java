/*
 * Screen where the owner confirms or refuses a diary entry's acceptance request; the intent
 * carries the type, the project and entry ids, and the entry's name, time and content for display.
 * Submitting sends these with the remark: success returns RESULT_OK and closes the screen, an
 * expired session triggers a re-login and a resubmit, and other answers show the server's message.
 */
package com.dalvilia.owner.blog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * Answer to a stage-acceptance request in the diary: "type" 2 accepts, 3 refuses (the accept
 * status sent with sendBolgAccepte), with the owner's remark.
 */
public class BlogAcceptActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code passed to NoHttpUtils; this screen sends only this one kind of request.
     */
    private static final int HTTP_ACCEPT = 1;

    private int type;
    private String projectID;
    private String blogID;
    private EditText remark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_accept);
        // A missing type counts as 2, and any value other than 3 shows the confirm texts.
        type = getIntent().getIntExtra("type", 2);
        projectID = getIntent().getStringExtra("projectID");
        blogID = getIntent().getStringExtra("blogID");
        ((TextView) findViewById(R.id.title)).setText(type == 3 ? "拒绝验收" : "确认验收");
        ((TextView) findViewById(R.id.blogAccept_name)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.blogAccept_time)).setText(getIntent().getStringExtra("time"));
        ((TextView) findViewById(R.id.blogAccept_content)).setText(getIntent().getStringExtra("content"));
        remark = (EditText) findViewById(R.id.blogAccept_remark);
        remark.setHint(type == 3 ? "请输入拒绝原因" : "请输入备注");
        Button submit = (Button) findViewById(R.id.blogAccept_submit);
        submit.setText(type == 3 ? "拒绝" : "确认");
        submit.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen without setting a result, so the caller sees it as cancelled.
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.blogAccept_submit) {
            submit();
        }
    }

    private void submit() {
        showProgress("正在提交...");
        // The remark is read at each submit, so a resubmit after re-login sends the current text.
        NoHttpUtils.request(HTTP_ACCEPT, "确认日志",
                ParamsUtils.acceptBlog(projectID, blogID, type, remark.getText().toString()),
                new OnResponseListener<String>() {
                    @Override
                    public void onStart(int what) {
                    }

                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        // The progress dialog is closed before any branch; a resubmit after
                        // re-login opens it again.
                        hideProgressDialog();
                        String json = response.get();
                        if (JsonUtil.isOK(json)) {
                            // RESULT_OK tells the starting screen that the answer went through.
                            setResult(RESULT_OK);
                            finish();
                        } else if (JsonUtil.IsExpired(json)) {
                            ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                                @Override
                                public void reLoginTrue() {
                                    // Runs the whole submission again with the same type and ids
                                    // once the session is renewed.
                                    submit();
                                }

                                @Override
                                public void reLoginFalse(String msg) {
                                    showWarning(msg);
                                }
                            });
                        } else {
                            showWarning(JsonUtil.showMessage(json));
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        hideProgressDialog();
                        // Failed requests end here with a fixed warning; nothing is retried.
                        showWarning("网络不佳,提交失败!");
                    }

                    @Override
                    public void onFinish(int what) {
                    }
                });
    }
}
