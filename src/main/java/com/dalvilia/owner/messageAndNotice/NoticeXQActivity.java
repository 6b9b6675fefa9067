/*
 * Shows one notice with its replies and lets the user post a reply. initData reads the notice ID
 * from the launching intent and sends two requests at once, one for the notice and one for its
 * reply list; every response returns through respListener, which picks a handler by request code.
 * Posting disables the reply button until the request finishes and, on success, clears the input
 * and reloads the reply list. Touch dispatch hides the soft keyboard when a tap lands outside the
 * focused EditText.
 */
package com.dalvilia.owner.messageAndNotice;

import air.svran.wdg.RecycleViewAdapter.CommonAdapter;
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.messageAndNotice.Bean.NoticeForCpy;
import com.dalvilia.owner.messageAndNotice.Bean.NoticeReBean;
import com.dalvilia.owner.utils.GlideUtils;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.T;
import com.dalvilia.owner.utils.UUtils;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

/**
 * 公告详情
 */
public class NoticeXQActivity extends BaseActivity {
  @ViewInject(R.id.title) private TextView title;
  /**
   * One listener serves all three request codes and sends each success to its own handler.
   */
  private OnResponseListener<String> respListener = new OnResponseListener<String>() {

    @Override
    public void onSucceed(int what, Response<String> response) {
      String result = response.get();
      switch (what) {
        case HTTP_NE:
          //公告
          noticeUI(result);
          break;
        case HTTP_NRE:
          //回复
          noticeReUI(result);
          break;
        case HTTP_NRE_LIST:
          //回复列表
          noticeReListUI(result);
          break;
      }
    }

    // A failed reply leaves hiding the progress dialog to onFinish; failures of the two loading
    // requests hide the dialog shown in initData here.
    @Override
    public void onFailed(int what, Response<String> response) {
      if (what == HTTP_NRE) {
        showMessage(response.get() + "网络不佳,回复失败!");
      } else {
        hideProgressDialog();
        showWarning("网络不佳,没能加载成功!");
      }
    }

    // Only the reply request shows its own progress; the loading requests rely on the dialog shown
    // in initData before they were sent.
    @Override
    public void onStart(int what) {
      if (what == HTTP_NRE) {
        showProgress("正在提交回复...");
      }
    }

    // Re-enables the reply button disabled in submit, whether the reply succeeded or failed.
    @Override
    public void onFinish(int what) {
      if (what == HTTP_NRE) {
        notice_re.setClickable(true);
        hideProgressDialog();
      }
    }
  };
  public static final int HTTP_NE = 0x101;// 公告
  public static final int HTTP_NRE = 0x102;// 回复
  public static final int HTTP_NRE_LIST = 0x103;// 回复列表
  @ViewInject(R.id.activity_notice_xq) private View activity_notice_xq;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_notice_xq);
    ViewUtils.inject(this);
    initData();
  }

  /**
   * A missing intent extra yields 0, which stops here with a toast and no requests, leaving the
   * screen empty. Both requests share one progress dialog, and whichever handler runs first hides
   * it.
   */
  private void initData() {
    title.setText("公告详情");
    noticeID = getIntent().getIntExtra(KEY_NID, 0);
    if (noticeID == 0) {
      T.showShort("没有获取到公告!");
      return;
    }
    showProgress("正在加载详情");
    NoHttpUtils.request(HTTP_NE,"公告详情: ", ParamsUtils.getNoticeEntity(noticeID), respListener);
    NoHttpUtils.request(HTTP_NRE_LIST,"公告回复详情: ", ParamsUtils.getNoticeReplyListPage(noticeID), respListener);
  }

  @ViewInject(R.id.notice_Title) private TextView notice_Title;
  @ViewInject(R.id.notice_name) private TextView notice_name;
  @ViewInject(R.id.notice_message) private TextView notice_message;
  @ViewInject(R.id.notice_xq) private LinearLayout notice_xq;
  @ViewInject(R.id.notice_re) private Button notice_re;
  @ViewInject(R.id.notice_msg_ReEdit) private EditText notice_msg_ReEdit;
  @ViewInject(R.id.notice_noMessageRe) private TextView notice_noMessageRe;
  @ViewInject(R.id.notice_list) private RecyclerView notice_list;
  @ViewInject(R.id.notice_ReLLT) private LinearLayout notice_ReLLT;
  @ViewInject(R.id.notice_message) private WebView notice_message_web;

  @OnClick({ R.id.back, R.id.notice_re }) public void xqClick(View v) {
    switch (v.getId()) {
      case R.id.back:
        finish();
        break;
      case R.id.notice_re:
        submit();
        break;
    }
  }

  private CommonAdapter<NoticeReBean> adapter;
  private List<NoticeReBean> list_ReBeen;

  /**
   * Runs after the first load and after each successful reply, each time building a new adapter
   * over the fresh list and setting a new layout manager. On an expired login ReLogin starts, but
   * its success callback does nothing, so the list is not fetched again.
   */
  private void noticeReListUI(String result) {
    hideProgressDialog();
    if (JsonUtil.isOK(result)) {
      list_ReBeen = JsonUtil.getNoticeReplyListPage(result);
      if (list_ReBeen == null || list_ReBeen.isEmpty()) {
        notice_noMessageRe.setVisibility(View.VISIBLE);
      } else {
        notice_noMessageRe.setVisibility(View.GONE);
        adapter = new CommonAdapter<NoticeReBean>(context, R.layout.item_notice_reply, list_ReBeen) {
          @Override protected void convert(ViewHolder holder, NoticeReBean bean, int position) {
            // Holders are reused across rows, so an ID-0 entry hides the content with INVISIBLE,
            // keeping the row's space, and the next line shows it again for real entries.
            if (bean.getID() == 0) {
              holder.getView(R.id.notice_main_tmp).setVisibility(View.INVISIBLE);
              return;
            }
            holder.getView(R.id.notice_main_tmp).setVisibility(View.VISIBLE);
            holder.setText(R.id.notice_time, bean.getAddTime())
                .setText(R.id.notice_uName, bean.getUserName())
                .setText(R.id.notice_uType, bean.getUserTypeName())
                .setText(R.id.notice_uReContent, bean.getReplyContent());
            ImageView imageView = holder.getView(R.id.notice_img);
            Glide.with(NoticeXQActivity.this.context).load(UUtils.getImageUrl(bean.getUserLogo())).apply(GlideUtils.defOpts()).into(imageView);
          }
        };
        notice_list.setLayoutManager(new LinearLayoutManager(this));
        notice_list.setAdapter(adapter);
      }
    } else if (JsonUtil.IsExpired(result)) {
      ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
        @Override public void reLoginTrue() {
        }

        @Override public void reLoginFalse(String message) {
          T.showShort(message);
        }
      });
    } else {
      T.showShort(JsonUtil.showResult(result));
    }
  }

  private NoticeForCpy notice;
  private int noticeID;
  public static final String KEY_NID = "noticeId";

  /**
   * Does not hide the progress dialog itself; onFinish does that for this request code. The list
   * reload uses the same listener and ends in noticeReListUI.
   */
  private void noticeReUI(String result) {
    if (JsonUtil.isOK(result)) {
      T.showShort("回复成功");
      notice_msg_ReEdit.setText("");
      NoHttpUtils.request(HTTP_NRE_LIST,"公告回复详情: ", ParamsUtils.getNoticeReplyListPage(noticeID), respListener);
    } else {
      T.showShort(JsonUtil.showMessage(result));
    }
  }

  /**
   * An OK response without a parsable notice, or a failed response, closes the screen. The body is
   * loaded with no base URL, so images rely on the absolute addresses that NoticeForCpy.getContent
   * writes.
   */
  private void noticeUI(String result) {
    hideProgressDialog();
    if (JsonUtil.isOK(result)) {
      notice = JsonUtil.getNoticeEntity(result);
      if (notice == null) {
        showMessage("加载公告失败!");
        finish();
        return;
      }
      notice_Title.setText(notice.getTitle());
      notice_name.setText("发布人:" + notice.getRemarkName() + "  " + notice.getAddTime());
      notice_message_web.loadDataWithBaseURL(null, notice.getContent(), "text/html", "utf-8", null);
    } else {
      T.showShort(JsonUtil.showMessage(result));
      finish();
    }
  }

  /**
   * 提交回复
   */
  private void submit() {
    // Checks run in order: empty text, then a missing notice ID, and only then is the button
    // disabled and the reply sent.
    String message = notice_msg_ReEdit.getText().toString().trim();
    if (TextUtils.isEmpty(message)) {
      T.showShort("请先填写回复内容");
      return;
    }
    if (noticeID == 0) {
      showMessage("公告加载失败!");
      NoHttpUtils.request(HTTP_NE, "公告详情: ", ParamsUtils.getNoticeEntity(noticeID),
          respListener);
      return;
    }
    // Disabling before sending blocks duplicate submits until onFinish re-enables the button.
    notice_re.setClickable(false);
    NoHttpUtils.request(HTTP_NRE, "公告回复: ", ParamsUtils.sendNoticeReply(noticeID, message), respListener);
  }

  /**
   * Returns true only when v is an EditText and the touch lies strictly outside its window bounds.
   * A field at left 20, top 500, 300 wide and 80 high gives right 320 and bottom 580: a touch at
   * (100, 600) returns true, (100, 540) returns false, and one exactly on x = 20 counts as
   * outside.
   */
  @Override public boolean isShouldHideInput(View v, MotionEvent event) {
    if (v != null && (v instanceof EditText)) {
      int[] l = { 0, 0 };
      v.getLocationInWindow(l);
      int left = l[0], top = l[1], bottom = top + v.getHeight(), right =
          left + v.getWidth();
      return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
    }
    return false;
  }

  /**
   * Checks only ACTION_DOWN and always passes the event on to super, so hiding the keyboard never
   * swallows the touch.
   */
  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      View v = getCurrentFocus();
      if (isShouldHideInput(v, ev)) {
        InputMethodManager imm =
            (InputMethodManager) getSystemService(context.INPUT_METHOD_SERVICE);
        if (imm != null && v != null) {
          imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
      }
    }
    return super.dispatchTouchEvent(ev);
  }
}
