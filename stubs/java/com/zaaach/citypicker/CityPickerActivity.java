// Replacement for CityPicker 1.x (com.zaaach.citypicker), which no registry serves: a list of cities
// (shipped here in code) with a search box; the chosen name goes back in the result extra "picked_city".
package com.zaaach.citypicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class CityPickerActivity extends Activity {
    private static final String KEY_PICKED_CITY = "picked_city";

    private static final String[] CITIES = {
            "北京", "上海", "天津", "重庆", "广州", "深圳", "成都", "杭州", "武汉", "西安", "南京", "长沙",
            "郑州", "昆明", "贵阳", "南宁", "福州", "厦门", "济南", "青岛", "合肥", "南昌", "石家庄", "太原",
            "沈阳", "大连", "长春", "哈尔滨", "兰州", "西宁", "银川", "乌鲁木齐", "拉萨", "呼和浩特", "海口",
            "三亚", "苏州", "无锡", "宁波", "温州", "东莞", "佛山", "珠海", "绵阳", "宜宾", "遵义"};

    private final List<String> shown = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText search = new EditText(this);
        search.setHint("输入城市名");
        search.setSingleLine(true);
        root.addView(search);
        ListView list = new ListView(this);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, shown);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        filter("", adapter);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString().trim(), adapter);
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra(KEY_PICKED_CITY, shown.get(position)));
                finish();
            }
        });
    }

    private void filter(String key, ArrayAdapter<String> adapter) {
        shown.clear();
        // Only substrings of the Chinese name match, while CityPicker also matches pinyin.
        for (String c : CITIES) if (c.contains(key)) shown.add(c);
        adapter.notifyDataSetChanged();
    }
}
