package air.svran.wdg.RecycleViewAdapter;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

import air.svran.wdg.RecycleViewAdapter.base.ViewHolder;

/**
 * RecyclerView adapter whose rows all use one layout; subclasses fill a row in convert.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    protected final int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
    }

    /**
     * viewType is ignored, so every row inflates mLayoutId whatever getItemViewType returns.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(mContext, parent, mLayoutId);
    }
}
