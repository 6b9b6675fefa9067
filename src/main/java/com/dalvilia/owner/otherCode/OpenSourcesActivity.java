/*
 * Lists the third-party libraries the app uses, each with name, author, description and web
 * address, and opens the tapped entry's page in WebInfoActivity. The entries are a fixed in-memory
 * list of OpenSourcesBean built in code and rendered by a QuickAdapter that fills three text views
 * per row. onCreate must call initView before loadDatas, because loadDatas attaches the adapter to
 * the ListView that initView looks up. The same list is indexed by row position when an item is
 * tapped.
 */
package com.dalvilia.owner.otherCode;

import air.svran.wdg.ListViewAdapter.BaseAdapterHelper;
import air.svran.wdg.ListViewAdapter.QuickAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 开源库
 */
public class OpenSourcesActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * All four title-bar views are looked up, but onClick acts only on title_left.
     */
    private ImageButton title_left, title_right;
    private TextView title, title_right_text;

    private ListView openSources_List;

    private QuickAdapter<OpenSourcesBean> adapter;
    /**
     * Backs both the adapter and onItemClick, which indexes it by row position, so row order is
     * list order.
     */
    private List<OpenSourcesBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_sources);

        initView();
        loadDatas();
    }

    /**
     * Entries are added in display order, all before the adapter is built; a new library needs
     * only another data.add line here.
     */
    private void loadDatas() {

        data.add(new OpenSourcesBean("android-Ultra-Pull-To-Refresh", "Huqiu Liao", "Ultra Pull to Refresh for Android. Support all the views.", "https://github.com/liaohuqiu/android-Ultra-Pull-To-Refresh"));
        data.add(new OpenSourcesBean("NoHttp", "yanzhenjie", "Android实现Http标准协议框架，支持缓存（提供五种缓存模式）、代理、重定向，底层可动态切换OkHttp、URLConnection。", "https://github.com/yanzhenjie/NoHttp"));
        data.add(new OpenSourcesBean("BadgeView", "qstumn", "支持自由定制外观、拖拽消除的MaterialDesign风格Android BadgeView", "https://github.com/qstumn/BadgeView"));
        data.add(new OpenSourcesBean("logger", "orhanobut", ":heavy_check_mark: Simple, pretty and powerful logger for android", "https://github.com/orhanobut/logger"));
        data.add(new OpenSourcesBean("glide", "bumptech", "An image loading and caching library for Android focused on smooth scrolling", "https://github.com/bumptech/glide"));
        data.add(new OpenSourcesBean("fastjson", "alibaba", "A fast JSON parser/generator for Java", "https://github.com/alibaba/fastjson"));
        data.add(new OpenSourcesBean("glide-transformations", "wasabeef", "An Android transformation library providing a variety of image transformations for Glide.", "https://github.com/wasabeef/glide-transformations"));
        data.add(new OpenSourcesBean("leakcanary", "square", "A memory leak detection library for Android and Java.", "https://github.com/square/leakcanary"));
        data.add(new OpenSourcesBean("baseAdapter", "hongyangAndroid", "Android 万能的Adapter for ListView,RecyclerView,GridView等，支持多种Item类型的情况。", "https://github.com/hongyangAndroid/baseAdapter"));
        data.add(new OpenSourcesBean("Time-Selector (基于1.1.1 修改)", "mrfluency", "Android Time Selector Library", "https://github.com/mrfluency/Time-Selector"));
        data.add(new OpenSourcesBean("SmartRefreshLayout", "scwang90", "下拉刷新、上拉加载、RefreshLayout、OverScroll，Android智能下拉刷新框架，支持越界回弹，具有极强的扩展性，集成了几十种炫酷的Header和 Footer。", "https://github.com/scwang90/SmartRefreshLayout"));
        data.add(new OpenSourcesBean("loadinglayout", "czy1121", "简单实用的页面多状态布局(content,loading,empty,error)", "https://github.com/czy1121/loadinglayout"));
        data.add(new OpenSourcesBean("ParallaxBackLayout", "anzewei", "无需改动原有activity只需要一个annotation轻松实现任意方向的滑动返回，默认提供微信滑动、跟随滑动、以及单个滑动，并且可以自定义滑动效果", "https://github.com/anzewei/ParallaxBackLayout"));
        data.add(new OpenSourcesBean("AndPermission", "yanzhenjie", "Android runtime permission manager, simplify request runtime permission process.", "https://github.com/yanzhenjie/AndPermission"));


        // Each row shows description, author and name; the address is not shown and is used only
        // when the row is tapped.
        adapter = new QuickAdapter<OpenSourcesBean>(context, R.layout.item_open_source, data) {
            @Override
            protected void convert(BaseAdapterHelper helper, OpenSourcesBean item, int position) {
                helper.setText(R.id.item_open_source_desc, item.osDesc)
                        .setText(R.id.item_open_source_au, item.osAuthor)
                        .setText(R.id.item_open_source_name, item.osName)
                ;
            }
        };
        openSources_List.setAdapter(adapter);


    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title.setText("开源库");
        title_left = (ImageButton) findViewById(R.id.title_left);
        title_right = (ImageButton) findViewById(R.id.title_right);
        title_right_text = (TextView) findViewById(R.id.title_right_text);

        openSources_List = (ListView) findViewById(R.id.openSources_List);
        // The activity itself handles row taps, in onItemClick.
        openSources_List.setOnItemClickListener(this);

        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only the back button is handled; a tap on title_right matches no case and does nothing.
        switch (v.getId()) {
            case R.id.title_left:
                closeIfActive();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, WebInfoActivity.class);
        if (!data.get(position).osHttpAddress.contains("http://") && !data.get(position).osHttpAddress.contains("https://"))
            intent.putExtra(WebInfoActivity.KEY_URL, "http://" + data.get(position).osHttpAddress);
        else
            intent.putExtra(WebInfoActivity.KEY_URL, data.get(position).osHttpAddress);
        // Every entry opens with the same page title, whatever the library.
        intent.putExtra(WebInfoActivity.KEY_TITLE, "详情");
        context.startActivity(intent);
    }

    /**
     * Holds one row's text. The "" field initializers run before the constructor body, so the
     * constructor's arguments, even null ones, replace them.
     */
    class OpenSourcesBean {
        public OpenSourcesBean(String osName, String osAuthor, String osDesc, String osHttpAddress) {
            this.osName = osName;
            this.osAuthor = osAuthor;
            this.osDesc = osDesc;
            this.osHttpAddress = osHttpAddress;
        }

        String osName = "";
        String osAuthor = "";
        String osDesc = "";
        String osHttpAddress = "";
    }
}
