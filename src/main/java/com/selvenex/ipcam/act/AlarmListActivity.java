package com.selvenex.ipcam.act;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Alarm list of one camera of the video list, as far as the list starts it: shows the camera's title
 * and DDNS name it is given (extras "title", "ddns").
 */
public class AlarmListActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(getIntent().getStringExtra("title") + "\n" + getIntent().getStringExtra("ddns"));
		setContentView(text);
	}
}
