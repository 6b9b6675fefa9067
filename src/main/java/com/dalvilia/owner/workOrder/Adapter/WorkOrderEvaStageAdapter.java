/*
 * Fills a list view with one star-rating row per WorkOrderEvaluate.StageOption, showing the
 * option's description and its evaluataResult1 both as a number with a 星 suffix and as a RatingBar
 * value, plus an optional input box and saved evaluataResult3 text. The State string passed at
 * construction is compared with "1" for every row: in that mode every row gets a "(未评价)" label and
 * type-3 rows get an editable box with a placeholder hint. Rows are recycled through a ViewHolder
 * kept in the view tag, so getView resets its optional views before deciding what to show.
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

public  class WorkOrderEvaStageAdapter extends BaseAdapter {
    List<WorkOrderEvaluate.StageOption> list;
    Context context ;
    LayoutInflater inflater;
    /**
     * Compared with "1" in each getView call through State.equals, so it must be non-null.
     */
    String State;

    public WorkOrderEvaStageAdapter(List<WorkOrderEvaluate.StageOption> list, Context context,String State ){
        this.list = list;
        this.context = context;
        this.State=State;
        inflater= LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than item identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        if (convertView ==null){
            convertView=inflater.inflate(R.layout.item_workorder_evaluate_satr,null);
            holder.contentT=convertView.findViewById(R.id.itemWorkEvStar_Text);
            holder.numT=convertView.findViewById(R.id.itemWorkEvStar_num);
            holder.rating=convertView.findViewById(R.id.itemWorkEvStar_Rating);
            holder.mEditText=convertView.findViewById(R.id.itemWorkEvStar_Edit);
            holder.notEv=convertView.findViewById(R.id.itemWorkEvStar_NotEvText);
            holder.result3Text=convertView.findViewById(R.id.itemWorkEvStar_Result3Text);
            // Storing the holder as the tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }

        // Hide all three optional views first: a recycled row may still show them from an earlier
        // item, and the checks below only ever turn them on.
        holder.mEditText.setVisibility(View.GONE);
        holder.notEv.setVisibility(View.GONE);
        holder.result3Text.setVisibility(View.GONE);
        String evaluataResult1=list.get(position).getEvaluataResult1();
        holder.contentT.setText(list.get(position).getEvaluateDescribe());
        // numT and the rating are cleared when evaluataResult1 is empty, so a recycled row does
        // not keep the previous item's values.
        if (!StringUtils.isEmptyString(evaluataResult1)){
            // A value of "4" shows as "4星" and, parsed as a float on the next line, fills four
            // stars; text that isn't a number makes parseFloat throw.
            holder.numT.setText(evaluataResult1+"星");
            holder.rating.setRating(Float.parseFloat(evaluataResult1));
        }else{
            holder.numT.setText("");
            holder.rating.setRating(0f);
        }
        if (list.get(position).getEvaluataType3()&&State.equals("1")){
            holder.mEditText.setVisibility(View.VISIBLE);
            holder.mEditText.setHint(list.get(position).getEvaluataTypePlaceholder());
        }
        // Unlike the edit box, the saved type-3 text shows whatever the State, as long as the
        // result is non-empty.
        if (list.get(position).getEvaluataType3()&&!StringUtils.isEmptyString(list.get(position).getEvaluataResult3())){
            holder.result3Text.setVisibility(View.VISIBLE);
            holder.result3Text.setText(list.get(position).getEvaluataResult3());
        }
        if (State.equals("1")){
            holder.notEv.setVisibility(View.VISIBLE);
            holder.notEv.setText("(未评价)");
        }
        return convertView;
    }



    class ViewHolder{
        RatingBar rating;
        TextView contentT,numT,notEv,result3Text;
        EditText mEditText;
    }
}
