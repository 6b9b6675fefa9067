package air.svran.wdg.ListExViewAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class QuickExAdapter<G, C> extends BaseQuickExAdapter<G, C, BaseExAdapterHelper> {
    public QuickExAdapter(Context context, int layoutId, int layoutChildId){
        super(context, layoutId, layoutChildId);
    }
    /**
     * Instantiates a new QuickEx adapter.
     *
     * @param context  the context
     * @param layoutId group id
     * @param layoutChildId child id
     * @param data     the data
     */
    public QuickExAdapter(Context context, int layoutId,int layoutChildId, List<List<C>> data, List<G> dataGroup) {
        super(context, layoutId, layoutChildId, data, dataGroup);
    }

    @Override
    protected BaseExAdapterHelper getAdapterHelper(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        // The child layout goes in as layoutId and the group layout as layoutGId, matching how the
        // helper names them. groupPosition is stored as the helper's position for both group and
        // child rows.
        return BaseExAdapterHelper.get(context, convertView, parent, layoutChildResId, layoutResId, groupPosition);
    }
}
