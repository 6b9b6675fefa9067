/*
 * Tests the SD-card record list of a site camera for P2P cameras (DeviceType 2) and DDNS cameras
 * (DeviceType 0, with a DeviceInfo extra). A SiteCamera session is opened and closed first, so the
 * card holds a recording to list. Then the screen is built from the extras the video screen would
 * send. Error cases are read from the newest shown tip dialog. The screen's controller is kept in
 * a field, so @After can take it through the end of its lifecycle.
 */
package com.dalvilia.owner.projectVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvilia.owner.AppTestBase;
import com.dalvilia.owner.R;
import com.dalvilia.owner.projectVideo.Bean.ProjectVideo;
import com.dalvilia.owner.projectVideo.Bean.SdFileBean;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cc.drarirel.p2p.P2PClient;
import stubs.camera.SiteCamera;

/**
 * The record list of a camera's SD card, started with the extras ProjectVideoActivity.cameraPlayBack
 * sends (ProjectVideoActivityTest reaches it from that screen).
 */
public class SdRecordFileActivityTest extends AppTestBase {
    /**
     * Set by open and read by closeScreen. It stays null in tests that never build the screen.
     */
    private ActivityController<SdRecordFileActivity> screen;

    @After
    public void closeScreen() {
        // Pausing, stopping and destroying ends the screen's camera work before the next test.
        if (screen != null) screen.pause().stop().destroy();
    }

    /** A day's recording on the camera: what its SD card holds after someone watched it. */
    private static SiteCamera.Recording recorded(String id) {
        // SiteCamera.get gives the camera for an id. Opening and closing a session leaves a
        // recording on it.
        SiteCamera cam = SiteCamera.get(id);
        cam.sessionOpened();
        cam.sessionClosed();
        List<SiteCamera.Recording> all = cam.recordings(0, Long.MAX_VALUE);
        // Takes the last recording in the full time range, which is the one the session above just
        // left.
        return all.get(all.size() - 1);
    }

    private SdRecordFileActivity open(Intent intent) {
        screen = Robolectric.buildActivity(SdRecordFileActivity.class, intent).setup();
        return screen.get();
    }

    private static Intent p2p(String id, String password) {
        // ProjectVideoActivity.onCreate initialises the P2P platforms before the user opens the records.
        P2PClient.initializeIot();
        // DeviceType 2 selects the P2P path. The cast picks the putExtra overload for DeviceInfo's
        // type, because a bare null would match several overloads.
        return new Intent(RuntimeEnvironment.getApplication(), SdRecordFileActivity.class)
                .putExtra("DeviceID", id).putExtra("DeviceType", 2).putExtra("DevicePassword", password)
                .putExtra("SD_DEVICE_INFO", (ProjectVideo.ProjectLiveVideoListBean.DeviceInfo) null);
    }

    private static RecyclerView list(SdRecordFileActivity a) {
        RecyclerView list = a.findViewById(R.id.fileList);
        // The list is measured and laid out by hand at 1080x1920, so its rows exist as children
        // for getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String tip() {
        // Scans shown dialogs from newest to oldest and returns the first tip message, without
        // full-width spaces. Returns "" when none has one.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView msg = shown.get(i).findViewById(R.id.popup_loading_msg);
            if (msg != null) return msg.getText().toString().replace("　", "");
        }
        return "";
    }

    @Test
    public void p2pCameraListsTodaysRecordingAndOpensItsPlayback() {
        SiteCamera.Recording rec = recorded("ABCD-123456-EFGHI");
        SdRecordFileActivity a = open(p2p("ABCD-123456-EFGHI", "cam71"));
        waitFor(() -> shown(a).contains("自动录像"));

        RecyclerView list = list(a);
        List<String> row = shown(a);
        assertTrue(row.toString(), row.contains("自动录像"));
        // The row shows the start time truncated to whole seconds. For example, 1234567 ms becomes
        // 1234000 before formatting.
        assertTrue(row.toString(), row.contains(com.dalvilia.owner.utils.TimeUtils.SysCToDate(rec.startMs / 1000 * 1000)));

        list.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPlayBackActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ABCD-123456-EFGHI", next.getStringExtra("DeviceID"));
        assertEquals(2, next.getIntExtra("DeviceType", -1));
        SdFileBean.ArrayBean file = next.getParcelableExtra("SD_VIDEO_PATH");
        // The playback screen gets the clicked file, whose path is the recording's name.
        assertEquals(rec.name(), file.getPATH());
    }

    @Test
    public void p2pCameraThatDoesNotConnectSaysSo() {
        // A 20-character ID goes to the TUTK client, whose connect answers false.
        open(p2p("ABCDEFGHIJ1234567890", "cam"));
        // The tip appears once the connect attempt has answered, so the test waits instead of
        // asserting at once.
        waitFor(() -> tip().equals("连接摄像头失败!"));
    }

    @Test
    public void p2pIdTheServiceRejectsShowsTheErrorCode() {
        open(p2p("not a camera id", "x"));
        waitFor(() -> tip().startsWith("连接摄像头失败"));
        // The service's error code, -4, is appended on a second line after the failure text.
        assertEquals("连接摄像头失败!\n错误码: -4", tip());
    }

    @Test
    public void p2pCameraWithoutPasswordIsRefused() {
        open(p2p("ABCD-123456-EFGHI", ""));
        // An empty password is refused before any connection is attempted, so the tip is already
        // shown and needs no wait.
        assertEquals("摄像头参数有误!", tip());
    }

    /**
     * DeviceType 0 selects the DDNS path. The DDNS name is also the device id, and the DeviceInfo
     * carries the DDNS service and credentials.
     */
    private static Intent seldeno(String ddnsName, String ddnsService) {
        ProjectVideo.ProjectLiveVideoListBean.DeviceInfo info = new ProjectVideo.ProjectLiveVideoListBean.DeviceInfo();
        info.setPzDDNSName(ddnsName);
        info.setPzDDNSService(ddnsService);
        info.setPzUserName("admin");
        info.setPzPassword("sd");
        return new Intent(RuntimeEnvironment.getApplication(), SdRecordFileActivity.class)
                .putExtra("DeviceID", ddnsName).putExtra("DeviceType", 0).putExtra("SD_DEVICE_INFO", info);
    }

    @Test
    public void seldenoCameraListsItsRecordings() {
        SiteCamera.Recording rec = recorded("sd72");
        SdRecordFileActivity a = open(seldeno("sd72", "ddns.example"));
        // Waits on the adapter's count, because rows appear only after the listing request
        // answers.
        waitFor(() -> list(a).getAdapter().getItemCount() > 0);

        assertTrue(shown(a).contains("自动录像"));
        list(a).getChildAt(0).performClick();
        SdFileBean.ArrayBean file = shadowOf(a).getNextStartedActivity().getParcelableExtra("SD_VIDEO_PATH");
        assertEquals(rec.name(), file.getPATH());
    }

    @Test
    public void seldenoPlaybackCanBeStartedAgainWhenTheScreenReturns() throws InterruptedException {
        SiteCamera cam = SiteCamera.get("sd72");
        cam.sessionOpened();
        // Keeps the session open for about two seconds of real time, so the recording has a length
        // and the playback's total time can differ from 00:00.
        Thread.sleep(2000);
        cam.sessionClosed();
        SdRecordFileActivity a = open(seldeno("sd72", "ddns.example"));
        waitFor(() -> list(a).getAdapter().getItemCount() > 0);
        list(a).getChildAt(0).performClick();
        ActivityController<VideoPlayBackActivity> playback =
                Robolectric.buildActivity(VideoPlayBackActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        VideoPlayBackActivity p = playback.get();
        View play = p.findViewById(R.id.btn_palyback);
        play.performClick();
        // A total time other than 00:00 shows playback really started before the screen goes to
        // the background.
        waitFor(() -> !((TextView) p.findViewById(R.id.videoAllTime)).getText().toString().equals("00:00"));

        // To the background and back, as a call or the home key does.
        playback.pause().resume();
        // After resume the play button must be visible again, so playback can be restarted.
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        // The latest dialog closing shows the restarted playback got through its loading step.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // This controller is not the screen field, so it is torn down here rather than in
        // closeScreen.
        playback.pause().stop().destroy();
    }

    @Test
    public void seldenoCameraWithoutDdnsServiceAsksToCheckTheCamera() {
        // An empty DDNS service makes the screen ask the user to check the camera and SD card.
        open(seldeno("sd72", ""));
        waitFor(() -> tip().equals("请检查摄像头和SD卡是否正常!"));
    }
}
