/*
 * Lists the evaluation criteria of a work order, one row each: the criterion's description, a star
 * rating and "N星" count taken from the first result, and, for text-type criteria, an input box or
 * the stored text. The State string given at construction picks the mode, and "1" means the order
 * is not yet evaluated. Each getView call hides the three optional views first and then shows only
 * those the item and State call for, so recycled rows do not keep another item's visibility.
 */
package com.dalvilia.owner.workOrder.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalvilia.owner.R;
import com.dalvilia.owner.utils.StringUtils;
import com.dalvilia.owner.workOrder.Bean.WorkOrderEvaluate;

import java.util.List;

public class WorkOrderEvaStaffAdapter extends BaseAdapter {

    Context context;
    List<WorkOrderEvaluate.UserOption> list ;
    LayoutInflater inflater;
    /**
     * Compared with "1" through State.equals in getView, so it must be non-null.
     */
    String State;

    public WorkOrderEvaStaffAdapter(List<WorkOrderEvaluate.UserOption> lis, Context context, String state){
        this.list = lis;
        this.context = context;
        this.State  = state;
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = new ViewHolder();
        if(view == null){
            view = inflater.inflate(R.layout.item_workorder_evaluate_satr,null);
            holder.contentT = (TextView)view.findViewById(R.id.itemWorkEvStar_Text);
            holder.numT = (TextView)view.findViewById(R.id.itemWorkEvStar_num);
            holder.rating = (RatingBar)view.findViewById(R.id.itemWorkEvStar_Rating);
            holder.mEditText = (EditText)view.findViewById(R.id.itemWorkEvStar_Edit);
            holder.notEv = (TextView)view.findViewById(R.id.itemWorkEvStar_NotEvText);//备注
            holder.result3Text = (TextView)view.findViewById(R.id.itemWorkEvStar_Result3Text);//备注
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }
        // Reset before any decision so that a recycled row starts with the input box, note and
        // result text all hidden.
        holder.mEditText.setVisibility(View.GONE);
        holder.notEv.setVisibility(View.GONE);
        holder.result3Text.setVisibility(View.GONE);

        // The first result is the star count as a number string; e.g. "4" shows "4星" and a rating
        // of 4.0, while a non-empty value that is not a number makes parseFloat throw.
        String num = list.get(i).getEvaluataResult1();

        holder.contentT.setText(list.get(i).getEvaluateDescribe());
        // Stars are set only when a result exists; otherwise the stars and count text are
        // cleared so a reused row does not keep the previous item's.
        if(!StringUtils.isEmptyString(num)){
            holder.numT.setText(num+"星");
            holder.rating.setRating(Float.parseFloat(num)); //设置星星等级
        }else{
            holder.numT.setText("");
            holder.rating.setRating(0f);
        }
        // The input box appears only for a text-type criterion while the order is unevaluated,
        // with the criterion's placeholder as its hint.
        if(list.get(i).getEvaluataType3() && State.equals("1")){
            holder.mEditText.setVisibility(View.VISIBLE);//未评价才显示
            holder.mEditText.setHint(list.get(i).getEvaluataTypePlaceholder());//占位符
        }
        // Stored text is shown for a text-type criterion whenever its third result is non-empty,
        // independent of State.
        if(list.get(i).getEvaluataType3() && !StringUtils.isEmptyString(list.get(i).getEvaluataResult3())){
            holder.result3Text.setVisibility(View.VISIBLE);//已评价才显示
            holder.result3Text.setText(list.get(i).getEvaluataResult3());//评价的文字
        }

        // The "(未评价)" note is driven by State alone, so in unevaluated mode every row shows it.
        if(State.equals("1")){//1为未评价
            holder.notEv.setVisibility(View.VISIBLE);
            holder.notEv.setText("(未评价)");//备注
        }

        return view;
    }

    class ViewHolder{
        TextView contentT;
        TextView numT;
        RatingBar rating;
        EditText mEditText;
        TextView notEv;//（未评价）
        TextView result3Text;//评价的文字
    }
}
