/*
 * Drives the project's video screen through Robolectric from a signed-in project home, checking
 * live view, quality, control, turning, listening, talk-back, snapshots, a second camera and
 * record playback. A fake H.264 decoder and an audio-track listener record what the screens decode
 * and play into the shared lists, and every started screen is kept in a stack so the previous one
 * is stopped on start and all are closed after each test. open leads to connected, which adds a
 * surface and playback, and most tests begin from connected and then wait on the recorded frames
 * or sound.
 */
package com.dalvilia.owner.projectVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import com.dalvilia.owner.AppTestBase;
import com.dalvilia.owner.R;
import com.dalvilia.owner.personal.ProjectDetailsActivity;
import com.dalvilia.owner.projectEntity.ProjectHomeTest;
import com.dalvilia.owner.projectVideo.Bean.SdFileBean;
import com.selvenex.ipcam.mediaplayer.AudioCodec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.camera.SiteCamera;

/**
 * 视频工地 as the project home opens it: the default camera's live view (P2P frames into the
 * host's H.264 decoder, G.711 sound), its controls, the Seldeno camera and record playback.
 */
public class ProjectVideoActivityTest extends AppTestBase {
    /**
     * Serial of the project's default camera, used to reach its simulated state through
     * SiteCamera.get.
     */
    private static final String CAMERA = "ABCD-123456-EFGHI";
    /** What the screens hand the host's H.264 decoder (Robolectric's MediaCodec), frame by frame. */
    private final List<byte[]> decoded = Collections.synchronizedList(new ArrayList<>());
    /**
     * PCM buffers handed to any AudioTrack, filled by the listener registered in phone.
     */
    private final List<byte[]> played = Collections.synchronizedList(new ArrayList<>());
    /**
     * Every controller from start, oldest first; closeScreens relies on only the last one still
     * being resumed.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void phone() {
        // Registers a 1024-byte-buffer decoder for video/avc whose codec copies each input frame
        // to output unchanged and records a copy, so tests can read frame bytes back.
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(1024, 1024, (in, out) -> {
            byte[] frame = new byte[in.remaining()];
            in.get(frame);
            decoded.add(frame);
            out.put(frame);
        }));
        ShadowAudioTrack.addAudioDataListener((track, pcm, format) -> played.add(pcm));
    }

    @After
    public void closeScreens() {
        // Screens are closed newest first; only the top one is pause/stop-ed here, since start
        // already stopped each one it covered.
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (i == screens.size() - 1) screens.get(i).pause().stop();
            screens.get(i).destroy();
        }
    }

    /** Starts a screen over the current one, which goes to the background as on a phone. */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // Background the current top screen before the new one is set up, so at most one screen is
        // resumed.
        if (!screens.isEmpty()) screens.get(screens.size() - 1).pause().stop();
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c.get();
    }

    /** Signed in, the home of project 12 (翠湖苑 5-2-301), its 视频工地 entry. */
    private ProjectVideoActivity open() {
        startSignedIn();
        // Static fields the home screen reads for its project, set before it is started.
        ProjectDetailsActivity.projectID = "12";
        ProjectDetailsActivity.projectName = "";
        ProjectDetailsActivity home = start(ProjectDetailsActivity.class, null);
        // The grid entry only appears once the home has loaded the project.
        waitFor(() -> shown(home).contains("视频工地"));
        ProjectHomeTest.gridEntry(home, "视频工地").performClick();
        return start(ProjectVideoActivity.class, shadowOf(home).getNextStartedActivity());
    }

    /** Play, confirmed on the mobile network, until the picture comes. */
    private void play(ProjectVideoActivity a) {
        a.findViewById(R.id.play).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The play button is hidden once the picture has started.
        waitFor(() -> a.findViewById(R.id.play).getVisibility() == View.GONE);
    }

    /** The default camera, connected; its window gives the TextureView a surface as a phone's does. */
    private ProjectVideoActivity connected() {
        ProjectVideoActivity a = open();
        ((TextureView) a.findViewById(R.id.hzSfv)).setSurfaceTexture(new SurfaceTexture(false));
        play(a);
        // Requires at least one decoded frame and the controller's name shown, so control state
        // has arrived too.
        waitFor(() -> !decoded.isEmpty() && shown(a).contains("张业主"));
        return a;
    }

    private static int counter(byte[] frame) {
        // Little-endian int from frame bytes 5 to 8; for example bytes 0x03,0x01,0x00,0x00 give
        // 259.
        return (frame[5] & 0xFF) | (frame[6] & 0xFF) << 8 | (frame[7] & 0xFF) << 16 | (frame[8] & 0xFF) << 24;
    }

    private byte[] lastFrame() {
        return decoded.get(decoded.size() - 1);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theDefaultCamerasLiveViewShowsItsFrames() {
        ProjectVideoActivity a = connected();
        assertTrue(shown(a).contains("客厅摄像头"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.hzSfv).getVisibility());
        // The first four bytes are the H.264 start code; the fifth is checked as the simulated
        // camera sends it.
        assertEquals("[0, 0, 0, 1, 101]", Arrays.toString(Arrays.copyOf(lastFrame(), 5)));
        int first = counter(decoded.get(0));
        // The live view keeps decoding: at least five more frames after the first.
        waitFor(() -> counter(lastFrame()) >= first + 5);
    }

    @Test
    public void qualityIsSwitched() {
        ProjectVideoActivity a = connected();
        a.findViewById(R.id.imageQuality).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        assertEquals("高清", text(a, R.id.imageQuality));
    }

    @Test
    public void controlIsAskedWithItsCountdownAndReleased() {
        ProjectVideoActivity a = connected();
        // frames that come before the first is shown connect once more each; their control answers land first
        long settled = System.currentTimeMillis() + 500;
        // Waits half a second of real time so those extra control answers are applied before the
        // countdown is read.
        waitFor(() -> System.currentTimeMillis() > settled);
        int left = Integer.parseInt(text(a, R.id.video_ctrl_time));
        // The countdown starts at most at 120 and has only just begun, so it must lie in 111..120.
        assertTrue(String.valueOf(left), left > 110 && left <= 120);
        passTime(3000);
        // passTime(3000) must take exactly 3 off the shown count, e.g. 118 becomes 115.
        assertEquals(String.valueOf(left - 3), text(a, R.id.video_ctrl_time));

        a.findViewById(R.id.control).performClick();
        // Releasing control removes the cameraControl row for video 71 on the backend.
        waitFor(() -> backend.find("cameraControl", "VideoID", 71) == null);
        assertEquals("-", text(a, R.id.video_controller));
        a.findViewById(R.id.turnUp).performClick();
        // With no control, a turn is refused with this warning instead of moving the camera.
        assertEquals("当前时间段 您没控制权!", ProjectHomeTest.warning());

        a.findViewById(R.id.control).performClick();
        // A second tap asks for control again and shows the owner as controller.
        waitFor(() -> text(a, R.id.video_controller).equals("张业主"));
        assertNotNull(backend.find("cameraControl", "VideoID", 71));
    }

    @Test
    public void turningMovesTheCameraThatTheLiveViewShows() {
        ProjectVideoActivity a = connected();
        int pan = SiteCamera.get(CAMERA).pan;
        a.findViewById(R.id.turnRight).performClick();
        // Frame byte 9 follows the camera's pan; the byte cast wraps, so a pan of 255 expects 0.
        waitFor(() -> lastFrame()[9] == (byte) (pan + 1));
        assertEquals("R", backend.lastCall("GET /").getString("direction"));
    }

    /** The PCM that the camera's sound (G.711 A-law) decodes to, for one of its levels. */
    private static boolean isCameraSound(byte[] pcm) {
        // Tries each of the camera's 16 sound levels, since the test cannot know which frame was
        // played first.
        for (int level = 0; level < 16; level++) {
            byte[] g711 = SiteCamera.get(CAMERA).audioFrame(level);
            // A-law decodes each byte to one 16-bit sample, so PCM is twice the G.711 length.
            byte[] expected = new byte[2 * g711.length];
            AudioCodec.g711alaw_decode(g711, g711.length, expected);
            if (Arrays.equals(expected, pcm)) return true;
        }
        return false;
    }

    @Test
    public void listeningPlaysTheCamerasSound() {
        ProjectVideoActivity a = connected();
        assertTrue(played.isEmpty());
        a.findViewById(R.id.sound).performClick();
        waitFor(() -> !played.isEmpty());
        assertTrue(isCameraSound(played.get(0)));
    }

    @Test
    public void talkBackSendsTheMicrophoneToTheCamera() {
        // The phone's microphone: one level, 640 bytes each 40 ms, as a microphone gives them.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] pcm, int offset, int size, boolean isBlocking) {
                // Fills whole 16-bit little-endian samples of 0x1000; an odd trailing byte is left
                // untouched.
                for (int i = offset; i + 1 < offset + size; i += 2) {
                    pcm[i] = 0;
                    pcm[i + 1] = 0x10;
                }
                try {
                    // Paces reads like a real microphone: size/16 ms, so 640 bytes take 40 ms.
                    Thread.sleep(size / 16);
                } catch (InterruptedException e) {
                    // Returning 0 bytes on interrupt lets the recording thread stop without an
                    // exception.
                    return 0;
                }
                return size;
            }
        });
        ProjectVideoActivity a = connected();
        // Talk-back is tried only after listening is on and the camera's sound has played.
        a.findViewById(R.id.sound).performClick();
        waitFor(() -> !played.isEmpty());
        SiteCamera camera = SiteCamera.get(CAMERA);
        // Baseline of bytes the camera has received, so only talk sent after the press is counted.
        int heard = camera.talkBytes;

        View talk = a.findViewById(R.id.speaker);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // At least one 640-byte microphone read must reach the camera.
        waitFor(() -> camera.talkBytes >= heard + 640);
        byte[] level = new byte[1];
        // One sample 0x1000 encodes to one A-law byte; 640 PCM bytes become 320 G.711 bytes, all
        // that byte.
        AudioCodec.g711alaw_encode(new byte[]{0, 0x10}, 2, level);
        byte[] g711 = new byte[320];
        Arrays.fill(g711, level[0]);
        assertEquals(Arrays.toString(g711), Arrays.toString(camera.lastTalk));

        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // After release the talk session must end on the camera once time is advanced.
        passTime(1500);
        waitFor(() -> !camera.talking);
    }

    @Test
    public void aSnapshotIsSavedToTheGallery() {
        ProjectVideoActivity a = connected();
        a.findViewById(R.id.photo).performClick();
        waitFor(() -> lastToast().equals("拍照成功!"));
        // The snapshot goes to a folder named after the camera serial under the public DCIM
        // directory.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), CAMERA).listFiles();
        assertEquals(1, saved.length);
        // The saved bitmap keeps the live view's width.
        assertEquals(a.findViewById(R.id.hzSfv).getWidth(), BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
    }

    @Test
    public void theSeldenoCameraOpensShowsWhoControlsItAndListsItsRecords() {
        ProjectVideoActivity a = open();
        a.findViewById(R.id.whichCamera).performClick();
        // Item 1 of the camera chooser is the Seldeno camera.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        play(a);
        waitFor(() -> shown(a).contains("赵监理"));
        assertTrue(shown(a).contains("厨房摄像头"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.sdCamView).getVisibility());
        int left = Integer.parseInt(text(a, R.id.video_ctrl_time));
        // The countdown for another user's control lies anywhere in 1..120.
        assertTrue(String.valueOf(left), left > 0 && left <= 120);

        // Its records, reached through the DDNS service of its ControlParameters.
        a.findViewById(R.id.rePlay).performClick();
        SdRecordFileActivity records = start(SdRecordFileActivity.class, shadowOf(a).getNextStartedActivity());
        waitFor(() -> shown(records).contains("自动录像"));
    }

    @Test
    public void replayListsTheRecordingsAndPlaysOne() {
        ProjectVideoActivity a = connected();
        int first = counter(lastFrame());
        // Watch 30 more frames so the recording made meanwhile has enough frames for the checks
        // below.
        waitFor(() -> counter(lastFrame()) >= first + 30);
        a.findViewById(R.id.rePlay).performClick();
        SdRecordFileActivity records = start(SdRecordFileActivity.class, shadowOf(a).getNextStartedActivity());
        waitFor(() -> shown(records).contains("自动录像"));
        // The recording made while watching: the last but one (the record list's connection makes the last).
        RecyclerView list = records.findViewById(R.id.fileList);
        int watched = list.getAdapter().getItemCount() - 2;
        list.scrollToPosition(watched);
        // The list must be measured and laid out before findViewHolderForAdapterPosition can
        // return a holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(watched).itemView.performClick();

        Intent intent = shadowOf(records).getNextStartedActivity();
        // Looks up the simulated recording by the path the chosen row passes on.
        SiteCamera.Recording recording = SiteCamera.get(CAMERA).find(((SdFileBean.ArrayBean) intent.getParcelableExtra("SD_VIDEO_PATH")).getPATH());
        // Cleared so only frames from playback are counted below.
        decoded.clear();
        VideoPlayBackActivity playback = start(VideoPlayBackActivity.class, intent);
        SurfaceView view = playback.findViewById(R.id.sdCamView);
        // Raises surfaceCreated on every callback, as a window would, which starts playback.
        for (SurfaceHolder.Callback c : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(view.getHolder());
        assertTrue(String.valueOf(recording.frames()), recording.frames() > 20);
        // Playback must run from frame 0 through the recording's last frame, frames() - 1.
        waitFor(() -> !decoded.isEmpty() && counter(lastFrame()) == recording.frames() - 1);
        assertEquals(0, counter(decoded.get(0)));
    }
}
