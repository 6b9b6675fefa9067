package air.svran.wdg.ListViewAdapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one inflated list-row view, tagged with this helper, and caches lookups by view id.
 * Setters return the helper so calls can be chained.
 */
public class BaseAdapterHelper {
    private final SparseArray<View> views;
    public int layoutId;
    private final Context context;
    private int position;
    private final View convertView;

    protected BaseAdapterHelper(Context context, ViewGroup parent, int layoutId, int position) {
        this.context = context;
        this.position = position;
        this.layoutId = layoutId;
        this.views = new SparseArray<View>();
        // Inflated with the parent for its layout params but not attached; the list attaches the
        // row.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get() finds this helper again when the list hands the view back for
        // reuse.
        convertView.setTag(this);
    }

    /**
     * 取得一个新的或回收的实例,并记录position
     *
     * @param context     the context
     * @param convertView the recycled view
     * @param parent      the parent
     * @param layoutId    the layout id
     * @param position    the position
     * @return the adapter helper
     */
    static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new BaseAdapterHelper(context, parent, layoutId, position);
        }
        // convertView must be a view this class inflated, since its tag is read as a helper.
        BaseAdapterHelper existingHelper = (BaseAdapterHelper) convertView.getTag();
        // A view made for another layout lacks the expected ids, so a new one is built.
        if (existingHelper.layoutId != layoutId) {
            return new BaseAdapterHelper(context, parent, layoutId, position);
        }
        // A reused helper keeps its view cache; only the position changes.
        existingHelper.position = position;
        return existingHelper;
    }

    /**
     * 去得View控件
     *
     * @param <T> the generic type
     * @param viewId the view id
     * @return the view
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return retrieveView(viewId);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T retrieveView(int viewId) {
        // findViewById runs once per id per row view. An id missing from the layout caches null,
        // so the search repeats on every call.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 重新设置TextView控件文本
     */
    public BaseAdapterHelper setText(int viewId, String text) {
        // viewId must be in the row layout; otherwise view is null here, and the same holds for
        // every setter below.
        TextView view = retrieveView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * 重新设置ImageView控件图片
     */
    public BaseAdapterHelper setImageResource(int viewId, int imageId) {
        ImageView view = retrieveView(viewId);
        view.setImageResource(imageId);
        return this;
    }

    /**
     * 重新设置控件背景图片
     */
    public BaseAdapterHelper setBackgroundRes(int viewId, int backgroundRes) {
        View view = retrieveView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * 重新设置控件背景
     */
    public BaseAdapterHelper setBackgroundDrawable(int viewId, Drawable drawable) {
        View view = retrieveView(viewId);
        view.setBackground(drawable);
        return this;
    }

    /**
     * 重新设置TextView控件文本颜色
     */
    public BaseAdapterHelper setTextColor(int viewId, int textColor) {
        TextView view = retrieveView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    /**
     * 重新设置TextView控件文本颜色, textColRes is a color resource id.
     */
    public BaseAdapterHelper setTextColorRes(int viewId, int textColRes) {
        TextView view = retrieveView(viewId);
        // textColRes must be a color resource id. A raw color value passed here fails the resource
        // lookup.
        view.setTextColor(context.getResources().getColor(textColRes));
        return this;
    }

    /**
     * 重新设置控件可见性; false gives GONE.
     */
    public BaseAdapterHelper setVisible(int viewId, boolean visible) {
        View view = retrieveView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = retrieveView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /** Retrieve the convertView */
    public View getView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }
}
