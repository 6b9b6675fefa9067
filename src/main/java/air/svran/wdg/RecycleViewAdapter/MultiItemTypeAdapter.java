/*
 * Binds a caller-owned list to ViewHolder rows and sends row clicks and long clicks to one
 * listener; subclasses create rows in onCreateViewHolder and fill them in convert. mDatas stays
 * the caller's list unless null was passed or Replace swaps it, so list changes show only after a
 * notify call.
 */
package air.svran.wdg.RecycleViewAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import air.svran.wdg.RecycleViewAdapter.base.ViewHolder;

/**
 * RecyclerView adapter over a list the caller keeps (changes to it show after a notify), with
 * row click and long-click callbacks.
 */
public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;
    protected OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Listeners are set again on each bind, and the position is read when the tap happens, so
        // a row moved by inserts or removals reports where it is now, and a row being removed
        // (NO_POSITION) reports nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION)
                    mOnItemClickListener.onItemClick(v, holder, pos);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                // With no listener the long click returns false, so it is not consumed.
                return mOnItemClickListener != null && pos != RecyclerView.NO_POSITION
                        && mOnItemClickListener.onItemLongClick(v, holder, pos);
            }
        });
        convert(holder, mDatas.get(position), position);
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /** Copies the items into the adapter's list (nothing to copy when it is that list). */
    public void ReplaceAll(List<T> datas) {
        // Given the adapter's own list, clearing it would also empty the source, so the copy is
        // skipped; null just clears.
        if (datas != mDatas) {
            mDatas.clear();
            if (datas != null) mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /** Shows the given list itself from now on. */
    public void Replace(List<T> datas) {
        // Unlike ReplaceAll, later changes to the given list show after a notify, and the previous
        // list is left as it is.
        mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    public void removeAll() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
