package com.selvenex.ipcam.act;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.hcy.demo.R;
import com.selvenex.ipcam.AlarmConfig;
import com.selvenex.ipcam.AlarmSet;
import com.selvenex.ipcam.VideoInfo;
import com.selvenex.ipcam.act.util.CC;
import com.selvenex.ipcam.imp.huiyan.AlarmSetHY;
import com.selvenex.ipcam.imp.huiyan.AlarmSetRayComm;
import com.selvenex.ipcam.imp.vstar.AlarmSetVSTAR;

/**
 * Alarm settings of one camera of the video list (extra "vi"): armed on the weekly schedule (a ticked
 * day is armed all day), armed always, or off. Saving writes them to the camera through the AlarmSet
 * of its type, which also points the camera's alarm callback at the platform (CC.config); cameras of
 * the other types have none, and saving fails. The settings saved are kept here, by DDNS name, and
 * shown next time: nothing in the module reads them back from a camera.
 */
public class AlarmActivity extends Activity {
	private VideoInfo vi;
	private SharedPreferences prefs;
	private RadioGroup status;
	private ViewGroup days;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm);
		vi = (VideoInfo) getIntent().getSerializableExtra("vi");
		prefs = getSharedPreferences("alarm", MODE_PRIVATE);
		status = (RadioGroup) findViewById(R.id.alarm_status);
		days = (ViewGroup) findViewById(R.id.alarm_days);

		// Saved text is the status then 21 schedule values, e.g. "1,-1,-1,-1,0,0,0,..."; "-1"
		// alone when nothing was saved.
		String[] saved = prefs.getString(vi.getDdnsname(), "-1").split(",");
		int s = Integer.parseInt(saved[0]);
		// Any status but 1 or 0 shows as off.
		status.check(s == 1 ? R.id.alarm_schedule : s == 0 ? R.id.alarm_always : R.id.alarm_off);
		// Day d reads its first value at 1 + d*3 (Sunday 1, Monday 4). Only a full 22-value list
		// ticks days.
		for (int day = 0; day < 7; day++) {
			((CheckBox) days.getChildAt(day)).setChecked(saved.length > 1 && !"0".equals(saved[1 + day * 3]));
		}
		findViewById(R.id.alarm_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	private void save() {
		final AlarmConfig config = new AlarmConfig();
		int checked = status.getCheckedRadioButtonId();
		// Off is stored as -1, the same as AlarmConfig's unset status.
		config.setStatus(checked == R.id.alarm_schedule ? 1 : checked == R.id.alarm_always ? 0 : -1);
		// Built from the same values as config, in the order onCreate reads them back.
		final StringBuilder text = new StringBuilder().append(config.getStatus());
		for (int day = 0; day < 7; day++) {
			for (int i = 0; i < 3; i++) {
				// -1: every quarter hour of the day armed
				config.setSchedule(day, i, ((CheckBox) days.getChildAt(day)).isChecked() ? -1 : 0);
				text.append(',').append(config.getSchedule(day, i));
			}
		}
		// The camera request runs off the UI thread; network on the main thread throws
		// NetworkOnMainThreadException.
		new Thread() {
			@Override
			public void run() {
				AlarmSet alarmSet = alarmSet(vi);
				final boolean ok = alarmSet != null && alarmSet.alarmSet(config);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (ok) {
							// Stored only after the camera accepts, so the screen shows what was
							// last written.
							prefs.edit().putString(vi.getDdnsname(), text.toString()).commit();
						}
						Toast.makeText(AlarmActivity.this, ok ? "设置成功" : "设置失败", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}.start();
	}

	private static AlarmSet alarmSet(VideoInfo vi) {
		// valueOf turns a null type into "null", which matches no branch.
		String type = String.valueOf(vi.getType());
		if (type.equals("HY")) {
			return new AlarmSetHY(vi, CC.config);
		} else if (type.equals("RayComm")) {
			return new AlarmSetRayComm(vi, CC.config);
		} else if (type.equals("VSTAR")) {
			return new AlarmSetVSTAR(vi, CC.config);
		}
		// RayCommP2P, SHDY, VSTARP2P and unknown types get null, and save reports failure.
		return null;
	}
}
