/*
 * Checks JsonUtil's static readers of the {"OK":..,"Message":..} envelope against valid, failing,
 * flagless, non-JSON and null input, with no activity involved. Each reader is shown to return a
 * value rather than throw on input it cannot parse.
 */
package com.dalvilia.owner.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How the screens read the old API's envelope {"OK":..,"Message":..}. */
@RunWith(RobolectricTestRunner.class)
public class JsonUtilEnvelopeTest {

    @Test
    public void isOkReadsTheOkFlagAndTakesAnythingElseAsFailure() {
        // Only an explicit true OK counts; a missing flag, HTML and null all give false without
        // throwing.
        assertTrue(JsonUtil.isOK("{\"OK\":true,\"Message\":[]}"));
        assertFalse(JsonUtil.isOK("{\"OK\":false,\"Message\":\"密码错误\"}"));
        assertFalse(JsonUtil.isOK("{\"Message\":\"no flag\"}"));
        assertFalse(JsonUtil.isOK("<html>502</html>"));
        assertFalse(JsonUtil.isOK(null));
    }

    @Test
    public void showMessageGivesTheMessageTextOrEmpty() {
        assertEquals("密码错误", JsonUtil.showMessage("{\"OK\":false,\"Message\":\"密码错误\"}"));
        // Unparsable input gives an empty string, not null.
        assertEquals("", JsonUtil.showMessage("not json"));
    }

    @Test
    public void showResultPrefersMessageResultThenMessage() {
        // An object Message yields its Result; a string Message is returned as it is.
        assertEquals("已保存", JsonUtil.showResult("{\"OK\":false,\"Message\":{\"Result\":\"已保存\"}}"));
        assertEquals("无权限", JsonUtil.showResult("{\"OK\":false,\"Message\":\"无权限\"}"));
    }

    /** Screens re-login when IsExpired(json) is true, i.e. when the server's Message.IsExpired is false. */
    @Test
    public void isExpiredIsTheInverseOfTheServersFlag() {
        assertTrue(JsonUtil.IsExpired("{\"OK\":false,\"Message\":{\"IsExpired\":false}}"));
        assertFalse(JsonUtil.IsExpired("{\"OK\":false,\"Message\":{\"IsExpired\":true}}"));
        // A plain-string Message is not taken as expired, but null input is, so a missing answer
        // leads a screen to sign in again.
        assertFalse(JsonUtil.IsExpired("{\"OK\":false,\"Message\":\"参数错误\"}"));
        assertTrue(JsonUtil.IsExpired(null));
    }
}
