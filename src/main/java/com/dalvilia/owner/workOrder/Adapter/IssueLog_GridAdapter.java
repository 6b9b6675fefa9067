/*
 * Shows a grid of image cells, one per local File in the list, each loaded by Glide with a
 * rounded-corner transform and decoded at 400x400. getCount treats a null list as empty. getView
 * reuses the recycled ImageView when the grid passes one and otherwise builds a new one, then
 * always starts a fresh load for position i.
 */
package com.dalvilia.owner.workOrder.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalvilia.owner.utils.GlideUtils;
import com.dalvilia.owner.views.CenterRoundTransform;

import java.io.File;
import java.util.List;

public class IssueLog_GridAdapter extends BaseAdapter {

    Context context;
    List<File> list;

    public IssueLog_GridAdapter(Context context, List<File> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ImageView v ;
        if(view == null){
            v = new ImageView(context);
            // Width follows the grid column, but height is a fixed 300 pixels whatever the column
            // width is.
            v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,300));
            v.setScaleType(ImageView.ScaleType.CENTER_CROP);
            v.setPadding(8,8,8,8);
        }else{
            v = (ImageView)view;
        }
        // The load is restarted on every call, so a recycled cell is overwritten with the file at
        // position i instead of keeping its previous image.
        Glide.with(context).load(list.get(i)).apply(GlideUtils.defOpts(new CenterRoundTransform(context,5)
        ).override(400,400)).into(v);


        return v;
    }
}
