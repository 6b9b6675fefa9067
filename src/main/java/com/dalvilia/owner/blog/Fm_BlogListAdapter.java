/*
 * Binds a list of Blog entries to feed rows, where each row shows the author's logo, name, time,
 * text, stage, vote and comment counts, the names of likers and the replies. Each row also gets a
 * section that depends on the blog's type: an accept/refuse panel for type 2 and a link card for
 * type 3. An image grid is added whenever the blog has pictures. Clicking vote, comment, accept or
 * refuse sends a request through NoHttpUtils. For vote and comment, a successful reply changes the
 * Blog objects in the shared list and calls notifyDataSetChanged, so every row is rebuilt from
 * that changed data. Tips are shown through the activity given to setActivity, and expired
 * sessions are handled by ReLogin. The input and builder fields are shared by whichever dialog was
 * opened most recently.
 */
package com.dalvilia.owner.blog;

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
import android.view.LayoutInflater;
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

public class Fm_BlogListAdapter extends BaseAdapter
{

    /**
     * The caller's list is stored by reference, so the click handlers below change the caller's
     * own Blog objects. Any change the caller makes to the list must be followed by
     * notifyDataSetChanged so that getCount and getView stay in step.
     */
    private List<Blog> list;
    private Context context;

    /**
     * Screen width in pixels, read once in the constructor. It is used only to size the thumbnail
     * cells in ImageAdapter, so rotating the screen or resizing the window does not update it.
     */
    int width;

    /**
     * Reads the display size once through WindowManager. Point.x is the width in pixels of the
     * current orientation at construction time.
     */
    public Fm_BlogListAdapter(Context context, List<Blog> list)
    {
        this.list = list;
        this.context = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        width = size.x;
    }

    /**
     * Receives every tip the adapter shows, both progress and result messages. Every use is
     * guarded by a null check, so if setActivity is never called the requests still run but no tip
     * is shown.
     */
    private ProjectStageAcceptActivity activity;

    public void setActivity(ProjectStageAcceptActivity activity)
    {
        this.activity = activity;
    }

    private String pImg = "";

    public void setpImg(String pImg)
    {
        this.pImg = pImg;
    }

    /**
     * A null list is treated as empty. This keeps getView and getItem from being called with a
     * position when there is no backing list.
     */
    @Override
    public int getCount()
    {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    /**
     * The position doubles as the id, so ids are not stable when the list is reordered.
     */
    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Holds the EditText of the dialog opened most recently, whether that is the comment dialog or
     * the remark dialog. The button handlers read this field when they run, not when the dialog is
     * built.
     */
    EditText input;
    /**
     * Overwritten each time a dialog is opened. It is only used to build and show that dialog.
     */
    AlertDialog.Builder builder;

    /**
     * Rebinds a possibly recycled row for position pos. Every click listener set here captures pos
     * and reads list.get(pos) again when it fires, so it acts on whatever Blog sits at that index
     * at click time.
     */
    @Override
    public View getView(final int pos, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // Standard holder pattern. A new row is inflated with a null parent, so the layout's root
        // layout params are not applied. Recycled rows reuse the ViewHolder stored in their tag,
        // which avoids repeated findViewById calls.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fm_blog_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row may still show sections from a blog of another type. Everything optional
        // is therefore hidden first, and the type and picture checks below turn back on only what
        // this blog needs. The info, vote bar and content parts end up visible for every row.
        holder.item_blog_replyList_llt.setVisibility(View.GONE);
        holder.item_blog_good_re.setVisibility(View.GONE);
        holder.item_blog_info.setVisibility(View.GONE);
        holder.mItem_blog_fellGoodLlt.setVisibility(View.GONE);
        holder.mItem_blog_MorePic.setVisibility(View.GONE);
        holder.mItem_blog_Link.setVisibility(View.GONE);
        holder.mItem_blog_accept.setVisibility(View.GONE);
        holder.mItem_blog_AcceptRemark.setVisibility(View.GONE);
        holder.item_blog_content.setVisibility(View.GONE);

        holder.item_blog_good_re.setVisibility(View.VISIBLE);
        holder.item_blog_info.setVisibility(View.VISIBLE);
        holder.item_blog_content.setVisibility(View.VISIBLE);

        //设置logo
        Glide.with(context)
                .load(UUtils.getImageUrl(list.get(pos).getLogo()))
                .apply(GlideUtils.defOpts(R.drawable.default_user_icon))
                .into(holder.mItem_blog_Logo);

        //设置备注名称
        holder.mItem_blog_RemarkName.setText(list.get(pos).getRemarkName());

        //设置时间
        holder.mItem_blog_Time.setText(list.get(pos).getTime());

        //设置主要内容
        holder.mItem_blog_BlogContent.setText(list.get(pos).getBlogContent());

        //阶段名称为空时隐藏
        holder.mItem_blog_StageName.setVisibility(StringUtils.isEmpty(list.get(pos).getStageName()) ? View.INVISIBLE : View.VISIBLE);

        //设置阶段名称
        holder.mItem_blog_StageName.setText(list.get(pos).getStageName());

        // The user type name is set with no empty check, unlike the stage name just above it.
        holder.item_blog_UserType.setText(list.get(pos).getUserTypeName());

        //设置赞图标
        if (list.get(pos).getIsVote() == 1)
        {
            // An isVote of exactly 1 means the current user has voted. Any other value shows the
            // normal icon.
            holder.mItem_blog_blogVoteLog.setImageResource(R.drawable.best_icon_14_2);
        }
        else
        {
            holder.mItem_blog_blogVoteLog.setImageResource(R.drawable.best_icon_14);
        }


        // The delete button stays hidden in every row. INVISIBLE keeps its space in the layout.
        holder.mItem_blog_del.setVisibility(View.INVISIBLE);

        // The anonymous listeners need a final reference to the holder bound here.
        final ViewHolder viewHolder = holder;
        //赞
        holder.mItem_blog_blogVoteLog.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                // The local vote state changes only after the server accepts the request. The same
                // request is sent for voting and for removing a vote; the code toggles whichever
                // state it finds locally.
                NoHttpUtils.request(1, "点赞", ParamsUtils.blogVoteLog(list.get(pos).getBlogID(), list.get(pos).getProjectID()), new OnResponseListener<String>()
                {
                    @Override
                    public void onStart(int what)
                    {
                    }

                    @Override
                    public void onSucceed(int what, Response<String> response)
                    {
                        String res = response.get();
                        if (JsonUtil.isOK(res))
                        {
                            // Flips the flag. A value of 1 becomes 0, and any other value (0
                            // included) becomes 1.
                            list.get(pos).setIsVote(1 == list.get(pos).getIsVote() ? 0 : 1);   //切换点赞的

                            // The flag has just been flipped, so a value other than 1 here means
                            // the user has removed a vote.
                            if (list.get(pos).getIsVote() != 1)
                            {
                                //取消赞
                                viewHolder.mItem_blog_blogVoteLog.setImageResource(R.drawable.best_icon_14);
                                // The guard keeps the count from going negative. For example, 5
                                // drops to 4, while 0 stays 0.
                                if (list.get(pos).getVoteNum() > 0)
                                    list.get(pos).setVoteNum(list.get(pos).getVoteNum() - 1);
                                for (int i = 0; i < list.get(pos).getList_bvl().size(); i++)
                                {
                                    // Finds the current user's like by comparing display names.
                                    // Only the first matching entry is removed, and the loop stops
                                    // right after the remove so that it does not keep iterating
                                    // over the shrunken list.
                                    if (list.get(pos).getList_bvl().get(i).getRemarkName().equals(AppDataConfig.ACCOUNT.getMessage().getOwnerUser().getRemarkName()))
                                    {
                                        list.get(pos).getList_bvl().remove(i);
                                        break;
                                    }
                                }
                            }
                            else
                            {
                                ((ImageView) view).setImageResource(R.drawable.best_icon_14_2);

                                // Plays the "+1" animation of the holder's GoodView, anchored at
                                // the tapped icon.
                                viewHolder.mGoodView.setText("+1");
                                viewHolder.mGoodView.show(view);
                                //赞
                                list.get(pos).setVoteNum(list.get(pos).getVoteNum() + 1);
                                // Adds a local like record that carries only the current user's
                                // remark name. This is enough for the likers line to show the user
                                // without reloading from the server.
                                BlogVoteLog blogVoteLog = new BlogVoteLog();
                                blogVoteLog.setRemarkName(AppDataConfig.ACCOUNT.getMessage().getOwnerUser().getRemarkName());
                                list.get(pos).getList_bvl().add(blogVoteLog);
                            }
                            // Rebuilds every visible row. This refreshes the count, the visibility
                            // of the likers section and the likers text from the changed Blog.
                            notifyDataSetChanged();
                        }
                        else
                        {
                            // A reply other than OK is either an expired session or an error. Only
                            // the expired case goes through ReLogin; any other case shows the
                            // server's message.
                            if (JsonUtil.IsExpired(res))
                            {
                                ReLogin.reLogin(context, new ReLogin.ReLoginListener()
                                {
                                    @Override
                                    public void reLoginTrue()
                                    {
                                        // When the login is renewed, the same click is replayed,
                                        // which sends the vote request again with the new session.
                                        onClick(view);
                                    }

                                    @Override
                                    public void reLoginFalse(String msg)
                                    {
                                        if (activity != null)
                                            activity.showTip(msg, false, true);
                                    }
                                });
                            }
                            else
                            {
                                if (activity != null)
                                    activity.showTip(JsonUtil.showResult(res), false, true);
                            }
                        }
                    }

                    // A transport failure leaves the local vote state and the icon unchanged and
                    // shows no tip.
                    @Override
                    public void onFailed(int what, Response<String> response)
                    {

                    }

                    @Override
                    public void onFinish(int what)
                    {

                    }
                });
            }
        });

        //设置赞数目
        holder.mItem_blog_VoteNum.setText("" + list.get(pos).getVoteNum());

        // The likers section depends only on the count, not on whether list_bvl holds any names.
        if (list.get(pos).getVoteNum() > 0)
            holder.mItem_blog_fellGoodLlt.setVisibility(View.VISIBLE);
        else
            holder.mItem_blog_fellGoodLlt.setVisibility(View.GONE);

        //评论
        holder.mItem_blog_blogComment.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // 利用RelativeLayout，调节padding
                RelativeLayout container = new RelativeLayout(context);
                // 输入框，回复输入框内容
                input = new EditText(context);
                // The EditText is wrapped in a RelativeLayout with padding of 50, 30 and 50 pixels
                // on the left, top and right. This keeps the input away from the dialog's edges,
                // because setView would otherwise place it flush.
                input.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                input.setHintTextColor(ContextCompat.getColor(context, R.color.color999));
                input.setHint("请输入回复内容");
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                container.setLayoutParams(lp);
                container.setPadding(50, 30, 50, 0);

                container.addView(input);

                // Restores an unsent draft for this blog, so closing the dialog and opening it
                // again keeps the text typed so far.
                if (!StringUtils.isEmptyString(list.get(pos).getTempTextSave()))
                {
                    input.setText(list.get(pos).getTempTextSave());
                }

                input.addTextChangedListener(new TextWatcher()
                {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after)
                    {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count)
                    {

                    }

                    @Override
                    public void afterTextChanged(Editable s)
                    {
                        // Each edit is saved into the Blog's tempTextSave as it happens. The draft
                        // therefore lives in the data object, not in the dialog, which is rebuilt
                        // on every click.
                        list.get(pos).setTempTextSave(s.toString());
                    }
                });

                builder = new AlertDialog.Builder(context);
                builder.setView(container)
                        .setTitle("回复 " + list.get(pos).getRemarkName() + " 的日志")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Clearing the text also fires the TextWatcher, which stores an
                                // empty draft. Cancel therefore throws away the saved reply.
                                input.setText("");
                                dialog.dismiss();
                            }
                        })
                        .setNeutralButton("确定", new DialogInterface.OnClickListener()
                        {
                            public void onClick(final DialogInterface dialog, int which)
                            {
                                // These checks read the shared input field, which is the EditText
                                // of the dialog opened most recently.
                                if (input == null)
                                {
                                    LogUtils.i("输入框 null");
                                    return;
                                }

                                if (input.getText() == null)
                                {
                                    LogUtils.i("输入框getText() null");
                                    return;
                                }

                                final String content = input.getText().toString();

                                // An empty reply is not sent. AlertDialog still closes after a
                                // button handler returns, but the draft survives because it lives
                                // in tempTextSave.
                                if (StringUtils.isEmptyString(content))
                                {
                                    if (activity != null)
                                        activity.showTip("请输入回复内容", false, true);
                                    return;
                                }

                                // The second argument is true only for progress tips like this
                                // one. Result and error tips pass false.
                                if (activity != null)
                                    activity.showTip("评论正在提交。。。", true, true);

                                // Content is captured as a final local, so the success handler
                                // adds exactly the text that was sent, even if the field changes
                                // afterwards.
                                NoHttpUtils.request(2, "提交评论", ParamsUtils.blogComment(list.get(pos).getBlogID(), list.get(pos).getProjectID(), content), new OnResponseListener<String>()
                                {
                                    @Override
                                    public void onStart(int what)
                                    {

                                    }

                                    @Override
                                    public void onSucceed(int what, Response<String> response)
                                    {
                                        String res = response.get();
                                        // The server's result message is shown before the OK
                                        // check, so both success and error replies appear as tips.
                                        if (activity != null)
                                            activity.showTip(JsonUtil.showResult(res), false, true);
                                        if (JsonUtil.isOK(res))
                                        {

                                            //填充实体，刷新
                                            BlogComment blogComment = new BlogComment();
                                            blogComment.setCommentContent(content);
                                            blogComment.setRemarkName(AppDataConfig.ACCOUNT.getMessage().getOwnerUser().getRemarkName());
                                            // Adds a local BlogComment with the text and the
                                            // current user's name, and raises commentNum by one.
                                            // The reply then shows without reloading; for example,
                                            // a count of 3 becomes 4.
                                            list.get(pos).getList_bc().add(blogComment);
                                            list.get(pos).setCommentNum(list.get(pos).getCommentNum() + 1);

                                            //已经提交了
                                            list.get(pos).setTempTextSave("");

                                            // The rebuild creates a new ReplyListAdapter over the
                                            // same list_bc, so the added comment appears. It also
                                            // shows the reply block, since its visibility depends
                                            // on list_bc being non-empty.
                                            notifyDataSetChanged();
                                            dialog.dismiss();
                                        }
                                        else
                                        {
                                            if (JsonUtil.IsExpired(res))
                                            {
                                                // After a session renewal the comment is not resent.
                                                // The draft stays in tempTextSave because it is
                                                // cleared only on success.
                                                ReLogin.reLogin(context, new ReLogin.ReLoginListener()
                                                {
                                                    @Override
                                                    public void reLoginTrue()
                                                    {

                                                    }

                                                    @Override
                                                    public void reLoginFalse(String msg)
                                                    {

                                                    }
                                                });
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailed(int what, Response<String> response)
                                    {
                                        // On a transport failure the draft is kept, so reopening
                                        // the dialog restores the unsent text.
                                        if (activity != null)
                                            activity.showTip("网络不佳,提交失败!", false, true);
                                    }

                                    @Override
                                    public void onFinish(int what)
                                    {

                                    }
                                });
                            }
                        })
                        .show();
            }
        });

        // Shows the server-side commentNum, which can differ from the number of replies listed in
        // list_bc.
        holder.mItem_blog_CommentNum.setText("" + list.get(pos).getCommentNum());

        //设置那几个人点了赞
        StringBuilder sb = new StringBuilder("");
        // Joins the likers' names with "、". For example, the names A and B build "A、B、", and the
        // trailing separator is then removed to give "A、B".
        for (int i = 0; i < list.get(pos).getList_bvl().size(); i++)
        {
            sb.append(list.get(pos).getList_bvl().get(i).getRemarkName());
            sb.append("、");
        }
        // The check is length greater than 1, so a single liker with an empty name leaves the lone
        // separator in place. An empty list leaves the text empty.
        if (sb.length() > 1)
            sb.deleteCharAt(sb.length() - 1);
        holder.mItem_blog_goodPersons.setText(sb);

        // Every bind creates a new adapter that wraps the blog's own list_bc. Comments added to
        // that list show up after the next notifyDataSetChanged.
        ReplyListAdapter replyListAdapter = new ReplyListAdapter(list.get(pos).getList_bc());
        holder.mItem_blog_replyList.setAdapter(replyListAdapter);


        // Type 1, type 4 and unknown types add no extra section. Type 2 shows the accept panel,
        // and type 3 shows the link card.
        if (list.get(pos).getBlogType() == 1)
        {
            //本文一篇
        }
        else if (list.get(pos).getBlogType() == 2)
        {
            holder.mItem_blog_accept.setVisibility(View.VISIBLE);
            // Sets the accept remark first as a fallback. Status codes 1 to 4 overwrite it with
            // fixed texts, so the remark stays as the main text only for other status values.
            holder.mItem_blog_accpeptContent.setText(list.get(pos).getAcceptRemark());

            if (list.get(pos).getAcceptStatus() == 1)
            {
                //待确认状态
                holder.mItem_blog_accpeptContent.setText("确认已发送信息给业主确认，等待业主确认");
            }
            else if (list.get(pos).getAcceptStatus() == 2)
            {
                //已确认状态
                holder.mItem_blog_accpeptContent.setText("已经确认");
            }
            else if (list.get(pos).getAcceptStatus() == 3)
            {
                //拒绝状态
                holder.mItem_blog_accpeptContent.setText("已经拒绝");

                // Only the refused status (3) also shows the remark in its own field. Because of
                // the reset at the top of getView, other statuses leave that field hidden.
                holder.mItem_blog_AcceptRemark.setVisibility(View.VISIBLE);
                holder.mItem_blog_AcceptRemark.setText(list.get(pos).getAcceptRemark());
            }
            else if (list.get(pos).getAcceptStatus() == 4)
            {
                //重新请求状态
                holder.mItem_blog_accpeptContent.setText("已经重新请求确认");
            }

            // One listener serves both buttons. The button's view id decides which status is sent
            // to the server.
            View.OnClickListener listener = new View.OnClickListener()
            {
                @Override
                public void onClick(final View v)
                {
                    // The data is read again at click time. The dialog opens only while the blog
                    // is of type 2 and its status is 1 or 4, so both buttons do nothing in any
                    // other status.
                    if (list.get(pos).getBlogType() != 2)
                        return;
                    if (list.get(pos).getAcceptStatus() != 1 && list.get(pos).getAcceptStatus() != 4)
                        return;

                    // A new EditText replaces the shared input field. Unlike the comment dialog,
                    // there is no padding container and no saved draft.
                    input = new EditText(context);
                    input.setHint("请输入备注");

                    builder = new AlertDialog.Builder(context);
                    // The dialog title and hint ask only for a remark. Whether the action is
                    // accept or refuse was already fixed by the button that opened the dialog.
                    builder.setView(input)
                            .setTitle("备注")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    input.setText("");
                                    dialog.dismiss();
                                }
                            })
                            .setNeutralButton("确定", new DialogInterface.OnClickListener()
                            {
                                public void onClick(final DialogInterface dialog, int which)
                                {
                                    if (input == null)
                                    {
                                        LogUtils.i("输入框 null");
                                        return;
                                    }

                                    if (input.getText() == null)
                                    {
                                        LogUtils.i("输入框getText() null");
                                        return;
                                    }

                                    // Unlike the comment dialog, the remark is not checked for
                                    // emptiness, so an empty remark is sent as it is.
                                    final String msg = input.getText().toString();

                                    if (activity != null)
                                        activity.showTip("正在发起确认。。。", true, true);

                                    // The status sent is 3 when the refuse button opened the
                                    // dialog and 2 otherwise, which means the accept button sends
                                    // 2.
                                    NoHttpUtils.request(3, "确认日志", ParamsUtils.acceptBlog(list.get(pos).getProjectID(), list.get(pos).getBlogID(), v.getId() == R.id.item_blog_refuseBtn ? 3 : 2, msg), new OnResponseListener<String>()
                                    {
                                        @Override
                                        public void onStart(int what)
                                        {

                                        }

                                        @Override
                                        public void onSucceed(int what, Response<String> response)
                                        {
                                            if (activity != null)
                                                activity.showTip(JsonUtil.showResult(response.get()), false, true);
                                            // A success closes the dialog and shows the server
                                            // message. The local acceptStatus is not changed and
                                            // no rebind happens here.
                                            if (JsonUtil.isOK(response.get()))
                                            {
                                                dialog.dismiss();
                                            }
                                            else
                                            {
                                                // An expired session leads to re-login with empty
                                                // callbacks, so the remark is not resent after a
                                                // successful login.
                                                if (JsonUtil.IsExpired(response.get()))
                                                {
                                                    ReLogin.reLogin(context, new ReLogin.ReLoginListener()
                                                    {
                                                        @Override
                                                        public void reLoginTrue()
                                                        {

                                                        }

                                                        @Override
                                                        public void reLoginFalse(String msg)
                                                        {

                                                        }
                                                    });
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailed(int what, Response<String> response)
                                        {
                                            // A transport failure leaves the dialog state as it
                                            // was and shows only a network tip.
                                            if (activity != null)
                                                activity.showTip("网络不佳,确认失败!", false, true);
                                        }

                                        @Override
                                        public void onFinish(int what)
                                        {

                                        }
                                    });

                                }
                            })
                            .show();
                }
            };
            // Both buttons are bound only in the type 2 branch. The listener itself checks the
            // type and status again when clicked.
            holder.item_blog_refuseBtn.setOnClickListener(listener);
            holder.item_blog_acceptBtn.setOnClickListener(listener);
        }
        else if (list.get(pos).getBlogType() == 3)
        {
            //链接
            holder.mItem_blog_Link.setVisibility(View.VISIBLE);

            // Unlike the logo, the cover image has no placeholder options. A recycled view may
            // briefly show the previous image until the new load finishes.
            Glide.with(context)
                    .load(UUtils.getImageUrl(list.get(pos).getCoverPath()))
                    .into(holder.mItem_bolg_OnePic4Link);

            // The link text is wrapped in u tags and parsed with Html.fromHtml so that it renders
            // underlined.
            holder.mItem_blog_LinkContent.setText(Html.fromHtml("<u>" + list.get(pos).getLinkContent() + "</u>"));
            holder.mItem_blog_Link.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    //跳转到详情h5页面
                    Intent intent1 = new Intent(context, AboutActivity.class);
                    intent1.putExtra("iswebpage", true);
                    if (list.get(pos).getLink().contains("http://") || list.get(pos).getLink().contains("https://"))
                        intent1.putExtra("weburl", list.get(pos).getLink());
                    else
                        intent1.putExtra("weburl", "http://" + list.get(pos).getLink());
                    // AboutActivity is opened in web page mode through the iswebpage, weburl and
                    // webtitle extras.
                    intent1.putExtra("webtitle", "详情");
                    context.startActivity(intent1);

                }
            });
        }
        else if (list.get(pos).getBlogType() == 4)
        {

        }
        else
        {

        }

        //填充多张图
        if (list.get(pos).getPicCount() > 0)
        {
            // The grid shows the URLs from getImgDatas, but the viewer opened on click receives
            // getBlogImgData instead. The tapped position is used as the index into that data.
            ImageAdapter imageAdapter = new ImageAdapter(context, list.get(pos).getImgDatas());
            holder.mItem_blog_MorePic.setVisibility(View.VISIBLE);
            // The item listener is set again on every bind, so it always captures the current pos.
            holder.mItem_bolg_MorePic_GridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // The click does nothing if the list, the blog or its image data is missing,
                    // or if the captured pos is past the end of the list.
                    if (list == null || list.get(pos) == null || list.get(pos).getBlogImgData() == null)
                        return;
                    if (pos >= list.size())
                        return;
                    Intent intent = new Intent(context, ImgViewerActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP makes an ImgViewerActivity already in the task come
                    // to the front and clears the activities above it, instead of stacking a new
                    // copy on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("position", position);
                    intent.putExtra("Pic", list.get(pos).getBlogImgData());
                    context.startActivity(intent);
                }
            });
            holder.mItem_bolg_MorePic_GridView.setAdapter(imageAdapter);
        }

        // The reply block is shown only when list_bc has entries. An empty list_bc keeps it hidden
        // even when commentNum is greater than zero.
        if (list.get(pos).getList_bc().size() > 0)
            holder.item_blog_replyList_llt.setVisibility(View.VISIBLE);
        else
            holder.item_blog_replyList_llt.setVisibility(View.GONE);

        // The same row view is returned with its tag holder, so later recycling finds the
        // ViewHolder again.
        return convertView;
    }


    /**
     * Caches every view lookup of one row, so a recycled row skips findViewById. It is an inner
     * class, so it can reach the adapter's context.
     */
    private class ViewHolder
    {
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
        private TextView mItem_blog_accpeptContent;
        private TextView item_blog_refuseBtn;
        private TextView item_blog_acceptBtn;

        private TextView item_blog_UserType;

        private TextView mItem_blog_AcceptRemark;

        private View item_blog_content;

        private ViewHolder(View convertView)
        {
            item_blog_info = convertView.findViewById(R.id.item_blog_info);
            item_blog_good_re = convertView.findViewById(R.id.item_blog_good_re);
            mItem_blog_Logo = (ImageView) convertView.findViewById(R.id.item_blog_Logo);
            mItem_blog_RemarkName = (TextView) convertView.findViewById(R.id.item_blog_RemarkName);
            mItem_blog_Time = (TextView) convertView.findViewById(R.id.item_blog_Time);
            mItem_blog_BlogContent = (TextView) convertView.findViewById(R.id.item_blog_BlogContent);
            mItem_blog_MorePic = (LinearLayout) convertView.findViewById(R.id.item_blog_MorePic);
            mItem_bolg_MorePic_GridView = (MyGridView) convertView.findViewById(R.id.item_bolg_MorePic_GridView);
            mItem_blog_Link = (LinearLayout) convertView.findViewById(R.id.item_blog_Link);
            mItem_bolg_OnePic4Link = (ImageView) convertView.findViewById(R.id.item_bolg_OnePic4Link);
            mItem_blog_LinkContent = (TextView) convertView.findViewById(R.id.item_blog_LinkContent);
            mItem_blog_StageName = (TextView) convertView.findViewById(R.id.item_blog_StageName);
            mItem_blog_blogVoteLog = (ImageView) convertView.findViewById(R.id.item_blog_blogVoteLog);
            mItem_blog_VoteNum = (TextView) convertView.findViewById(R.id.item_blog_VoteNum);
            mItem_blog_blogComment = (ImageView) convertView.findViewById(R.id.item_blog_blogComment);
            mItem_blog_CommentNum = (TextView) convertView.findViewById(R.id.item_blog_CommentNum);
            mItem_blog_fellGoodLlt = (LinearLayout) convertView.findViewById(R.id.item_blog_fellGoodLlt);
            mItem_blog_goodPersons = (TextView) convertView.findViewById(R.id.item_blog_goodPersons);
            // The likers' text colour is set once when the holder is created, in the same green
            // that the reply names use.
            mItem_blog_goodPersons.setTextColor(0xFF15d1a5);
            mItem_blog_replyList = (ListView) convertView.findViewById(R.id.item_blog_replyList);
            item_blog_replyList_llt = convertView.findViewById(R.id.item_blog_replyList_llt);
            mItem_blog_del = (ImageButton) convertView.findViewById(R.id.item_blog_del);
            // Each holder gets its own GoodView, so the +1 animations of different rows stay
            // separate.
            mGoodView = new GoodView(context);
            mItem_blog_accept = (LinearLayout) convertView.findViewById(R.id.item_blog_accept);
            mItem_blog_accpeptContent = (TextView) convertView.findViewById(R.id.item_blog_acceptContent);
            item_blog_refuseBtn = (TextView) convertView.findViewById(R.id.item_blog_refuseBtn);
            item_blog_acceptBtn = (TextView) convertView.findViewById(R.id.item_blog_acceptBtn);
            item_blog_UserType = (TextView) convertView.findViewById(R.id.item_blog_UserType);
            mItem_blog_AcceptRemark = (TextView) convertView.findViewById(R.id.item_blog_AcceptRemark);
            item_blog_content = convertView.findViewById(R.id.item_blog_content);
        }
    }

    /**
     * Renders one blog's replies, one line per comment, building each row in code without a layout
     * file. It is created again on every parent bind.
     */
    private class ReplyListAdapter extends BaseAdapter
    {
        List<BlogComment> list_adapter;

        /**
         * Wraps the given comment list by reference. A null list gives zero rows, because of
         * getCount.
         */
        private ReplyListAdapter(List<BlogComment> list)
        {
            list_adapter = list;
        }

        @Override
        public int getCount()
        {
            return list_adapter == null ? 0 : list_adapter.size();
        }

        @Override
        public Object getItem(int position)
        {
            return list_adapter.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            RepViewHolder holder;
            if (convertView == null)
            {
                holder = new RepViewHolder();
                // The row is a horizontal LinearLayout with 10 pixels of padding above and below,
                // holding a single black TextView at 14sp. The TextView is kept in the tag for
                // reuse.
                holder.layoutView = new LinearLayout(context);
                holder.layoutView.setOrientation(LinearLayout.HORIZONTAL);
                holder.layoutView.setPadding(0, 10, 0, 10);
                holder.content = new TextView(context);
                holder.content.setTextColor(Color.BLACK);
                holder.content.setTextSize(14);
                holder.layoutView.addView(holder.content);
                convertView = holder.layoutView;
                convertView.setTag(holder);
            }
            else
            {
                holder = (RepViewHolder) convertView.getTag();
            }
            // Html.fromHtml collapses whitespace, so line breaks (\n or \r\n) become <br/>. Each
            // pair of spaces becomes one &nbsp;, so "a  b" shows one visible space that is not
            // collapsed. The commenter name is put into the HTML as it is.
            String html = "<font color=\"#15d1a5\">" + list_adapter.get(position).getRemarkName() + "</font>：" + list_adapter.get(position).getCommentContent().replaceAll("[\\r]?[\\n]", "<br/>").replace("  ", "&nbsp;");
            // The parsed Spanned carries both the coloured name and the formatted comment text.
            holder.content.setText(Html.fromHtml(html));

            return convertView;
        }

        /**
         * Holds the row container and its single TextView, so a recycled row can be refilled
         * without searching its children.
         */
        private class RepViewHolder
        {
            LinearLayout layoutView;
            TextView content;
        }
    }

    /**
     * Supplies square thumbnails to the picture grid. The cell size comes from the outer adapter's
     * width.
     */
    private class ImageAdapter extends BaseAdapter
    {
        private Context mContext;
        private List<String> mThumbIds;

        private ImageAdapter(Context c, List<String> list)
        {
            mContext = c;
            mThumbIds = list;
        }

        @Override
        public int getCount()
        {
            // A null image list gives zero cells, which leaves the grid empty while the container
            // still shows.
            return mThumbIds == null ? 0 : mThumbIds.size();
        }

        @Override
        public Object getItem(int position)
        {
            return mThumbIds.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ImageView imageView;
            if (convertView == null)
            {
                imageView = new ImageView(mContext);
                // The side length is a third of the screen width minus 80 pixels. For a width of
                // 1080, that gives (1080 - 80) / 3 = 333 px per cell, with integer division
                // dropping the remainder. New views get these params only once; recycled views
                // keep theirs.
                imageView.setLayoutParams(new AbsListView.LayoutParams((width - 80) / 3, (width - 80) / 3));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            else
            {
                imageView = (ImageView) convertView;
            }

            // Glide decodes each image at an override size of 400 by 400, separate from the cell
            // size, and centre-crops it. The load is issued on every bind, so a recycled cell gets
            // the image for its new position.
            Glide.with(mContext).load(UUtils.getImageUrl(mThumbIds.get(position))).apply(GlideUtils.defOpts().centerCrop().override(400, 400)).into(imageView);

            return imageView;
        }

    }
}
