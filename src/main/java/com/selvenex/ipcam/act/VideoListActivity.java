/*
 * Shows a list of cameras fetched from the configured server for the phone's stored serial, and
 * opens a different screen for a tapped entry depending on the "type" extra. onCreate reads type,
 * sets the back icon, builds the server address from CC.config, then fetches the list on a
 * background thread. The shared list field is written by that thread and later read by the row
 * adapter and choose(). A null or empty result shows a toast and closes the screen.
 */
package com.selvenex.ipcam.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.hcy.demo.R;
import com.selvenex.ipcam.Util;
import com.selvenex.ipcam.VideoInfo;
import com.selvenex.ipcam.act.util.CC;
import com.selvenex.ipcam.act.util.ServiceForAccount;

import java.util.List;
import java.util.Map;

public class VideoListActivity extends Activity {
	private ListView m_ListView = null;
	/**
	 * Each map carries "title", bound to text1, and "vi", the VideoInfo read by getView and
	 * choose; a row position indexes this list directly.
	 */
	private List<Map<String, Object>> list = null;
	/**
	 * 1 opens live video, 0 opens the alarm list, any other value opens the alarm screen; it also
	 * picks the back icon.
	 */
	private int type = 0;
	private String serial;
	private String ip_port;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main2);
		Intent i = getIntent();
		type = i.getIntExtra("type", 0);

		// refreshTitle reads type, so type must be set before this call.
		refreshTitle();
		ServiceForAccount sa = new ServiceForAccount(this);
		serial = sa.getValueByKey("PhoneSerial");
		ip_port = CC.config.getIp() + ":" + CC.config.getPort()+CC.config.getApp();
		// The list is fetched off the UI thread and shown on it once it is back.
		new Thread() {
			@Override
			public void run() {
				list = Util.getVideoList(ip_port, serial, "");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (list != null && list.size() > 0) {
							m_ListView = (ListView) findViewById(R.id.listView);
							m_ListView.setDividerHeight(0);
							m_ListView.setOnItemClickListener(new OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									choose(position);
								}
							});
							SimpleAdapter listItemAdapter = new SimpleAdapter(VideoListActivity.this, list, R.layout.activity_two_line_list_item,// ListItem的XML实现
									new String[] { "title" }, new int[] { R.id.text1 }) {
								@Override
								public View getView(int position, View convertView, ViewGroup parent) {
									// Colours and icons are set on every call, since recycled rows
									// would otherwise keep the previous entry's status look.
									View view = super.getView(position, convertView, parent);
									VideoInfo vi = (VideoInfo) list.get(position).get("vi");
									TextView text = (TextView) view.findViewById(R.id.text1);
									ImageView image = (ImageView) view.findViewById(R.id.imageView1);
									ImageView image2 = (ImageView) view.findViewById(R.id.imageView2);
									// Status 0 is drawn grey; any other status is drawn white.
									if (vi.getStatus() == 0) {
										text.setTextColor(Color.GRAY); // 字体颜色
										image.setBackgroundResource(R.drawable.notification_template_icon_bg);
										image2.setBackgroundResource(R.drawable.list_selecter_a);
									} else {
										text.setTextColor(Color.WHITE); // 字体颜色
										image.setBackgroundResource(R.drawable.notification_bg_low_normal);
										image2.setBackgroundResource(R.drawable.list_selecter_b);
									}
									return view;
								}
							};
							m_ListView.setAdapter(listItemAdapter);
						} else {
							Toast.makeText(VideoListActivity.this, "当前没有可用资源，请稍后重试...", Toast.LENGTH_SHORT).show();
							finish();
						}
					}
				});
			}
		}.start();
	}


	private void refreshTitle() {
		ImageView back = (ImageView) findViewById(R.id.back);
		if (type == 0) {
			back.setImageResource(R.drawable.action_search);
		} else if (type == 1) {
			back.setImageResource(R.drawable.action_settings);
		} else {
			back.setImageResource(R.color.ripple_material_light);
		}
	}


	private void choose(int index) {
		VideoInfo vi = (VideoInfo) list.get(index).get("vi");
		// Status 0 only blocks type 1; the other types open their screen whatever the status.
		if (type == 1) {
			if (vi.getStatus() == 0) {
				vi.getId();
				vi.getHomeinfo();
				Toast.makeText(this, "当前摄像头不在线...请稍后退出重试", Toast.LENGTH_SHORT).show();
			} else {
				Intent i = new Intent();
				i.setClass(this, VideoActivity.class);
				// Passing the whole VideoInfo as an extra requires it to be Serializable or
				// Parcelable.
				i.putExtra("vi", vi);
				startActivity(i);
			}
		} else if (type == 0) {
			Intent i = new Intent();
			i.setClass(this, AlarmListActivity.class);
			i.putExtra("ddns", vi.getDdnsname());
			i.putExtra("title", vi.getTitle());
			startActivity(i);
		} else {
			Intent i = new Intent();
			i.setClass(this, AlarmActivity.class);
			i.putExtra("vi", vi);
			startActivity(i);
		}
	}
}
