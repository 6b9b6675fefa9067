/*
 * Renders the replies to a work order, one row per reply, showing the reply text, the replier's
 * remark name, a shortened time and an avatar, with a divider line under every row except the
 * last. Each row inflates item_workorder_details_reply once and keeps its child views in a
 * ViewHolder stored as the view's tag, so recycled rows skip findViewById. The list passed in must
 * be non-null, since getCount calls size() on it directly.
 */
package com.dalvilia.owner.workOrder.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvilia.owner.R;
import com.dalvilia.owner.utils.GlideUtils;
import com.dalvilia.owner.utils.UUtils;
import com.dalvilia.owner.workOrder.Bean.WorkOrderEvaluate;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderEvDetailReplysAdapter extends BaseAdapter {

    Context context;
    /**
     * This empty list is always replaced by the constructor argument.
     */
    List<WorkOrderEvaluate.WorkOrderReplyList> list = new ArrayList<>();
    LayoutInflater inflater;

    public WorkOrderEvDetailReplysAdapter(List<WorkOrderEvaluate.WorkOrderReplyList> lis, Context context){
        this.list = lis;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the row's project ID parsed as a long, so getProjectID must hold a decimal
        // number or parseLong throws, and replies of the same project share one id.
        return Long.parseLong(list.get(i).getProjectID());
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // This fresh holder is used only on the inflate path; recycled views swap it for the
        // holder stored in their tag.
        ViewHolder holder = new ViewHolder();
        if(view == null){
            view = inflater.inflate(R.layout.item_workorder_details_reply,null);
            holder.addTime = (TextView)view.findViewById(R.id.ItemWorkOrderReply_Time);
            holder.remarkName = (TextView)view.findViewById(R.id.ItemWorkOrderReply_Name);
            holder.replyContent = (TextView)view.findViewById(R.id.ItemWorkOrderReply_Content);
            holder.imageView = (ImageView)view.findViewById(R.id.ItemWorkOrderReply_Log);
            holder.line = (TextView)view.findViewById(R.id.ItemWorkOrderReply_Line);//线
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }

        WorkOrderEvaluate.WorkOrderReplyList replyList = list.get(i);

        // Hidden first and then shown for every row but the last, because a recycled row may have
        // been a middle row before and now be the last one.
        holder.line.setVisibility(View.GONE);
        if(i != list.size() - 1) holder.line.setVisibility(View.VISIBLE);

        holder.replyContent.setText(replyList.getReplyContent());
        holder.remarkName.setText(replyList.getRemarkName());
        // Keeps the first 16 characters of the add time, which drops the seconds from a
        // "yyyy-MM-dd HH:mm:ss" value; a shorter string makes substring throw.
        holder.addTime.setText(replyList.getAddTime().substring(0,16));

        // The avatar path is turned into a URL, and default_user_icon is handed to
        // GlideUtils.defOpts.
        Glide.with(context).load(UUtils.getImageUrl(replyList.getLogo()))
                .apply(GlideUtils.defOpts(R.drawable.default_user_icon))
                .into(holder.imageView);
        return view;
    }

    class ViewHolder{
        TextView addTime;
        TextView replyContent;
        TextView remarkName;
        ImageView imageView;
        TextView line;
    }
}
