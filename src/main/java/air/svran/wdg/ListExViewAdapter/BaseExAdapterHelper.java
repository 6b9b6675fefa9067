package air.svran.wdg.ListExViewAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Holds one inflated child-row view and one inflated group-row view, both tagged with this helper,
 * and caches lookups by view id separately for each. Setters without the Group suffix act on the
 * child view; Group setters act on the group view.
 */
public class BaseExAdapterHelper {
    private final SparseArray<View> views;
    private final SparseArray<View> viewGroups;
    public int layoutId;
    public int layoutGId;
    private final Context context;
    private int position;
    private View convertView;
    private View convertGroupView;
    Object associatedObject;
    Object associatedGroupObject;

    /**
     * Both layouts are inflated on every construction, so one helper always owns a child view and
     * a group view. Passing false to inflate returns the root unattached; the list attaches it
     * later.
     */
    protected BaseExAdapterHelper(Context context, ViewGroup parent,
                                  int layoutId, int layoutGId, int position) {
        this.context = context;
        this.position = position;
        this.layoutId = layoutId;
        this.layoutGId = layoutGId;

        // 设置一个容器去保存所有的控件
        this.views = new SparseArray<View>();
        // 保存layout
        this.viewGroups = new SparseArray<View>();

        // 生成item的layout
        convertView = LayoutInflater.from(context).inflate(layoutId, parent,
                false);
        // The tag is how get() finds this helper again when the list hands the view back for
        // reuse.
        this.convertView.setTag(this);

        // 生成Group的layout
        convertGroupView = LayoutInflater.from(context).inflate(layoutGId, parent,
                false);
        // The group view carries the same helper, so a recycled group view also leads back here.
        this.convertGroupView.setTag(this);
    }

    /**
     * 取得一个新的或回收的实例,不记录position
     *
     * @param context     the context
     * @param convertView the recycled view
     * @param parent      the parent
     * @param layoutId    the layout id
     * @param layoutGId   the layout id
     * @return the adapter helper
     */
    public static BaseExAdapterHelper get(Context context, View convertView,
                                          ViewGroup parent, int layoutId,
                                          int layoutGId) {
        // -1 marks the position as unknown; getPosition() then throws instead of returning it.
        return get(context, convertView, parent, layoutId, layoutGId, -1);
    }

    /**
     * 取得一个新的或回收的MyViewHolder实例,并且根据传递的position设置了layoutId
     *
     * @param context     the context
     * @param convertView the recycled view
     * @param parent      the parent
     * @param layoutId    the layout id
     * @param layoutGId   the layout id
     * @param position    the position
     * @return the adapter helper
     */
    static BaseExAdapterHelper get(Context context, View convertView,
                                   ViewGroup parent, int layoutId,
                                   int layoutGId, int position) {

        // A null convertView means the list has nothing to recycle, so fresh views are inflated.
        if (convertView == null) {
            return new BaseExAdapterHelper(context, parent, layoutId, layoutGId, position);
        }
        // 不为空时，取得该缓存的view的tag ，然后把里面的数据内容重置，才可以复用
        BaseExAdapterHelper existingHelper = (BaseExAdapterHelper) convertView
                .getTag();
        // The tag is cast without a check, so convertView must be one of the views made here. A
        // helper built for other layout ids would give views that lack the expected ids, so a new
        // one is built.
        if ((existingHelper.layoutId != layoutId) ||
                (existingHelper.layoutGId != layoutGId)) {
            // 如果旧的 layout id和新的不同,则执行新的 MyViewHolder
            return new BaseExAdapterHelper(context, parent, layoutId, layoutGId, position);
        }

        // On reuse only the position changes; the cached views and associated objects stay from
        // the last bind.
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
        // The return type follows the caller's target type. A wrong type fails with
        // ClassCastException at the caller's assignment.
        return retrieveView(viewId);
    }

    /**
     * 去得ViewGroup控件
     *
     * @param <T> the generic type
     * @param viewId the view id
     * @return the view
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getViewGroup(int viewId) {
        // Same lookup as getGroupView(int); both search only the group view.
        return retrieveGroupView(viewId);
    }

    /**
     * 去得ViewGroup控件
     *
     * @param <G> the generic type
     * @param viewId the view id
     * @return the group view
     */
    @SuppressWarnings("unchecked")
    public <G extends View> G getGroupView(int viewId) {
        return retrieveGroupView(viewId);
    }

    /**
     * Looks only inside the child view. A found view is cached by id. If findViewById returns
     * null, null is stored, so the next call for that id searches again.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T retrieveView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = this.convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Same caching as retrieveView, kept in a separate map because the two views can share ids.
     * Searching convertView here would find child-row widgets instead.
     */
    @SuppressWarnings("unchecked")
    protected <G extends View> G retrieveGroupView(int viewId) {
        View view = viewGroups.get(viewId);
        if (view == null) {
            // 在这里一定要记得用上convertGroupView
            view = this.convertGroupView.findViewById(viewId);
            viewGroups.put(viewId, view);
        }
        return (G) view;
    }

    /**
     * 重新设置TextView控件文本
     *
     * @param viewId the view id
     * @param text   the text
     * @return the myview holder
     */
    public BaseExAdapterHelper setText(int viewId,
                                       String text) {
        // A null result from retrieveView, when the id is absent from the child layout, makes this
        // call throw NullPointerException. The same holds for every setter below.
        TextView view = retrieveView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * 重新设置ImageView控件图片
     *
     * @param viewId  the view id
     * @param imageId the image id
     * @return the myview holder
     */
    public BaseExAdapterHelper setImageResource(int viewId,
                                                int imageId) {
        ImageView view = retrieveView(viewId);
        view.setImageResource(imageId);
        return this;
    }

    /**
     * 重新设置控件颜色
     *
     * @param viewId the view id
     * @param color  the color
     * @return the myview holder
     */
    public BaseExAdapterHelper setBackgroundColor(int viewId,
                                                  int color) {
        View view = retrieveView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    /**
     * 重新设置控件背景图片
     *
     * @param viewId   the view id
     * @param backgrId the backgr id
     * @return the myview holder
     */
    public BaseExAdapterHelper setBackgroundRes(int viewId,
                                                int backgrId) {
        View view = retrieveView(viewId);
        view.setBackgroundResource(backgrId);
        return this;
    }

    /**
     * 重新设置TextView控件文本颜色
     *
     * @param viewId    the view id
     * @param textColor the text color
     * @return the myview holder
     */
    public BaseExAdapterHelper setTextColor(int viewId,
                                            int textColor) {
        TextView view = retrieveView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    /**
     * 重新设置TextView控件文本颜色
     *
     * @param viewId     the view id
     * @param textColRes the text col res
     * @return the myview holder
     */
    public BaseExAdapterHelper setTextColorRes(int viewId,
                                               int textColRes) {
        TextView view = retrieveView(viewId);
        // textColRes is a color resource id, turned into a color value here; setTextColor expects
        // the value.
        view.setTextColor(context.getResources().getColor(textColRes));
        return this;
    }

    /**
     * 重新设置ImageView控件图片
     *
     * @param viewId the view id
     * @param drawable the drawable
     * @return the myview holder
     */
    @SuppressLint("NewApi")
    public BaseExAdapterHelper setImageDrawable(int viewId,
                                                Drawable drawable) {
        ImageView view = retrieveView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    /**
     * 重新设置ImageView控件图片
     *
     * @param viewId the view id
     * @param bitmap the bitmap
     * @return the myview holder
     */
    public BaseExAdapterHelper setImageBitmap(int viewId,
                                              Bitmap bitmap) {
        ImageView view = retrieveView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    /**
     * 重新设置控件透明度
     *
     * @param viewId the view id
     * @param value  the value
     * @return the myview holder
     */
    @SuppressLint("NewApi")
    public BaseExAdapterHelper setAlpha(int viewId, float value) {
        // View.setAlpha exists only from API 11. Earlier releases get a zero-length animation held
        // at its end state by fillAfter, which shows the view at the given alpha.
        if (Build.VERSION.SDK_INT >= 11) {
            retrieveView(viewId).setAlpha(value);
        } else {
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            retrieveView(viewId).startAnimation(alpha);
        }

        return this;
    }

    /**
     * 重新设置控件可见性
     *
     * @param viewId  the view id
     * @param visible the visible
     * @return the myview holder
     */
    public BaseExAdapterHelper setVisible(int viewId,
                                                                boolean visible) {
        View view = retrieveView(viewId);
        // false gives GONE, which frees the view's layout space; setInVisible keeps the space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置不可见
     *
     * @param viewId the view id
     * @return the myview holder
     */
    public BaseExAdapterHelper setInVisible(int viewId) {
        View view = retrieveView(viewId);
        view.setVisibility(View.INVISIBLE);
        return this;
    }

    /**
     * 设置不可见
     *
     * @param viewId the view id
     * @param visible the visible
     * @return the myview holder
     */
    public BaseExAdapterHelper setInVisible(int viewId,
                                            boolean visible) {
        View view = retrieveView(viewId);
        // The flag is inverted compared with setVisible: true hides the view as INVISIBLE, false
        // shows it.
        view.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        return this;
    }

    /**
     * 重新设置控件使能状态
     *
     * @param viewId  the view id
     * @param enabled the enabled
     * @return the myview holder
     */
    public BaseExAdapterHelper setEnabled(int viewId,
                                            boolean enabled) {
        View view = retrieveView(viewId);
        view.setEnabled(enabled);
        return this;
    }

    /**
     * 将控件的linkers属性设置为true
     *
     * @param viewId the view id
     * @return the myview holder
     */
    public BaseExAdapterHelper linkify(int viewId) {
        TextView view = retrieveView(viewId);
        // Linkify.ALL scans the current text for web, email, phone and map patterns. Set the text
        // before calling this, or the links are lost.
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    /**
     * 设置控件的字体并开启亚像素文本渲染
     *
     * @param viewId the view id
     * @param typeface the typeface
     * @return the myview holder
     */
    public BaseExAdapterHelper setTypeface(int viewId, Typeface typeface) {
        TextView view = retrieveView(viewId);
        view.setTypeface(typeface);
        // OR keeps the paint flags already set and only adds subpixel rendering.
        view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        return this;
    }

    /**
     * 设置控件的字体并开启亚像素文本渲染
     *
     * @param typeface the typeface
     * @param viewIds the view ids
     * @return the myview holder
     */
    public BaseExAdapterHelper setTypeface(Typeface typeface, int... viewIds) {
        // An empty viewIds array changes nothing.
        for (int viewId : viewIds) {
            TextView view = retrieveView(viewId);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    /**
     * 修改进度条的进度
     *
     * @param viewId   the view id
     * @param progress the progress
     * @return the myview holder
     */
    public BaseExAdapterHelper setProgress(int viewId, int progress) {
        ProgressBar view = retrieveView(viewId);
        view.setProgress(progress);
        return this;
    }

    /**
     * 修改进度条的进度和进度最大值
     *
     * @param viewId   the view id
     * @param progress the progress
     * @param max      the max
     * @return the myview holder
     */
    public BaseExAdapterHelper setProgress(int viewId, int progress, int max) {
        ProgressBar view = retrieveView(viewId);
        // Max is set first because ProgressBar clamps progress to the current max. Example: with
        // max 100, progress 150 and max 200 would end at 100 if the order were reversed.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    /**
     * 设置进度条的最大进度值
     *
     * @param viewId the view id
     * @param max    the max
     * @return the myview holder
     */
    public BaseExAdapterHelper setMax(int viewId, int max) {
        ProgressBar view = retrieveView(viewId);
        view.setMax(max);
        return this;
    }

    /**
     * 设置评价星级
     *
     * @param viewId the view id
     * @param rating the rating
     * @return the myview holder
     */
    public BaseExAdapterHelper setRating(int viewId, float rating) {
        RatingBar view = retrieveView(viewId);
        view.setRating(rating);
        return this;
    }

    /**
     * 设置评价星级和最大值
     *
     * @param viewId    the view id
     * @param rating    the rating
     * @param maxRating the max rating
     * @return the myview holder
     */
    public BaseExAdapterHelper setRating(int viewId, float rating,
                                                               int maxRating) {
        RatingBar view = retrieveView(viewId);
        // As with setProgress, max goes first so the rating is not clamped to the old max.
        view.setMax(maxRating);
        view.setRating(rating);
        return this;
    }

    /**
     * 设置tag
     *
     * @param viewId the view id
     * @param tag    the tag
     * @return the myview holder
     */
    public BaseExAdapterHelper setTag(int viewId, Object tag) {
        View view = retrieveView(viewId);
        view.setTag(tag);
        return this;
    }

    /**
     * 设置tag
     *
     * @param viewId the view id
     * @param key    the key
     * @param tag    the tag
     * @return the myview holder
     */
    public BaseExAdapterHelper setTag(int viewId, int key,
                                                            Object tag) {
        View view = retrieveView(viewId);
        view.setTag(key, tag);
        return this;
    }

    /**
     * 设置控件的选中状态
     *
     * @param viewId the view id
     * @param checked the checked
     * @return the myview holder
     */
    public BaseExAdapterHelper setChecked(int viewId,
                                              boolean checked) {
        // The view at viewId must implement Checkable, or this cast throws ClassCastException.
        Checkable view = retrieveView(viewId);
        view.setChecked(checked);
        return this;
    }

    /**
     * 设置适配器
     *
     * @param viewId the view id
     * @param adapter the adapter
     * @return the myview holder
     */
    public BaseExAdapterHelper setAdapter(int viewId, Adapter adapter) {
        // The view must be an AdapterView; the raw type accepts any adapter.
        AdapterView view = retrieveView(viewId);
        view.setAdapter(adapter);
        return this;
    }

    /**
     * 设置点击事件
     *
     * @param viewId the view id
     * @param listener the listener
     * @return the myview holder
     */
    public BaseExAdapterHelper setOnClickListener(int viewId,
                                                                        View.OnClickListener listener) {
        View view = retrieveView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置触摸事件
     *
     * @param viewId the view id
     * @param listener the listener
     * @return the myview holder
     */
    public BaseExAdapterHelper setOnTouchListener(int viewId,
                                                                        View.OnTouchListener listener) {
        View view = retrieveView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    /**
     * 设置长按事件
     *
     * @param viewId the view id
     * @param listener the listener
     * @return the myview holder
     */
    public BaseExAdapterHelper setOnLongClickListener(int viewId,
                                                                            View.OnLongClickListener listener) {
        View view = retrieveView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    /**
     * 重新设置TextView控件文本Group
     *
     * @param viewId the view id
     * @param text   the text
     * @return the text group
     */
    public BaseExAdapterHelper setTextGroup(int viewId,
                                              String text) {
        TextView view = retrieveGroupView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * 重新设置ImageView控件图片 Group
     *
     * @param viewId  the view id
     * @param imageId the image id
     * @return the image resource group
     */
    public BaseExAdapterHelper setImageResourceGroup(int viewId,
                                                       int imageId) {
        ImageView view = retrieveGroupView(viewId);
        view.setImageResource(imageId);
        return this;
    }

    /**
     * 重新设置控件颜色 Group
     *
     * @param viewId the view id
     * @param color  the color
     * @return the background color group
     */
    public BaseExAdapterHelper setBackgroundColorGroup(int viewId,
                                                         int color) {
        View view = retrieveGroupView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    /**
     * 重新设置控件背景图片 Group
     *
     * @param viewId   the view id
     * @param backgrId the backgr id
     * @return the background res group
     */
    public BaseExAdapterHelper setBackgroundResGroup(int viewId,
                                                       int backgrId) {
        View view = retrieveGroupView(viewId);
        view.setBackgroundResource(backgrId);
        return this;
    }

    /**
     * 重新设置TextView控件文本颜色Group
     *
     * @param viewId    the view id
     * @param textColor the text color
     * @return the text color group
     */
    public BaseExAdapterHelper setTextColorGroup(int viewId,
                                                   int textColor) {
        TextView view = retrieveGroupView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    /**
     * 重新设置TextView控件文本颜色 Group
     *
     * @param viewId     the view id
     * @param textColRes the text col res
     * @return the text color res group
     */
    public BaseExAdapterHelper setTextColorResGroup(int viewId,
                                                      int textColRes) {
        TextView view = retrieveGroupView(viewId);
        view.setTextColor(context.getResources().getColor(textColRes));
        return this;
    }

    /**
     * 重新设置ImageView控件图片 Group
     *
     * @param viewId the view id
     * @param drawable the drawable
     * @return the image drawable group
     */
    @SuppressLint("NewApi")
    public BaseExAdapterHelper setImageDrawableGroup(int viewId,
                                                       Drawable drawable) {
        ImageView view = retrieveGroupView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    /**
     * 重新设置ImageView控件图片 Group
     *
     * @param viewId the view id
     * @param bitmap the bitmap
     * @return the image bitmap group
     */
    public BaseExAdapterHelper setImageBitmapGroup(int viewId,
                                                     Bitmap bitmap) {
        ImageView view = retrieveGroupView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    /**
     * 重新设置控件透明度 Group
     *
     * @param viewId the view id
     * @param value  the value
     * @return the alpha group
     */
    @SuppressLint("NewApi")
    public BaseExAdapterHelper setAlphaGroup(int viewId, float value) {
        // Same API 11 split as setAlpha, applied to the group view.
        if (Build.VERSION.SDK_INT >= 11) {
            retrieveGroupView(viewId).setAlpha(value);
        } else {
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            retrieveGroupView(viewId).startAnimation(alpha);
        }

        return this;
    }

    /**
     * 重新设置控件可见性 Group
     *
     * @param viewId  the view id
     * @param visible the visible
     * @return the visible group
     */
    public BaseExAdapterHelper setVisibleGroup(int viewId,
                                                 boolean visible) {
        View view = retrieveGroupView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置不可见 Group
     *
     * @param viewId the view id
     * @return the in visible group
     */
    public BaseExAdapterHelper setInVisibleGroup(int viewId) {
        View view = retrieveGroupView(viewId);
        view.setVisibility(View.INVISIBLE);
        return this;
    }

    /**
     * 设置控件获取焦点状态 Group
     *
     * @param viewId the view id
     * @param focusable the focusable
     * @return the focusable group
     */
    public BaseExAdapterHelper setFocusableGroup(int viewId,
                                                   boolean focusable) {
        View view = retrieveGroupView(viewId);
        view.setFocusable(focusable);
        return this;
    }

    /**
     * 重新设置控件使能状态 Group
     *
     * @param viewId  the view id
     * @param enabled the enabled
     * @return the enabled group
     */
    public BaseExAdapterHelper setEnabledGroup(int viewId,
                                                 boolean enabled) {
        View view = retrieveGroupView(viewId);
        view.setEnabled(enabled);
        return this;
    }

    /**
     * 将控件的linkers属性设置为true Group
     *
     * @param viewId the view id
     * @return the myview holder
     */
    public BaseExAdapterHelper linkifyGroup(int viewId) {
        TextView view = retrieveGroupView(viewId);
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    /**
     * 设置控件的字体并开启亚像素文本渲染 Group
     *
     * @param viewId the view id
     * @param typeface the typeface
     * @return the myview holder
     */
    public BaseExAdapterHelper setTypefaceGroup(int viewId, Typeface typeface) {
        TextView view = retrieveGroupView(viewId);
        view.setTypeface(typeface);
        // Keeps existing paint flags and adds subpixel rendering.
        view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        return this;
    }

    /**
     * 设置控件的字体并开启亚像素文本渲染 Group
     *
     * @param typeface the typeface
     * @param viewIds the view ids
     * @return the myview holder
     */
    public BaseExAdapterHelper setTypefaceGroup(Typeface typeface, int... viewIds) {
        for (int viewId : viewIds) {
            TextView view = retrieveGroupView(viewId);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    /**
     * 修改进度条的进度 Group
     *
     * @param viewId   the view id
     * @param progress the progress
     * @return the progress group
     */
    public BaseExAdapterHelper setProgressGroup(int viewId, int progress) {
        ProgressBar view = retrieveGroupView(viewId);
        view.setProgress(progress);
        return this;
    }

    /**
     * 修改进度条的进度和进度最大值 Group
     *
     * @param viewId   the view id
     * @param progress the progress
     * @param max      the max
     * @return the progress group
     */
    public BaseExAdapterHelper setProgressGroup(int viewId, int progress, int max) {
        ProgressBar view = retrieveGroupView(viewId);
        // Max first, so progress is not clamped to the old max.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    /**
     * 设置进度条的最大进度值 Group
     *
     * @param viewId the view id
     * @param max    the max
     * @return the max group
     */
    public BaseExAdapterHelper setMaxGroup(int viewId, int max) {
        ProgressBar view = retrieveGroupView(viewId);
        view.setMax(max);
        return this;
    }

    /**
     * 设置评价星级 Group
     *
     * @param viewId the view id
     * @param rating the rating
     * @return the rating group
     */
    public BaseExAdapterHelper setRatingGroup(int viewId, float rating) {
        RatingBar view = retrieveGroupView(viewId);
        view.setRating(rating);
        return this;
    }

    /**
     * 设置评价星级和最大值 Group
     *
     * @param viewId    the view id
     * @param rating    the rating
     * @param maxRating the max rating
     * @return the rating group
     */
    public BaseExAdapterHelper setRatingGroup(int viewId, float rating,
                                                int maxRating) {
        RatingBar view = retrieveGroupView(viewId);
        // Max first, so the rating is not clamped to the old max.
        view.setMax(maxRating);
        view.setRating(rating);
        return this;
    }

    /**
     * 设置tag Group
     *
     * @param viewId the view id
     * @param tag    the tag
     * @return the tag group
     */
    public BaseExAdapterHelper setTagGroup(int viewId, Object tag) {
        View view = retrieveGroupView(viewId);
        view.setTag(tag);
        return this;
    }

    /**
     * 设置tag Group
     *
     * @param viewId the view id
     * @param key    the key
     * @param tag    the tag
     * @return the tag group
     */
    public BaseExAdapterHelper setTagGroup(int viewId, int key, Object tag) {
        View view = retrieveGroupView(viewId);
        view.setTag(key, tag);
        return this;
    }

    /**
     * 设置控件的选中状态 Group
     *
     * @param viewId the view id
     * @param checked the checked
     * @return the checked group
     */
    public BaseExAdapterHelper setCheckedGroup(int viewId,
                                                 boolean checked) {
        Checkable view = retrieveGroupView(viewId);
        view.setChecked(checked);
        return this;
    }

    /**
     * 设置适配器 Group
     *
     * @param viewId the view id
     * @param adapter the adapter
     * @return the adapter group
     */
    public BaseExAdapterHelper setAdapterGroup(int viewId, Adapter adapter) {
        AdapterView view = retrieveGroupView(viewId);
        view.setAdapter(adapter);
        return this;
    }

    /**
     * 设置点击事件 Group
     *
     * @param viewId the view id
     * @param listener the listener
     * @return the on click listener group
     */
    public BaseExAdapterHelper setOnClickListenerGroup(int viewId,
                                                         View.OnClickListener listener) {
        View view = retrieveGroupView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置触摸事件 Group
     *
     * @param viewId the view id
     * @param listener the listener
     * @return the on touch listener group
     */
    public BaseExAdapterHelper setOnTouchListenerGroup(int viewId,
                                                         View.OnTouchListener listener) {
        View view = retrieveGroupView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    /**
     * 设置长按事件 Group
     *
     * @param viewId the view id
     * @param listener the listener
     * @return the on long click listener group
     */
    public BaseExAdapterHelper setOnLongClickListenerGroup(int viewId,
                                                             View.OnLongClickListener listener) {
        View view = retrieveGroupView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    /**
     * 取得一个回调id的view
     *
     * @return the view
     */
    public View getView() {
        // The inflated child-row view; getChildView returns it to the list.
        return convertView;
    }

    /**
     * 取一个回调id的Group view
     *
     * @return the Group view
     */
    public View getGroupView() {
        // The inflated group-row view; getGroupView returns it to the list.
        return convertGroupView;
    }

    /**
     * 取出这个View的位置在listview, gridview等
     *
     * @return the view position
     */
    public int getPosition() {
        // -1 is the value from get() without a position. It throws so the marker is never mistaken
        // for a real row.
        if (position == -1) {
            throw new IllegalStateException(
                    "Use BaseAdapterHelper constructor "
                            + "with position if you need to retrieve the position.");
        }
        return position;
    }

    /**
     * 取得与此MyViewHolder相关的对象,忘了叫它getTag。
     *
     * @return the associated object
     */
    public Object getAssociatedObject() {
        return associatedObject;
    }

    /**
     * 取得与此MyViewHolder相关的Group对象
     *
     * @return the associated Group object
     */
    public Object getAssociatedGroupObject() {
        return associatedGroupObject;
    }

    /**
     * 设置与此MyViewHolder相关的对象,忘了叫它setTag
     *
     * @param associatedObject the associated object
     */
    public void setAssociatedObject(Object associatedObject) {
        this.associatedObject = associatedObject;
    }

    /**
     * 设置与此MyViewHolder相关的Group对象
     *
     * @param associatedGroupObject the associated Group object
     */
    public void setAssociatedGroupObject(Object associatedGroupObject) {
        this.associatedGroupObject = associatedGroupObject;
    }
}
