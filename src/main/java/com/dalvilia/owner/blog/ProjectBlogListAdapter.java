/*
 * Renders each project blog entry into a list row and wires that row's actions: delete, toggling a
 * vote, a comment dialog, accept or refuse buttons for review entries, and opening links and
 * pictures. Each action sends a request through NoHttpUtils; on success the adapter edits the Blog
 * held in mDatas in place and calls notifyDataSetChanged, so convert binds the row again from the
 * changed model rather than patching views piece by piece. A response saying the token has expired
 * is handed to ReLogin, and user messages go to the optional ProjectStageAcceptActivity given
 * through setActivity. Two nested BaseAdapters fill the row's comment ListView and picture grid,
 * and _VH gathers the row's views from the ViewHolder on every bind.
 */
package com.dalvilia.owner.blog;

import air.svran.wdg.RecycleViewAdapter.CommonAdapter;
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.owner.R;
import com.dalvilia.owner.blog.Bean.Blog;
import com.dalvilia.owner.blog.Bean.BlogComment;
import com.dalvilia.owner.blog.Bean.BlogVoteLog;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.otherCode.ImgViewerActivity;
import com.dalvilia.owner.personal.AboutActivity;
import com.dalvilia.owner.utils.GlideUtils;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.StringUtils;
import com.dalvilia.owner.utils.UUtils;
import com.dalvilia.owner.views.MyGridView;
import com.dalvilia.owner.views.widget.GoodView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

/**
 * Binds Blog items to the item_fm_blog_list layout; mDatas is the list that the delete, vote and
 * comment handlers change, so it must be the same list the adapter displays.
 */
public class ProjectBlogListAdapter extends CommonAdapter<Blog> {


    /**
     * Edit box of the comment dialog that is open now; it is replaced each time a dialog opens,
     * and that dialog's buttons read this field instead of a local variable.
     */
    EditText input;
    /**
     * Builder for the comment dialog, rebuilt on each comment click.
     */
    AlertDialog.Builder builder;//回复对话框

    /**
     * Optional host screen used only to show tips; every use is guarded by a null check, so when
     * it is never set, messages are dropped and nothing fails.
     */
    private ProjectStageAcceptActivity activity;

    /**
     * Screen width in pixels, read once in the constructor; ImageAdapter uses it to size grid
     * cells.
     */
    int width;    // 屏幕宽度
    private String pImg = "";


    /**
     * Reads the default display size through WindowManager so that width is known before any row
     * is bound.
     */
    public ProjectBlogListAdapter(Context mContext, List<Blog> mDatas) {
        super(mContext, R.layout.item_fm_blog_list, mDatas);
        this.mDatas = mDatas;
        this.mContext = mContext;
        Point point = new Point();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(point);
        width = point.x;
    }

    public void setActivity(ProjectStageAcceptActivity activity) {
        this.activity = activity;
    }

    public void setpImg(String pImg) {
        this.pImg = pImg;
    }

    /**
     * Runs for each row shown; pos indexes mDatas and is captured by every listener created here,
     * so a click reads whatever entry sits at that index when it fires.
     */
    @Override
    protected void convert(ViewHolder mholder, final Blog mData, final int pos) {

        // A new _VH is built on every bind, which also creates a fresh GoodView for the row.
        final _VH vh = new _VH(mholder);
        // Sections are first hidden because a reused row view may still show the picture grid,
        // link box or accept box of an earlier entry; later steps show only what this entry needs.
        vh.item_blog_replyList_llt.setVisibility(View.GONE);
        vh.item_blog_good_re.setVisibility(View.GONE);
        vh.item_blog_info.setVisibility(View.GONE);
        vh.mItem_blog_fellGoodLlt.setVisibility(View.GONE);
        vh.mItem_blog_MorePic.setVisibility(View.GONE);
        vh.mItem_blog_Link.setVisibility(View.GONE);
        vh.mItem_blog_accept.setVisibility(View.GONE);
        vh.mItem_blog_acceptBtnLayout.setVisibility(View.GONE);
        vh.mItem_blog_AcceptRemark.setVisibility(View.GONE);
        vh.item_blog_content.setVisibility(View.GONE);
        // Info, vote bar and content are always visible, so hiding them above only resets them.
        vh.item_blog_good_re.setVisibility(View.VISIBLE);
        vh.item_blog_info.setVisibility(View.VISIBLE);
        vh.item_blog_content.setVisibility(View.VISIBLE);
        Glide.with(mContext)
                .load(UUtils.getImageUrl(mDatas.get(pos).getLogo()))
                .apply(GlideUtils.defOpts(R.drawable.default_user_icon))
                .into(vh.mItem_blog_Logo);
        vh.mItem_blog_RemarkName.setText(mDatas.get(pos).getRemarkName());
        vh.mItem_blog_Time.setText(mDatas.get(pos).getTime());
        vh.mItem_blog_BlogContent.setText(mDatas.get(pos).getBlogContent());

        // INVISIBLE rather than GONE keeps the stage label's space, so the layout does not shift
        // when an entry has no stage name.
        vh.mItem_blog_StageName.setVisibility(StringUtils.isEmpty(mDatas.get(pos).getStageName()) ? View.INVISIBLE : View.VISIBLE);
        vh.mItem_blog_StageName.setText(mDatas.get(pos).getStageName());
        vh.item_blog_UserType.setText(mDatas.get(pos).getUserTypeName());

        //点赞状态
        if (mDatas.get(pos).getIsVote() == 1) {
            vh.mItem_blog_blogVoteLog.setImageResource(R.drawable.best_icon_14_2);
        } else {
            vh.mItem_blog_blogVoteLog.setImageResource(R.drawable.best_icon_14);
        }

        //删除日志
        vh.mItem_blog_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Blog delBlog = mDatas.get(pos);
                // Parameters carry the blog ID and project ID; the numeric first argument is
                // passed through to NoHttpUtils unchanged.
                NoHttpUtils.request(152245313, "删除日志", ParamsUtils.deleteBlog(delBlog.getBlogID(), delBlog.getProjectID()), new OnResponseListener<String>() {
                    @Override
                    public void onStart(int i) {

                    }

                    @Override
                    public void onSucceed(int i, Response<String> response) {
                        if (JsonUtil.isOK(response.get())) {
                            // The server's message is shown first; the local list is changed only
                            // after JsonUtil reports success.
                            if (activity != null) activity.showTip(JsonUtil.showMessage(response.get()), false, true);
                            // The blog that was clicked is removed locally once the server
                            // confirms the delete.
                            mDatas.remove(delBlog);
                            notifyDataSetChanged();
                        } else if (JsonUtil.IsExpired(response.get())) {//token过期重新登录
                            ReLogin.reLogin(mContext, new ReLogin.ReLoginListener() {
                                @Override
                                public void reLoginTrue() {

                                }

                                @Override
                                public void reLoginFalse(String message) {
                                    if (activity != null) {
                                        activity.showTip(message, false, true);
                                    }
                                }
                            });
                        } else {
                            if (activity != null) {
                                activity.showTip(JsonUtil.showResult(response.get()), false, true);
                            }
                        }
                    }

                    // Network failures and start and finish events get no handling here.
                    @Override
                    public void onFailed(int i, Response<String> response) {

                    }

                    @Override
                    public void onFinish(int i) {

                    }
                });
            }
        });

        //点赞
        vh.mItem_blog_blogVoteLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                NoHttpUtils.request(1, "点赞", ParamsUtils.blogVoteLog(mDatas.get(pos).getBlogID(), mDatas.get(pos).getProjectID()), new OnResponseListener<String>() {
                    @Override
                    public void onStart(int i) {

                    }

                    @Override
                    public void onSucceed(int i, Response<String> response) {
                        String result = response.get();
                        if (JsonUtil.isOK(result)) {
                            // Flips between 1 and 0, then updates count and voter list to match
                            // the new state.
                            mData.setIsVote(mData.getIsVote() == 1 ? 0 : 1);
                            // Un-voting: the icon returns to plain, the count drops but never
                            // below zero, and the first voter whose remark name equals the
                            // signed-in user's is removed.
                            if (mData.getIsVote() != 1) {//取消点赞状态
                                vh.mItem_blog_blogVoteLog.setImageResource(R.drawable.best_icon_14);
                                if (mData.getVoteNum() > 0) {
                                    mData.setVoteNum(mData.getVoteNum() - 1);
                                }
                                // Names are compared with equals against AppDataConfig.ACCOUNT's
                                // owner user, so a voter list that never held that name stays
                                // unchanged; break stops after one removal.
                                for (int j = 0; j < mData.getList_bvl().size(); j++) {
                                    if (mData.getList_bvl().get(j).getRemarkName().equals(AppDataConfig.ACCOUNT.getMessage().getOwnerUser().getRemarkName())) {
                                        mData.getList_bvl().remove(j);
                                        break;
                                    }
                                }
                            } else {//点赞状态
                                ((ImageView) v).setImageResource(R.drawable.best_icon_14_2);
                                vh.mGoodView.setText("+1");
                                vh.mGoodView.show(v);

                                mData.setVoteNum(mData.getVoteNum() + 1);
                                BlogVoteLog bvl = new BlogVoteLog();
                                bvl.setRemarkName(AppDataConfig.ACCOUNT.getMessage().getOwnerUser().getRemarkName());
                                mData.getList_bvl().add(bvl);
                            }
                            // Rebinding refreshes the vote count, the voter line and the
                            // visibility of the voter section from the changed Blog.
                            notifyDataSetChanged();
                        } else if (JsonUtil.IsExpired(result)) {//判断token过期重新登录，并请求
                            ReLogin.reLogin(mContext, new ReLogin.ReLoginListener() {
                                @Override
                                public void reLoginTrue() {
                                    onClick(v);
                                }

                                @Override
                                public void reLoginFalse(String message) {
                                    if (activity != null) {
                                        activity.showTip(message, false, true);
                                    }
                                }
                            });
                        } else {
                            if (activity != null) {
                                activity.showTip(JsonUtil.showResult(result), false, true);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int i, Response<String> response) {

                    }

                    @Override
                    public void onFinish(int i) {

                    }
                });
            }
        });

        // Count text is set on every bind; the voter section shows only when the count is above
        // zero, for example 0 hides it and 3 shows it.
        vh.mItem_blog_VoteNum.setText(mDatas.get(pos).getVoteNum() + "");
        if (mDatas.get(pos).getVoteNum() > 0) {
            vh.mItem_blog_fellGoodLlt.setVisibility(View.VISIBLE);
        } else {
            vh.mItem_blog_fellGoodLlt.setVisibility(View.GONE);
        }

        //点击评论
        vh.mItem_blog_blogComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog content is built in code: a RelativeLayout with 50px side and 30px
                // top padding holding one full-width EditText.
                RelativeLayout rl = new RelativeLayout(mContext);
                input = new EditText(mContext);
                input.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                input.setHintTextColor(ContextCompat.getColor(mContext, R.color.color999));
                input.setHint("请输入回复内容");
                rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                rl.setPadding(50, 30, 50, 0);
                rl.addView(input);
                // The saved draft is restored before the watcher is attached, so this setText does
                // not write the same text back.
                if (!StringUtils.isEmptyString(mDatas.get(pos).getTempTextSave())) {
                    input.setText(mDatas.get(pos).getTempTextSave());
                }
                //设置监听
                input.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Uses pos, so the draft goes to whatever Blog is at that index when the
                        // user types.
                        mDatas.get(pos).setTempTextSave(s.toString());
                    }
                });

                builder = new AlertDialog.Builder(mContext);
                builder.setView(rl);
                builder.setTitle("回复 " + mDatas.get(pos).getRemarkName() + " 的日志");
                // Clearing the text also fires the watcher, which empties the saved draft, so "取消"
                // throws the draft away.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        input.setText("");
                        dialog.dismiss();
                    }
                }).setNeutralButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        // Null input or null text only logs and returns; empty text shows a tip
                        // and sends nothing.
                        if (input == null) {
                            LogUtils.i("输入框 null");
                            return;
                        }
                        if (input.getText() == null) {
                            LogUtils.i("输入框getText() null");
                            return;
                        }
                        final String inputContent = input.getText().toString();
                        if (StringUtils.isEmptyString(inputContent)) {
                            if (activity != null) {
                                activity.showTip("请输入回复内容", false, true);
                            }
                            return;
                        }
                        // Passes true as the second argument here, unlike the other tips, while
                        // the comment is being sent.
                        if (activity != null) {
                            activity.showTip("评论正在提交。。。", true, true);
                        }
                        // Sends blog ID, project ID and the text; inputContent is final so the
                        // success handler adds exactly the text that was sent.
                        NoHttpUtils.request(2, "提交评论", ParamsUtils.blogComment(mDatas.get(pos).getBlogID(), mDatas.get(pos).getProjectID(), inputContent), new OnResponseListener<String>() {
                            @Override
                            public void onStart(int i) {

                            }

                            @Override
                            public void onSucceed(int i, Response<String> response) {
                                String status_result = response.get();
                                // The server result is shown whether the post worked or not.
                                if (activity != null) {
                                    activity.showTip(JsonUtil.showResult(status_result), false, true);
                                }
                                // On success the comment is appended locally under the user's
                                // remark name, the count rises by one and the draft is cleared
                                // before rebinding, so the comment list and count update at once.
                                if (JsonUtil.isOK(status_result)) {
                                    BlogComment bc = new BlogComment();
                                    bc.setCommentContent(inputContent);
                                    bc.setRemarkName(AppDataConfig.ACCOUNT.getMessage().getOwnerUser().getRemarkName());
                                    mData.getList_bc().add(bc);

                                    mData.setCommentNum(mData.getCommentNum() + 1);
                                    mData.setTempTextSave("");
                                    notifyDataSetChanged();
                                    dialog.dismiss();
                                } else if (JsonUtil.IsExpired(status_result)) {//token过期重新登录
                                    ReLogin.reLogin(mContext, new ReLogin.ReLoginListener() {
                                        @Override
                                        public void reLoginTrue() {

                                        }

                                        @Override
                                        public void reLoginFalse(String message) {

                                        }
                                    });
                                }
                            }

                            // Only a network failure shows the fixed failure tip; a server error
                            // that is not a token expiry shows only the result tip above.
                            @Override
                            public void onFailed(int i, Response<String> response) {
                                if (activity != null) {
                                    activity.showTip("网络不佳,提交失败!", false, true);
                                }
                            }

                            @Override
                            public void onFinish(int i) {

                            }
                        });
                    }
                }).show();
            }
        });
        vh.mItem_blog_CommentNum.setText(mDatas.get(pos).getCommentNum() + "");
        // Joins voter names with "、" and then drops the trailing separator: ["A","B"] gives "A、B、"
        // and then "A、B"; an empty list stays empty because the length check fails.
        StringBuilder fellgoodpersons = new StringBuilder("");
        for (int i = 0; i < mDatas.get(pos).getList_bvl().size(); i++) {
            fellgoodpersons.append(mDatas.get(pos).getList_bvl().get(i).getRemarkName());
            fellgoodpersons.append("、");//顿号
        }
        if (fellgoodpersons.length() > 1)
            fellgoodpersons.deleteCharAt(fellgoodpersons.length() - 1);
        vh.mItem_blog_goodPersons.setText(fellgoodpersons);

        // A new ReplyListAdapter is set on each bind, backed directly by the entry's comment list,
        // so comments added to that list appear after notifyDataSetChanged.
        ReplyListAdapter rep_lAdapter = new ReplyListAdapter(mDatas.get(pos).getList_bc());
        vh.mItem_blog_replyList.setAdapter(rep_lAdapter);
        // Blog type 2 is a review request; accept status 1 shows the title with accept and refuse
        // buttons, while 2 and 3 show fixed text, and other values leave the content text as it
        // was.
        if (mDatas.get(pos).getBlogType() == 2) {//审核申请
            vh.mItem_blog_accept.setVisibility(View.VISIBLE);
            if (mDatas.get(pos).getAcceptStatus() == 1) {//确认&拒绝 按钮
                vh.mItem_blog_acceptContent.setText(mDatas.get(pos).getBlogTitle());
                vh.mItem_blog_acceptBtnLayout.setVisibility(View.VISIBLE);
            } else if (mDatas.get(pos).getAcceptStatus() == 2) {
                vh.mItem_blog_acceptContent.setText("已经确认");
            } else if (mDatas.get(pos).getAcceptStatus() == 3) {
                vh.mItem_blog_acceptContent.setText("拒绝确认");
            }
            // Accept opens BlogAcceptActivity with type 2 and refuse with type 3, the same codes
            // that convert later reads as acceptStatus 2 and 3; both pass project, blog, name, add
            // time and apply remark.
            vh.mItem_blog_acceptBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, BlogAcceptActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("projectID", mDatas.get(pos).getProjectID());
                    intent.putExtra("blogID", mDatas.get(pos).getBlogID());
                    intent.putExtra("name", mDatas.get(pos).getRemarkName());
                    intent.putExtra("time", mDatas.get(pos).getAddTime());
                    intent.putExtra("content", mDatas.get(pos).getApplyRemark());
                    mContext.startActivity(intent);
                }
            });
            vh.mItem_blog_refuseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, BlogAcceptActivity.class);
                    intent.putExtra("type", 3);
                    intent.putExtra("projectID", mDatas.get(pos).getProjectID());
                    intent.putExtra("blogID", mDatas.get(pos).getBlogID());
                    intent.putExtra("name", mDatas.get(pos).getRemarkName());
                    intent.putExtra("time", mDatas.get(pos).getAddTime());
                    intent.putExtra("content", mDatas.get(pos).getApplyRemark());
                    mContext.startActivity(intent);
                }
            });
        } else if (mDatas.get(pos).getBlogType() == 3) {//链接日志
            vh.mItem_blog_Link.setVisibility(View.VISIBLE);

            Glide.with(mContext)
                    .load(UUtils.getImageUrl(mDatas.get(pos).getCoverPath()))
                    .into(vh.mItem_bolg_OnePic4Link);
            // The underline comes from wrapping the text in <u> and parsing it with Html.fromHtml.
            vh.mItem_blog_LinkContent.setText(Html.fromHtml("<u>" + mDatas.get(pos).getLinkContent() + "</u>"));
            vh.mItem_blog_Link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AboutActivity.class);
                    intent.putExtra("iswebpage", true);
                    if (mDatas.get(pos).getLink().contains("http://") || mDatas.get(pos).getLink().contains("https://")) {
                        intent.putExtra("weburl", mDatas.get(pos).getLink());
                    } else {
                        intent.putExtra("weburl", "http://" + mDatas.get(pos).getLink());
                    }
                    intent.putExtra("webtitle", "详情");
                    mContext.startActivity(intent);
                }
            });
        } else if (mDatas.get(pos).getBlogType() == 4) {//文档日志

        } else if (mDatas.get(pos).getBlogType() == 1) {//普通日志

        }
        // The grid is shown only when picCount is above zero; the thumbnails come from
        // getImgDatas, while a tap sends getBlogImgData to the viewer.
        if (mDatas.get(pos).getPicCount() > 0) {
            ImageAdapter imgadpater = new ImageAdapter(mContext, mDatas.get(pos).getImgDatas());
            vh.mItem_blog_MorePic.setVisibility(View.VISIBLE);

            vh.mItem_bolg_MorePic_GridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //数据源可能已改变，pos 可能超过 size
                    if (mDatas != null && pos < mDatas.size() && mDatas.get(pos) != null && mDatas.get(pos).getBlogImgData() != null) {
                        Intent intent = new Intent(mContext, ImgViewerActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The tapped cell index goes to ImgViewerActivity as the start position.
                        intent.putExtra("position", position);
                        intent.putExtra("Pic", mDatas.get(pos).getBlogImgData());
                        mContext.startActivity(intent);
                    }
                }
            });
            // The click listener is set before the adapter; both are set again on each bind with a
            // picture count above zero.
            vh.mItem_bolg_MorePic_GridView.setAdapter(imgadpater);
        }

        // The comment section shows only when the entry has at least one comment.
        if (mDatas.get(pos).getList_bc().size() > 0) {
            vh.item_blog_replyList_llt.setVisibility(View.VISIBLE);
        } else {
            vh.item_blog_replyList_llt.setVisibility(View.GONE);
        }
    }

    /**
     * Row adapter for the comment ListView, building each row in code instead of inflating a
     * layout.
     */
    private class ReplyListAdapter extends BaseAdapter {
        List<BlogComment> list_adapter;

        private ReplyListAdapter(List<BlogComment> list) {
            list_adapter = list;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows; getItem and getView still expect a real list
            // whenever the count is above zero.
            return list_adapter == null ? 0 : list_adapter.size();
        }

        @Override
        public Object getItem(int position) {
            return list_adapter.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            _VH_rep vh;
            View view;
            // New rows are a horizontal LinearLayout with 10px vertical padding holding one black
            // 14sp TextView; the holder is kept in the tag so a reused row skips this setup.
            if (convertView == null) {
                vh = new _VH_rep();
                vh.layoutView = new LinearLayout(mContext);
                vh.layoutView.setOrientation(LinearLayout.HORIZONTAL);
                vh.layoutView.setPadding(0, 10, 0, 10);
                vh.content = new TextView(mContext);
                vh.content.setTextColor(Color.BLACK);
                vh.content.setTextSize(14);

                vh.layoutView.addView(vh.content);

                view = vh.layoutView;
                view.setTag(vh);
            } else {
                view = convertView;
                vh = (_VH_rep) view.getTag();
            }
            // The name is colored #15d1a5 and the content is turned into HTML. CR/LF or LF become
            // <br/>, and each pair of spaces becomes a single &nbsp;, so "a  b" shows as "a b"
            // with a non-breaking space.
            String text = "<font color=\"#15d1a5\">" + list_adapter.get(position).getRemarkName() + "</font>" + "：" + list_adapter.get(position).getCommentContent().replaceAll("[\\r]?[\\n]", "<br/>").replace("  ", "&nbsp;");
            vh.content.setText(Html.fromHtml(text));
            return view;
        }

        /**
         * Holds the row container and its single text view for reuse through setTag and getTag.
         */
        private class _VH_rep {
            LinearLayout layoutView;
            TextView content;

        }
    }

    /**
     * Grid adapter showing one square thumbnail per image path, loaded through Glide.
     */
    private class ImageAdapter extends BaseAdapter {
        private Context mContext;
        private List<String> mThumbIds;

        private ImageAdapter(Context c, List<String> list) {
            mContext = c;
            mThumbIds = list;
        }

        @Override
        public int getCount() {
            // A null path list gives an empty grid.
            return mThumbIds == null ? 0 : mThumbIds.size();
        }

        @Override
        public Object getItem(int position) {
            return mThumbIds.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            // Cell side is (width - 80) / 3 in pixels, so three cells fit across; a 1080px screen
            // gives 1000 / 3 = 333px cells.
            if (convertView == null) {
                imageView = new ImageView(mContext);
                imageView.setLayoutParams(new AbsListView.LayoutParams(
                        (width - 80) / 3, (width - 80) / 3));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                imageView = (ImageView) convertView;
            }

            // Glide loads each image at 400x400 with center crop, whatever the cell size is, and
            // reused cells get the image for their new position.
            Glide.with(mContext)
                    .load(UUtils.getImageUrl(mThumbIds.get(position)))
                    .apply(GlideUtils.defOpts().centerCrop().override(400, 400))
                    .into(imageView);

            return imageView;
        }

    }

    /**
     * Looks up every view of one row from the shared ViewHolder; views not found in the layout
     * would stay null, and convert uses all of them.
     */
    private class _VH {
        private View item_blog_info;
        private View item_blog_good_re;
        private ImageView mItem_blog_Logo;
        private TextView mItem_blog_RemarkName;
        private TextView mItem_blog_Time;
        private TextView mItem_blog_BlogContent;
        private LinearLayout mItem_blog_MorePic;
        private MyGridView mItem_bolg_MorePic_GridView;
        private LinearLayout mItem_blog_Link;
        private ImageView mItem_bolg_OnePic4Link;
        private TextView mItem_blog_LinkContent;
        private TextView mItem_blog_StageName;
        private ImageView mItem_blog_blogVoteLog;
        private TextView mItem_blog_VoteNum;
        private ImageView mItem_blog_blogComment;
        private TextView mItem_blog_CommentNum;
        private LinearLayout mItem_blog_fellGoodLlt;
        private TextView mItem_blog_goodPersons;
        private ListView mItem_blog_replyList;
        private View item_blog_replyList_llt;
        private ImageButton mItem_blog_del;
        private GoodView mGoodView;
        private LinearLayout mItem_blog_accept;
        private TextView mItem_blog_acceptContent;
        private TextView item_blog_UserType;
        private TextView mItem_blog_AcceptRemark;
        private TextView mItem_blog_acceptBtn;
        private TextView mItem_blog_refuseBtn;
        private LinearLayout mItem_blog_acceptBtnLayout;
        private View item_blog_content;

        private _VH(ViewHolder vHolder) {
            item_blog_info = vHolder.getView(R.id.item_blog_info);
            item_blog_good_re = vHolder.getView(R.id.item_blog_good_re);
            mItem_blog_Logo = vHolder.getView(R.id.item_blog_Logo);
            mItem_blog_RemarkName = vHolder.getView(R.id.item_blog_RemarkName);
            mItem_blog_Time = vHolder.getView(R.id.item_blog_Time);
            mItem_blog_BlogContent = vHolder.getView(R.id.item_blog_BlogContent);
            mItem_blog_MorePic = vHolder.getView(R.id.item_blog_MorePic);
            mItem_bolg_MorePic_GridView = vHolder.getView(R.id.item_bolg_MorePic_GridView);
            mItem_blog_Link = vHolder.getView(R.id.item_blog_Link);
            mItem_bolg_OnePic4Link = vHolder.getView(R.id.item_bolg_OnePic4Link);
            mItem_blog_LinkContent = vHolder.getView(R.id.item_blog_LinkContent);
            mItem_blog_StageName = vHolder.getView(R.id.item_blog_StageName);
            mItem_blog_blogVoteLog = vHolder.getView(R.id.item_blog_blogVoteLog);
            mItem_blog_VoteNum = vHolder.getView(R.id.item_blog_VoteNum);
            mItem_blog_blogComment = vHolder.getView(R.id.item_blog_blogComment);
            mItem_blog_CommentNum = vHolder.getView(R.id.item_blog_CommentNum);
            mItem_blog_fellGoodLlt = vHolder.getView(R.id.item_blog_fellGoodLlt);
            mItem_blog_goodPersons = vHolder.getView(R.id.item_blog_goodPersons);
            // The voter names get the same #15d1a5 color used for commenter names in
            // ReplyListAdapter.
            mItem_blog_goodPersons.setTextColor(0xff15d1a5);
            mItem_blog_replyList = vHolder.getView(R.id.item_blog_replyList);
            item_blog_replyList_llt = vHolder.getView(R.id.item_blog_replyList_llt);
            mItem_blog_del = vHolder.getView(R.id.item_blog_del);
            // GoodView is not taken from the layout; it is created here and shown over the vote
            // icon when a vote succeeds.
            mGoodView = new GoodView(mContext);
            mItem_blog_accept = vHolder.getView(R.id.item_blog_accept);
            mItem_blog_acceptContent = vHolder.getView(R.id.item_blog_acceptContent);
            item_blog_UserType = vHolder.getView(R.id.item_blog_UserType);
            mItem_blog_AcceptRemark = vHolder.getView(R.id.item_blog_AcceptRemark);
            mItem_blog_acceptBtn = vHolder.getView(R.id.item_blog_acceptBtn);
            mItem_blog_refuseBtn = vHolder.getView(R.id.item_blog_refuseBtn);
            mItem_blog_acceptBtnLayout = vHolder.getView(R.id.item_blog_acceptBtnLayout);
            item_blog_content = vHolder.getView(R.id.item_blog_content);
        }
    }
}
