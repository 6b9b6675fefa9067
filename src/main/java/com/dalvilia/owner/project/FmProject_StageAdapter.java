/*
 * Supplies the rows of a list of project stages, each showing the stage name, and highlights the
 * row whose index equals the selected position. Each row is inflated once and reused through a
 * holder kept in the view's tag. Colors are set again on every bind, so a reused row never keeps
 * an earlier highlight.
 */
package com.dalvilia.owner.project;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvilia.owner.R;
import com.dalvilia.owner.project.Bean.ProjectStage;

import java.util.List;

public class FmProject_StageAdapter extends BaseAdapter {
    private Context context;
    private List<ProjectStage> list;
    /**
     * -1 matches no index, so no row is highlighted until a position is set.
     */
    private int selectedPos = -1;

    public FmProject_StageAdapter(Context context, List<ProjectStage> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int i) {
        return this.list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so it changes if the list is reordered.
        return (long) i;
    }

    /**
     * Only stores the index. Rows already on screen keep their colors until the adapter is
     * notified and getView runs again.
     */
    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        _VH _vh;
        if (view == null) {
            _vh = new _VH();
            view = LayoutInflater.from(this.context).inflate(R.layout.item_fm_project_stage, null);
            _vh.name = (TextView) view.findViewById(R.id.item_fmProjectStage_name);
            view.setTag(_vh);
        } else {
            _vh = (_VH) view.getTag();
        }
        // Both branches set background and text color because a reused row may carry either state.
        if (this.selectedPos == i) {
            view.setBackgroundColor(ContextCompat.getColor(this.context, R.color.item_project_listbg_p));
            _vh.name.setTextColor(ContextCompat.getColor(this.context, R.color.item_project_listtxt_p));
        } else {
            view.setBackgroundResource(R.drawable.cehua_left_bg);
            _vh.name.setTextColor(ContextCompat.getColor(this.context, R.color.item_project_listtxt_n));
        }
        _vh.name.setText(this.list.get(i).getStageName());
        return view;
    }

    class _VH {
        TextView name;

        _VH() {
        }
    }
}
