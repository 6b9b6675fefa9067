/*
 * Tests the camera control-right requests below the UI. Each parameter map from ParamsUtils is
 * sent synchronously through NoHttpUtils, and the reply is read with JsonUtil the way the video
 * screen reads it. The tests cover taking control of camera 71, seeing who holds camera 72,
 * releasing control, refusal of camera 73 from another project, traffic logging, and the expired
 * reply when no one is signed in.
 */
package com.dalvilia.owner.projectVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalvilia.owner.AppTestBase;
import com.dalvilia.owner.projectVideo.Bean.ControlInfo;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;

import org.junit.Test;

/**
 * The control-right requests of ProjectVideoActivity, sent as it sends them and read as its
 * controlRight/endTrafficStats read them (the screen itself: ProjectVideoActivityTest).
 */
public class ControlRightTest extends AppTestBase {

    private static String send(java.util.Map<String, Object> params) {
        // get() blocks until the reply string is back, so each test reads the answer inline.
        return NoHttpUtils.syncStringRequest("test", params).get();
    }

    @Test
    public void controlGoesToTheFirstAskerForTheCamerasTimeAndIsReleased() {
        startSignedIn();
        ControlInfo mine = JsonUtil.getControlRight(send(ParamsUtils.getControlRight(71)));
        assertTrue(mine.isIsControlRight());
        assertEquals("张业主", mine.getControlUser().getUserName());
        // The remaining time must lie in (110, 120] seconds, a two-minute grant that allows for
        // the time already spent.
        assertTrue(mine.getControlUser().getSurplusTimeSeconds() > 110 && mine.getControlUser().getSurplusTimeSeconds() <= 120);

        // Camera 72 is held by the site supervisor: the owner sees who holds it and for how long.
        ControlInfo held = JsonUtil.getControlRight(send(ParamsUtils.getControlRight(72)));
        assertFalse(held.isIsControlRight());
        assertEquals("赵监理", held.getControlUser().getUserName());

        // The release request takes no camera id; afterwards the control row for camera 71 must be
        // gone.
        assertTrue(JsonUtil.isOK(send(ParamsUtils.outControlRight())));
        assertNull(backend.find("cameraControl", "VideoID", 71));
    }

    @Test
    public void cameraOfAnotherProjectIsRefused() {
        startSignedIn();
        String json = send(ParamsUtils.getControlRight(73));
        assertFalse(JsonUtil.isOK(json));
        assertEquals("没有找到该摄像头", JsonUtil.showResult(json));
        // getControlRight returns null for a failed reply, so callers must check isOK first or
        // handle null.
        assertNull(JsonUtil.getControlRight(json));
    }

    @Test
    public void watchedTrafficIsLogged() {
        startSignedIn();
        String json = send(ParamsUtils.addDeviceVideoLog(71, "2026-05-01 10:00:00", "2026-05-01 10:05:00", 1234.567f));
        assertTrue(JsonUtil.isOK(json));
        // 1234.567f is stored as Flow rounded to two decimals, 1234.57, which is checked within
        // 0.001.
        assertEquals(1234.57, backend.table("deviceVideoLogs").getJSONObject(0).getDoubleValue("Flow"), 0.001);
    }

    @Test
    public void lapsedSessionIsReadAsSignInAgain() {
        // There is no startSignedIn here, so the request goes without a session and is read as
        // expired.
        String json = send(ParamsUtils.getControlRight(71));
        assertTrue(JsonUtil.IsExpired(json));
    }
}
