package com.selvenex.ipcam.act;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Alarms of one camera of the video list (extras "title", "ddns"). A camera sends its alarms to the
 * platform (the AlarmSet* point its callback at CC.config's /SmsSendServlet, with ?ddns= for HY and
 * VSTAR), but nothing in the module reads them back, from the platform or from the camera's
 * transport: the screen shows the title and DDNS name it is given.
 */
public class AlarmListActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		// The title goes on the first line and the DDNS name on the second; a missing extra shows
		// as "null".
		text.setText(getIntent().getStringExtra("title") + "\n" + getIntent().getStringExtra("ddns"));
		setContentView(text);
	}
}
