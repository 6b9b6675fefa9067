/*
 * Exercises the third-party camera screens directly with Robolectric, since the app has no entry
 * to them. list points the library's server config at the test backend, stores the phone serial in
 * the account preferences and opens the camera list in one of three modes; tap then clicks a row
 * and returns the screen it would start. Tests follow that intent into the alarm list, live view
 * or alarm settings screen, and check results against the simulated camera's recordings and
 * settings. A separate pair of tests feeds the file player a file written here and one that does
 * not exist.
 */
package com.dalvilia.owner.projectVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalvilia.owner.AppTestBase;
import com.hcy.demo.R;
import com.selvenex.ipcam.ServerConfig;
import com.selvenex.ipcam.act.AlarmActivity;
import com.selvenex.ipcam.act.AlarmListActivity;
import com.selvenex.ipcam.act.VideoActivity;
import com.selvenex.ipcam.act.VideoListActivity;
import com.selvenex.ipcam.act.VideoPlayerActivity;
import com.selvenex.ipcam.act.util.CC;
import com.selvenex.ipcam.imp.H264Player;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.List;
import java.util.Map;

import stubs.camera.SiteCamera;

/**
 * The selvenex camera screens (no starter in the app): the platform's camera list, the screens its
 * rows open (alarms, live view, alarm settings) and the file player.
 */
public class SelvenexVideoTest extends AppTestBase {

    /** The platform's camera list of that phone, of that type (0 alarms, 1 live view, other alarm settings). */
    private Activity list(String serial, int type) {
        URI u = URI.create(backend.url());
        // The library reads its backend from this static config; only host and port come from the
        // test backend.
        CC.config = new ServerConfig(u.getHost(), u.getPort(), "/api", "");
        RuntimeEnvironment.getApplication().getSharedPreferences("account", Context.MODE_PRIVATE)
                .edit().putString("PhoneSerial", serial).commit();
        Activity a = Robolectric.buildActivity(VideoListActivity.class, new Intent().putExtra("type", type)).setup().get();
        // The list comes back off the main thread.
        waitFor(() -> a.isFinishing() || ((ListView) a.findViewById(R.id.listView)).getAdapter() != null);
        return a;
    }

    /** Taps the row, as a user does, and answers the screen it starts, or null. */
    private static Intent tap(Activity list, int row) {
        ListView lv = list.findViewById(R.id.listView);
        // Clicks the row's laid-out child view, which must exist for that row.
        lv.performItemClick(lv.getChildAt(row), row, row);
        // Null when the row started nothing, as for an offline camera.
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void videoListShowsThePhonesCamerasAndOpensTheAlarmsOfOne() {
        Activity a = list("PHONE-0001", 0);
        assertTrue(shown(a).containsAll(java.util.Arrays.asList("工地大门", "仓库")));
        assertTrue(!shown(a).contains("别的工地"));

        Intent next = tap(a, 0);
        assertEquals(AlarmListActivity.class.getName(), next.getComponent().getClassName());
        Activity alarms = Robolectric.buildActivity(AlarmListActivity.class, next).setup().get();
        // Each alarm-list row shows the camera name and its serial on two lines.
        assertEquals(java.util.Arrays.asList("工地大门\ngate01"), shown(alarms));
    }

    @Test
    public void liveViewOfAnOnlineCameraShowsItsFramesUntilLeft() {
        Intent next = tap(list("PHONE-0001", 1), 0);
        ActivityController<VideoActivity> live = Robolectric.buildActivity(VideoActivity.class, next).setup();
        // the player's picture: decoded frames of the camera, not a black screen
        waitFor(() -> H264Player.snapShot() != null);

        live.pause().stop().destroy();
        List<SiteCamera.Recording> sd = SiteCamera.get("gate01").recordings(0, Long.MAX_VALUE);
        // Leaving the live view must close the camera's latest recording with an end time set.
        assertTrue(sd.get(sd.size() - 1).endMs > 0);
    }

    @Test
    public void anOfflineCameraIsNotOpened() {
        Activity a = list("PHONE-0001", 1);
        // Row 1 is the offline camera; tapping it starts no screen.
        assertEquals(null, tap(a, 1));
        assertEquals("当前摄像头不在线...请稍后退出重试", lastToast());
    }

    @Test
    public void alarmSettingsAreSavedToTheCameraAndShownAgain() {
        Intent next = tap(list("PHONE-0001", 2), 0);
        Activity a = Robolectric.buildActivity(AlarmActivity.class, next).setup().get();
        ((RadioButton) a.findViewById(R.id.alarm_schedule)).performClick();
        ViewGroup days = a.findViewById(R.id.alarm_days);
        // Day child 1 is ticked while child 0 is left clear; the reopened screen checks exactly
        // that pair.
        days.getChildAt(1).performClick();
        a.findViewById(R.id.alarm_save).performClick();
        waitFor(() -> "设置成功".equals(lastToast()));

        Map<String, String> cam = SiteCamera.get("gate01").settings;
        assertEquals("1", cam.get("motion_armed"));
        assertEquals("1", cam.get("schedule_enable"));
        // Expected values as the camera stores them after saving that schedule.
        assertEquals("0", cam.get("schedule_sun_0"));
        assertEquals("-1", cam.get("schedule_mon_2"));

        // A fresh screen from the same intent must read the saved settings back from the camera.
        Activity again = Robolectric.buildActivity(AlarmActivity.class, next).setup().get();
        assertEquals(R.id.alarm_schedule, ((RadioGroup) again.findViewById(R.id.alarm_status)).getCheckedRadioButtonId());
        ViewGroup shownDays = again.findViewById(R.id.alarm_days);
        assertTrue(((CheckBox) shownDays.getChildAt(1)).isChecked() && !((CheckBox) shownDays.getChildAt(0)).isChecked());
    }

    @Test
    public void videoListWithoutCamerasSaysSoAndCloses() {
        Activity a = list("PHONE-9999", 0);
        assertEquals("当前没有可用资源，请稍后重试...", lastToast());
        assertTrue(a.isFinishing());
    }

    /** The surface comes up, as the window system does on a phone. */
    private static void surfaceCreated(Activity a) {
        SurfaceView v = a.findViewById(R.id.surfaceView);
        SurfaceHolder h = v.getHolder();
        // Calls surfaceCreated on each registered callback, which is what makes the player open
        // its file.
        for (SurfaceHolder.Callback c : shadowOf(v).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(h);
    }

    @Test
    public void playerOpensARecordedFileAndShowsItsLength() throws Exception {
        // A recording as the live view keeps it: [little-endian length][frame], 30 frames at 15 a second.
        File f = File.createTempFile("rec", ".h264");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(f))) {
            for (int i = 0; i < 30; i++) {
                // DataOutputStream writes big-endian, so reversing the bytes stores the 16-byte
                // frame length little-endian.
                out.writeInt(Integer.reverseBytes(16));
                out.write(SiteCamera.get("player").videoFrame(i));
            }
        }
        Activity a = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent().putExtra("video_url", f.getPath())).setup().get();
        assertEquals(f.getPath(), ((TextView) a.findViewById(R.id.VideoFileName)).getText().toString());
        surfaceCreated(a);
        // 30 frames at 15 a second give a length of two seconds.
        assertEquals("00:00:02", ((TextView) a.findViewById(R.id.Duration)).getText().toString());
        assertTrue(!a.isFinishing());
    }

    @Test
    public void playerClosesOnAFileItCannotRead() {
        Activity a = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent().putExtra("video_url", "/no/such/file.h264")).setup().get();
        surfaceCreated(a);
        assertTrue(a.isFinishing());
        // The player finishes with result code -1, which is Activity.RESULT_OK.
        assertEquals(-1, shadowOf(a).getResultCode());
    }
}
