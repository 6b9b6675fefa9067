package air.svran.wdg.ListExViewAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps two parallel lists. Index i of dataGroup is a group item, and index i of data is that
 * group's child list. Group and child positions used below index these lists.
 */
public abstract class BaseQuickExAdapter<G, C, H extends BaseExAdapterHelper> extends BaseExpandableListAdapter {

    protected final List<List<C>> data;
    protected final List<G> dataGroup;
    protected final Context context;
    protected int layoutResId;
    protected int layoutChildResId;

    public BaseQuickExAdapter(Context context, int layoutResId, int layoutChildResId) {
        this(context, layoutResId, layoutChildResId, null, null);
    }

    /**
     * Instantiates a new Base quick ex adapter.
     *
     * @param context  the context
     * @param layoutResId the layout id group
     * @param layoutChildResId the layout id child
     * @param data     the data
     */
    public BaseQuickExAdapter(Context context, int layoutResId, int layoutChildResId, List<List<C>> data, List<G> dataGroup) {
        // The outer lists are copied, so later adds or removes on the caller's lists do not reach
        // the adapter. The inner child lists are still shared.
        this.data = null == data ? new ArrayList<List<C>>() : new ArrayList<>(data);
        this.dataGroup = null == dataGroup ? new ArrayList<G>() : new ArrayList<>(dataGroup);
        this.context = context;
        this.layoutResId = layoutResId;
        this.layoutChildResId = layoutChildResId;
    }

    /**
     * add group.
     *
     * @param item the item of the group
     */
    public void addGroup(G item, List<C> data) {
        if (item == null) return;
        // A null child list becomes an empty one, so the two lists stay the same length. A
        // non-null list is stored as given, not copied.
        this.data.add(null==data?new ArrayList<C>():data);
        this.dataGroup.add(item);
        notifyDataSetChanged();
    }

    /**
     * add child.
     *
     * @param item the item of the child
     * @param groupPosition the position of the group
     * @param position the position of the child
     */
    public void addChild(C item, int groupPosition, int position) {
        // Out-of-range group positions are ignored, not thrown. A child position of -1 appends;
        // any other value inserts there and must lie within 0..size.
        if(null == this.data || this.data.size() <= groupPosition || groupPosition < 0 ) return;
        if (item == null) return;
        if( position != -1 )
            this.data.get(groupPosition).add(position, item);
        else
            this.data.get(groupPosition).add(item);
        notifyDataSetChanged();
    }

    /**
     * add group.
     *
     * @param groupData the items of the group
     */
    public void addGroupAll(List<G> groupData, List<List<C>> data) {
        // With null data nothing is added to either list.
        if (data == null || groupData == null) return;
        this.data.addAll(data);
        this.dataGroup.addAll(groupData);
		notifyDataSetChanged();
    }

    /**
     * add child.
     *
     * @param items the items of the child
     * @param groupPosition the position of the group
     */
    public void addAllChild(List<C> items, int groupPosition) {
        if(null == this.data || this.data.size() <= groupPosition || groupPosition < 0 ) return;
        if (items == null) return;
        this.data.get(groupPosition).addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Group replacement.
     *
     * @param oldItems the old items of the group
     * @param newItems the new items of the group
     */
	public void setGroup(List<C> oldItems, List<C> newItems) {
		// indexOf matches by equals(). When no group matches it returns -1, which the other
		// overload ignores.
		int index = this.data.indexOf(oldItems);
		setGroup( index , newItems);
    }

    /**
     * @param groupPosition the position of the group
     * @param newItems the new items of the group
     */
    public void setGroup( int groupPosition, List<C> newItems) {
        // Only negative positions are filtered here. A position at or past the end throws
        // IndexOutOfBoundsException from List.set.
        if( groupPosition < 0  || newItems == null) return ;
        data.set( groupPosition , newItems);
        notifyDataSetChanged();
    }

    /**
     * @param oldItems the old items of the child
     * @param newItems the new items of the child
     * @param groupPosition the position of the group
     */
    public void setChild(C oldItems, C newItems, int groupPosition) {
        if(null == this.data || this.data.size() <= groupPosition || groupPosition < 0 ) return;
        // Matches by equals(). A missing child gives -1, which the overload skips.
        int index = this.data.get(groupPosition).indexOf(oldItems);
        setChild( index , newItems, groupPosition);
	}
	
    /**
     * @param index the position of the child
     * @param item the new items of the child
     * @param groupPosition the position of the group
     */
    public void setChild( int index, C item, int groupPosition ) {
        if(null == this.data || this.data.size() <= groupPosition || groupPosition < 0 ) return;
        if( index < 0 || item == null )
            return ;
        this.data.get(groupPosition).set( index , item );
        notifyDataSetChanged();
    }

    /**
     * Group removed.
     *
     * @param items the items of the group
     */
    public void removeGroup(List<C> items) {
        if (items == null) return;
        // The same index is removed from both lists to keep groups and children aligned. The list
        // is notified even when nothing matched.
        int index = data.indexOf(items);
        if(index >=0 ) {
            data.remove(index);
            dataGroup.remove(index);
        }
        notifyDataSetChanged();
    }

    /**
     * Group removed.
     *
     * @param position the position of the group
     */
    public void removeGroup(int position) {
        // A position at or past the end throws from List.remove.
        if (position < 0) return;
        data.remove(position);
        dataGroup.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Child removed.
     *
     * @param item the items of the child
     * @param groupPosition the position of the group
     */
    public void removeChild(C item, int groupPosition) {
        if(null == this.data || this.data.size() <= groupPosition || groupPosition < 0 ) return;
        if (item == null) return;
        this.data.get(groupPosition).remove(item);
        notifyDataSetChanged();
    }

    /**
     * Child removed.
     *
     * @param position the position of the child
     * @param groupPosition the position of the group
     */
    public void removeChild(int position, int groupPosition) {
        if(null == this.data || this.data.size() <= groupPosition || groupPosition < 0 ) return;
        if (position < 0) return;
        this.data.get(groupPosition).remove(position);
        notifyDataSetChanged();
    }

    /**
     * replace all data parent and child.
     *
     * @param items the items to replace
     */
    public void replaceAll(List<List<C>> items, List<G> itemGroup) {
        if (items == null) return;
        if (data == null) return;
        if ( itemGroup == null) return;
        if (dataGroup == null) return;
			// The equals check also protects against items being this same list: clearing first
			// would empty it before addAll copies it.
			if( !data.equals(items)) {
            data.clear();
				data.addAll(items);
			}
            if( !dataGroup.equals(itemGroup)) {
            dataGroup.clear();
            dataGroup.addAll(itemGroup);
			}
        notifyDataSetChanged();
    }

    /**
     * replace all data Child.
     *
     * @param items the items of child to replace
     * @param groupPosition the position of the group
     */
    public void replaceAllChild(List<C> items, int groupPosition) {
        if(null == this.data || this.data.size() <= groupPosition || groupPosition < 0 ) return;
        if (items == null) return;
        // The equals check avoids clearing a list that is the argument itself, which would leave
        // the group empty.
        if ( !this.data.get(groupPosition).equals(items)) {
            this.data.get(groupPosition).clear();
            this.data.get(groupPosition).addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * pure group 's item replace
     * del and add
     * if items can implement "equal" method, u can easy use "set(int,pos) , removeItem(int)..", and then notifyDataSetChanged.
     */
    public void replaceGroupItemOnly (G item, int position){
        // Remove then add at the same index replaces the item in place. The position must exist.
        dataGroup.remove(position);
        dataGroup.add(position, item);
        notifyDataSetChanged();
    }

    /**
     * Check is contain this item[child data '(maybe App type bean)'] in data
     *
     * @param item the  item
     * @return is null or use condition [maybe dataGroup but data]
     */
    public boolean contains(C item) {
        // data holds child lists, so each group's children are searched.
        for (List<C> children : data) {
            if (children.contains(item)) return true;
        }
        return false;
    }

    /**
     * clear list's data
     */
    public void clear() { data.clear(); dataGroup.clear(); notifyDataSetChanged();}

    /**
     * clear 'data' list[it means child data] at the group position
     *
     * @param position the position of the group
     */
    public void clearGroup(int position) {
        // Keeps the group row and empties its children. An out-of-range position still notifies.
        if(null != this.data && this.data.size() > position && position >= 0 )
            this.data.get(position).clear();
        notifyDataSetChanged();
    }

    /**
     * convert group or child
     * @param helper :contain get or modify views
     * @param data : All child data of the group
     * @param item :child item, null for a group view
     * @param parentItem :group item, null for a child view
     */
    protected abstract void convert(H helper, List<C> data, C item, G parentItem, boolean isLastChild, int groupPosition, int childPosition);

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // -1 as the child position marks a group row for getAdapterHelper.
        final H baseViewHolder = getAdapterHelper(groupPosition, -1, convertView, parent);
        List<C> cList = data.get( groupPosition );
        G g = getGroup( groupPosition );
        baseViewHolder.setAssociatedGroupObject( g );
        // For group rows the boolean argument of convert carries isExpanded; item is null and
        // childPosition is -1.
        convert(baseViewHolder, cList, null, g, isExpanded, groupPosition, -1);
        return baseViewHolder.getGroupView();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final H baseViewHolder = getAdapterHelper(groupPosition, childPosition, convertView, parent);
        List<C> cList = data.get( groupPosition );
        C c = getChild( groupPosition , childPosition );
        baseViewHolder.setAssociatedObject( c );
        // For child rows parentItem is null; implementations can use getGroup(groupPosition) when
        // they need it.
        convert(baseViewHolder, cList, c, null,isLastChild, groupPosition, childPosition);
        return baseViewHolder.getView();
    }

    /**
     * Get a BaseAdapterHelper
     * @param groupPosition  groupPosition
     * @param childPosition  childPosition
     * @param convertView convertView
     * @param parent parent
     * @return BaseAdapterHelper
     * it always use : BaseAdapterHelper.get(context, convertView, parent, layoutChildResId, layoutResId); {@link BaseExAdapterHelper#get(Context context, View convertView, ViewGroup parent, int layoutId, int layoutGId, int position)}
     */
    protected abstract H getAdapterHelper(int groupPosition, int childPosition, View convertView, ViewGroup parent);

    /**
     * The count follows data; dataGroup is expected to hold the same number of entries.
     */
    @Override
    public int getGroupCount() { return null == data ? 0 : data.size(); }

    /**
     * 返回子列表中数据
     * @param groupPosition group
     * @return 子列表
     */
    @Override
    public int getChildrenCount(int groupPosition) { return null == data ? 0 : data.get(groupPosition) == null ? 0 : data.get(groupPosition).size(); }

    /**
     * 返回组别中数据
     * @param groupPosition group
     * @return 组数据
     */
    @Override
    public G getGroup(int groupPosition) { return null == data ? null : dataGroup.get(groupPosition); }

    /**
     * 取出子列表中数据
     * @param groupPosition
     * @param childPosition
     * @return child
     */
    @Override
    public C getChild(int groupPosition, int childPosition) { return null == data ? null : data.get(groupPosition) == null ? null : data.get(groupPosition).get(childPosition); }

    /**
     * The ids are positions, so they change when rows are inserted or removed, even though
     * hasStableIds reports true.
     */
    @Override
    public long getGroupId(int groupPosition) { return groupPosition; }

    @Override
    public long getChildId(int groupPosition, int childPosition) { return childPosition; }

    @Override
    public boolean hasStableIds() { return true; }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) { return true; }

}
