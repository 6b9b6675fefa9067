/*
 * Fills a grid with square image cells for a list of image path strings, each turned into a URL by
 * UUtils.getImageUrl and loaded by Glide at 400x400 with a rounded-corner transform. The cell side
 * comes from the parent's width and the column count passed as ImageNum, and it is recomputed on
 * every getView call.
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
import com.dalvilia.owner.utils.UUtils;
import com.dalvilia.owner.views.CenterRoundTransform;

import java.util.List;

public class WorkOrderDetails_GridAdapter extends BaseAdapter {
    Context context;
    List<String> list;
    /**
     * Column count, used as a divisor for the cell size, so it must be greater than zero.
     */
    int num;

    public WorkOrderDetails_GridAdapter(Context context, List<String> list, int ImageNum){
        this.context = context;
        this.list = list;
        this.num = ImageNum;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ImageView v ;
        if(view == null){
            v = new ImageView(context);
            // Side = (parent width − 12 pixels for each of the num + 1 gutters) / num, used for
            // both width and height; e.g. width 1080 with num 3 gives (1080 − 48) / 3 = 344
            // pixels.
            v.setLayoutParams(new AbsListView.LayoutParams((viewGroup.getWidth() - (num + 1) * 12) / num, (viewGroup.getWidth() - (num + 1) * 12) / num));
            v.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }else{
            v = (ImageView)view;
            // Set again on recycled cells so their size tracks the parent's width at this call,
            // not its width when the cell was first built.
            v.setLayoutParams(new AbsListView.LayoutParams((viewGroup.getWidth() - (num + 1) * 12) / num, (viewGroup.getWidth() - (num + 1) * 12) / num));
        }

        Glide.with(context)
                .load(UUtils.getImageUrl(list.get(i)))
                .apply(GlideUtils.defOpts(new CenterRoundTransform(context,5)).override(400,400))
                .into(v);
        return v;
    }
}
