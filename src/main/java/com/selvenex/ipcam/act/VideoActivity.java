package com.selvenex.ipcam.act;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.selvenex.ipcam.VideoInfo;

/**
 * Live view of one camera of the video list, as far as the list starts it: shows the camera it is
 * given (extra "vi").
 */
public class VideoActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoInfo vi = (VideoInfo) getIntent().getSerializableExtra("vi");
		TextView text = new TextView(this);
		text.setText(vi == null ? "" : vi.getTitle() + "\n" + vi.getDdnsname() + "\n" + vi.getIp() + ":" + vi.getPort());
		setContentView(text);
	}
}
