/*
 * Shows a grid of picked image or video paths with a trailing add cell, lets the user delete
 * entries, and passes add, click, delete and image-loading events to a listener. The constructor
 * reads XML attributes, then loadViews finds the RecyclerView and sets its layout manager, and
 * loadDatas attaches the adapter; loadDatas must run second because it needs the RecyclerView that
 * loadViews found. Cell counts and binding read the shared photoFiles list and the flags
 * maxFileCount, onlyShow and canDelete directly, so each public method that changes the list calls
 * notifyDataSetChanged. Paths are stored as strings, and File lists are converted on the way in
 * and out.
 */
package air.svran.wdg.picselected;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SvranPicSelectedView extends LinearLayout {
    private RecyclerView svran_pic_selected_list;
    /**
     * ARGB hint color; the constructor replaces it with the SPS_AddHintTextColor attribute, which
     * defaults to opaque white, so this initial red never survives construction.
     */
    int addTextColor=0xffff0000;
    /**
     * Backing list read live by the adapter on every count and bind, so a change to it needs a
     * notifyDataSetChanged call before it shows.
     */
    private List<String> photoFiles=new ArrayList<>();
    /**
     * Cap on stored paths and on cell count; the constructor replaces 12 with the attribute value
     * or Integer.MAX_VALUE, and single mode forces it to 1.
     */
    private int maxFileCount=12;
    private PicAdapter adapter;
    private int spanCount=3;
    private CharSequence addText;
    /**
     * Hint size in pixels as returned by getDimension; the -1 default, or any value not above 0,
     * leaves the layout's own size.
     */
    private float addTextSize;
    private boolean singleMode=false;
    private boolean onlyShow=false;
    private int addDrawableRes=android.R.drawable.ic_menu_add;
    private int delDrawableRes=android.R.drawable.ic_delete;
    private Context context;
    /**
     * -1 means no background; the add cell applies it only when the id is above 0.
     */
    private int addBackGroundRes=-1;
    private SvranPicSelectedView.onPicChangeListener picChange;
    private boolean canDelete=true;

    public SvranPicSelectedView(Context context) {
        this(context,null);
    }
    public SvranPicSelectedView(Context context,AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SvranPicSelectedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context=context;
        LayoutInflater.from(context).inflate(R.layout.svran_pic_selected,this);
        TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.SvranPicSelectedView);

        maxFileCount=typedArray.getInt(R.styleable.SvranPicSelectedView_SPS_MaxPic,Integer.MAX_VALUE);
        addDrawableRes=typedArray.getResourceId(R.styleable.SvranPicSelectedView_SPS_AddIcon,android.R.drawable.ic_menu_add);
        addBackGroundRes=typedArray.getResourceId(R.styleable.SvranPicSelectedView_SPS_AddBackGround,-1);
        delDrawableRes=typedArray.getResourceId(R.styleable.SvranPicSelectedView_SPS_DelIcon,android.R.drawable.ic_delete);
        singleMode=typedArray.getBoolean(R.styleable.SvranPicSelectedView_SPS_single,false);
        onlyShow=typedArray.getBoolean(R.styleable.SvranPicSelectedView_SPS_OnlyShow,false);
        addText=typedArray.getText(R.styleable.SvranPicSelectedView_SPS_AddHint);
        addTextSize=typedArray.getDimension(R.styleable.SvranPicSelectedView_SPS_AddHintTextSize,-1);
        addTextColor=typedArray.getColor(R.styleable.SvranPicSelectedView_SPS_AddHintTextColor,0xFFFFFFFF);
        spanCount=typedArray.getInt(R.styleable.SvranPicSelectedView_SPS_spanCount,3);
        canDelete=typedArray.getBoolean(R.styleable.SvranPicSelectedView_SPS_canDelete,true);
        // Single mode overrides any SPS_MaxPic value, so a single-mode view starts with a cap of
        // 1.
        if(singleMode){maxFileCount=1;}
        typedArray.recycle();
        loadViews();
        loadDatas();
    }


    private void loadDatas(){
        adapter=new PicAdapter();
        svran_pic_selected_list.setAdapter(adapter);
    }

    private void loadViews(){
        svran_pic_selected_list=findViewById(R.id.svran_pic_selected_list);
        // A span count of 0 or less falls back to 3 columns, and vertical scrolling is turned off
        // so the grid never scrolls by itself.
        svran_pic_selected_list.setLayoutManager(new GridLayoutManager(context,spanCount<=0?3:spanCount){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }
    /**
     * An index outside 0..size-1 is ignored rather than thrown on; unlike the cell's delete
     * button, this does not call onDelPhoto.
     */
    public void removeIndex(int removeIndex){
        if(photoFiles!=null&&removeIndex>=0&&removeIndex<photoFiles.size()){
            photoFiles.remove(removeIndex);
            if(adapter!=null){
                // A full refresh: at the cap the cell count stays the same, and later cells hold
                // positions captured at bind time.
                this.adapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Leaves only the add cell, or no cells when onlyShow is set; uses the adapter created in the
     * constructor.
     */
    public void removeAll(){
        if(photoFiles!=null){
            photoFiles.clear();
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Builds a new File for every stored path, whether or not it exists.
     */
    public List<File> getPhotoFiles() {
        List<File> vFiles=new ArrayList<>();
        if(photoFiles!=null) {

            for(int i=0;i<photoFiles.size();i++){
                vFiles.add(new File(photoFiles.get(i)));
            }
        }
        return vFiles;
    }
    /**
     * Like getPhotoFiles but keeps only paths that exist on the local file system, so URLs and
     * deleted files are dropped.
     */
    public List<File> getPhotosFileOnly() {
        List<File> vFiles=new ArrayList<>();
        if(photoFiles!=null) {

            for(int i=0;i<photoFiles.size();i++){
                if(new File(photoFiles.get(i)).exists()){
                    vFiles.add(new File(photoFiles.get(i)));
                }
            }
        }
        return vFiles;
    }

    /**
     * Returns the live backing list, not a copy; edits made through it reach the grid only at the
     * next notifyDataSetChanged.
     */
    public List<String> getPhotoPaths() {
        if(photoFiles==null){photoFiles=new ArrayList<>();}
        return photoFiles;
    }

    /**
     * In single mode the current entry is replaced. Copying stops at the cap: with maxFileCount 3
     * and 2 paths held, passing 4 files adds only the first.
     */
    public void addPhotoFiles(List<File> vFiles){
        if(vFiles==null){return;}
        if(photoFiles==null){photoFiles=new ArrayList<>();}
        if(singleMode){photoFiles.clear();}
        for(int i=0;i<vFiles.size()&&photoFiles.size()< maxFileCount;i++){
            photoFiles.add(vFiles.get(i).getPath());
        }
        if(adapter!=null){this.adapter.notifyDataSetChanged();}
    }

    /**
     * Same rules as addPhotoFiles; entries are not checked for null or duplicates.
     */
    public void addPhotosPath(List<String> photosPaths) {
        if(photosPaths==null){return;}
        if(photoFiles==null){photoFiles=new ArrayList<>();}
        if(singleMode){photoFiles.clear();}
        for(int i=0;i<photosPaths.size()&&photoFiles.size()< maxFileCount;i++){
            photoFiles.add(photosPaths.get(i));
        }
        if(adapter!=null){this.adapter.notifyDataSetChanged();}
    }
    /**
     * At the cap the file is dropped silently; in single mode the previous entry is cleared first.
     */
    public void addPhoto(File photo){
        if(photo==null){return;}
        if(photoFiles==null){photoFiles=new ArrayList<>();}
        if(singleMode){photoFiles.clear();}
        if(photoFiles.size()< maxFileCount){
            photoFiles.add(photo.getPath());
        }
        if(adapter!=null){this.adapter.notifyDataSetChanged();}
    }
    /**
     * String counterpart of addPhoto(File) with the same rules.
     */
    public void addPhoto(String imagePath) {
        if(imagePath==null){return;}
        if(photoFiles==null){photoFiles=new ArrayList<>();}
        if(singleMode){photoFiles.clear();}
        if(photoFiles.size()< maxFileCount){
            photoFiles.add(imagePath);
        }
        if(adapter!=null){this.adapter.notifyDataSetChanged();}
    }

    public boolean isOnlyShow() {
        return onlyShow;
    }

    /**
     * The refresh is needed because onlyShow changes the cell count and whether the add cell and
     * delete icons appear.
     */
    public void setOnlyShow(boolean onlyShow) {
        this.onlyShow = onlyShow;
        if(adapter!=null){adapter.notifyDataSetChanged();}
    }

    /**
     * Not a plain getter: it recomputes singleMode from the cap, so after setMaxFileCount(1) it
     * reports true, and after a larger cap it reports false, which also changes what the delete
     * button removes.
     */
    public boolean isSingleMode() {
        singleMode=(maxFileCount==1);return singleMode;
    }

    /**
     * Turning single mode off does not restore the earlier cap.
     */
    public void setSingleMode(boolean singleMode) {
        this.singleMode = singleMode;
        // Turning single mode on caps the list at 1; the adapter is not refreshed here.
        if(singleMode){maxFileCount=1;}
    }

    /**
     * These styling setters do not refresh the adapter, so changes appear only when cells are next
     * bound.
     */
    public void setAddTextSize(float addTextSize) {
        this.addTextSize = addTextSize;
    }

    public void setAddTextColor(int addTextColor) {
        this.addTextColor = addTextColor;
    }

    public CharSequence getAddText() {
        return addText;
    }

    public void setAddText(CharSequence addButton_text) {
        this.addText = addButton_text;
    }

    public void setAddBackGroundRes(int addBackGroundRes) {
        this.addBackGroundRes = addBackGroundRes;
    }

    /**
     * No refresh or trimming: if the cap drops below the current size, the extra paths stay
     * stored, but getItemCount then shows only the first maxFileCount of them and no add cell.
     */
    public void setMaxFileCount(int maxFileCount) {
        this.maxFileCount = maxFileCount;
    }

    public int getMaxFileCount() {
        return maxFileCount;
    }

    public void setAddDrawableRes(int addDrawableRes) {
        this.addDrawableRes = addDrawableRes;
    }

    public void setDelDrawableRes(int delDrawableRes) {
        this.delDrawableRes = delDrawableRes;
    }

    public onPicChangeListener getPicChangeListener() {
        return picChange;
    }

    /**
     * Both setters fill the same single slot, so a later call replaces the earlier listener.
     */
    public void setPicChangeListener(onPicChangeListener picChange) {
        this.picChange = picChange;
    }
    public void setOnPicChangeListener(onPicChangeListener picChange) {
        this.picChange = picChange;
    }

    /**
     * Returns early when the value is unchanged, avoiding a needless full redraw.
     */
    public void setCanDelete(boolean canDelete) {
        if(canDelete==this.canDelete){return;}
        this.canDelete = canDelete;
        if(adapter!=null){adapter.notifyDataSetChanged();}
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    /**
     * Holds the views of one grid cell so binding does not repeat findViewById lookups.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView svran_picSelected_img,svran_picSelected_del;
        private TextView svran_picSelected_hint;
        private View svran_picSelected_video_icon;
        public View rootView;
        public ViewHolder(View itemView) {
            super(itemView);
            rootView=itemView;
            svran_picSelected_img=itemView.findViewById(R.id.svran_picSelected_img);
            svran_picSelected_del=itemView.findViewById(R.id.svran_picSelected_del);
            svran_picSelected_hint=itemView.findViewById(R.id.svran_picSelected_hint);
            svran_picSelected_video_icon=itemView.findViewById(R.id.svran_picSelected_video_icon);
        }
    }

    /**
     * Builds one cell per stored path plus an optional trailing add cell; all decisions read the
     * outer view's fields at bind time.
     */
    private class PicAdapter extends RecyclerView.Adapter<ViewHolder>{

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        /**
         * Example with maxFileCount 3: 0 paths give 1 cell (add only), 2 paths give 3 (two photos
         * plus add), 3 or more give 3 with no add cell. With onlyShow, 2 paths give 2. The layout
         * editor preview shows one sample cell.
         */
        @Override
        public int getItemCount() {
            if(isInEditMode()){return 1;}
            if(photoFiles!=null&& photoFiles.size()>= maxFileCount){
                return maxFileCount;
            }
            if(onlyShow){
                return photoFiles==null?0: photoFiles.size();
            }
            return photoFiles!=null? photoFiles.size() +1: 1;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_svran_pic_selected,parent,false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Holders are recycled between add and photo cells, so the video icon is hidden before
            // each bind.
            holder.svran_picSelected_video_icon.setVisibility(View.GONE);
            holder.svran_picSelected_hint.setText(addText);
            if(addTextSize>0){holder.svran_picSelected_hint.setTextSize(TypedValue.COMPLEX_UNIT_PX,addTextSize);}
            // Only a color of 0 (fully transparent) is left unapplied.
            if(addTextColor!=0){holder.svran_picSelected_hint.setTextColor(addTextColor);}
            holder.svran_picSelected_del.setImageResource(delDrawableRes);
            // A cell shows a photo when the grid is display-only, when it is not the last cell, or
            // when the list is full; otherwise it is the add cell. With max 3 and 2 paths,
            // positions 0 and 1 are photos and 2 is the add cell.
            if(onlyShow||position!=adapter.getItemCount()-1||photoFiles.size()>= maxFileCount){
                holder.svran_picSelected_hint.setVisibility(isInEditMode()?VISIBLE:GONE);
                if(isInEditMode()){
                    holder.svran_picSelected_img.setBackgroundResource(addBackGroundRes);
                }else {
                    // Clears any add-cell background left on a recycled view.
                    holder.svran_picSelected_img.setBackgroundColor(Color.parseColor("#00000000"));
                    // A listener takes over loading completely; without one, Glide loads the path
                    // string directly with center crop.
                    if(picChange!=null){
                        picChange.onImgLoad(context,photoFiles.get(position),position,holder.svran_picSelected_img);
                    }else
                        Glide.with(context).load(photoFiles.get(position)).apply(new RequestOptions().centerCrop()).into(holder.svran_picSelected_img);
                    // Video detection is by file extension only, case-insensitive; matching paths
                    // show the video icon.
                    String path=photoFiles.get(position).toLowerCase();
                    if(path.endsWith(".3gp")||path.endsWith(".mp4")||path.endsWith(".avi")){
                        holder.svran_picSelected_video_icon.setVisibility(View.VISIBLE);
                    }
                }
            }else {
                holder.svran_picSelected_img.setImageResource(addDrawableRes);
                holder.svran_picSelected_hint.setVisibility(VISIBLE);
                if(addBackGroundRes>0){
                    holder.svran_picSelected_img.setBackgroundResource(addBackGroundRes);
                }
            }

            // The delete icon is hidden in display-only mode, on the add cell, and when deleting
            // is disabled.
            holder.svran_picSelected_del.setVisibility(onlyShow||(position==adapter.getItemCount()-1&&photoFiles.size()<maxFileCount)||!canDelete?GONE:VISIBLE);
            // In the editor preview the delete icon always shows, dimmed to half opacity when
            // deleting is off.
            if(isInEditMode()){
                holder.svran_picSelected_del.setVisibility(VISIBLE);
                holder.svran_picSelected_del.setAlpha(canDelete?1:0.5f);
            }
            // position is captured at bind time; each removal here calls notifyDataSetChanged so
            // every cell rebinds with current positions. The listener is called before removal, so
            // the path it receives is still in the list.
            holder.svran_picSelected_del.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(picChange!=null){picChange.onDelPhoto(photoFiles.get(position),position);}
                    if(photoFiles!=null){
                        // In single mode, a delete clears the whole list rather than one entry.
                        if(singleMode){
                            photoFiles.clear();
                            notifyDataSetChanged();
                        }else {
                            photoFiles.remove(position);
                            notifyDataSetChanged();
                        }
                    }
                }
            });
            // Same add-cell test as binding: the last cell, when the list is not full and not
            // display-only, passes the live list to onAddPhotoClick; any other cell reports
            // onPhotoClick.
            holder.svran_picSelected_img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!onlyShow&&position==adapter.getItemCount()-1&& maxFileCount >photoFiles.size()){
                        if(picChange!=null){picChange.onAddPhotoClick(photoFiles);}
                    }else if(picChange!=null){
                        picChange.onPhotoClick(photoFiles.get(position),position,holder.svran_picSelected_img);
                    }
                }
            });
        }

    }
    /**
     * Callbacks the view raises; when a listener is set, onImgLoad replaces the built-in Glide
     * loading.
     */
    public interface onPicChange{
        void onAddPhotoClick(List<String> photoPathList);
        void onDelPhoto(String path,int position);
        void onPhotoClick(String path,int position,ImageView imageView);
        void onImgLoad(Context context, String path, int position, ImageView imageView);
    }
    /**
     * The view stores this class rather than the interface, so callers subclass it and override
     * what they need; only onImgLoad has a non-empty default.
     */
    public static class onPicChangeListener implements onPicChange {
        @Override
        public void onAddPhotoClick(List<String> photoPathList) {}
        @Override
        public void onDelPhoto(String path, int position) {}
        @Override
        public void onPhotoClick(String path, int position,ImageView imageView) {}
        @Override
        public void onImgLoad(Context context, String path, int position, ImageView imageView) {
            // Paths starting with http in any case, https included, load as URLs; anything else
            // loads as a local File.
            if(path.toLowerCase().startsWith("http")){
                Glide.with(context).load(path).apply(new RequestOptions().centerCrop()).into(imageView);
            }else
                Glide.with(context).load(new File(path)).apply(new RequestOptions().centerCrop()).into(imageView);
        }
    }
}
