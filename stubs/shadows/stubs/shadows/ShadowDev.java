// Stand-in for the vendor's native IPC SDK behind com.caldatra.dev (libffmpeg and libipcsdk, which no
// registry serves and which talk to a camera on the network). Robolectric instruments com.caldatra
// (robolectric.properties), so the class's System.loadLibrary is skipped and its native methods are
// plain ones answering 0 or null; this shadow does the library's part for the calls of the live view
// (VideoActivity through the imp/* transports): a session with a stubs.camera.SiteCamera, its
// "camera opened" event and its video frames, 15 a second.
package stubs.shadows;

import com.caldatra.dev;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

import stubs.camera.SiteCamera;

@Implements(value = dev.class, isInAndroidSdk = false)
public class ShadowDev {
	private static final Map<Long, Session> sessions = new HashMap<>();
	private static long nextHandle = 1;

	private static class Session {
		final SiteCamera camera;
		final long from = System.currentTimeMillis();
		int sent;
		boolean opened;

		Session(SiteCamera camera) {
			this.camera = camera;
		}
	}

	private static Session session(long handle) {
		synchronized (sessions) {
			return sessions.get(handle);
		}
	}

	/**
	 * The transports put the camera at netId; the vendor code (reserved) says how it is reached: 1
	 * and 2 (huiyan, vstar) at its address, netId:connectType, the others by its ID, netId.
	 * Answers the session's handle, 0 when no camera is there.
	 */
	@Implementation
	protected long OpenCamera(String host, int port, String user, int authType, String pass, int defChn,
			String netId, int connectType, String extraCfg, String ticket, int dtlsFlag, int reserved, int debugFlag) {
		SiteCamera camera = reserved == 1 || reserved == 2 ? SiteCamera.atWebPort(connectType)
				: netId == null || netId.isEmpty() ? null : SiteCamera.get(netId);
		if (camera == null) return 0;
		camera.sessionOpened();
		synchronized (sessions) {
			sessions.put(nextHandle, new Session(camera));
			return nextHandle++;
		}
	}

	/** 5 (camera opened) once, then -1 (no event). */
	@Implementation
	protected int GetEventNotify(long handle) {
		Session s = session(handle);
		if (s == null || s.opened) return -1;
		s.opened = true;
		return 5;
	}

	/** The camera's next frame, once it is due. */
	@Implementation
	protected byte[] GetVideoData(long handle) {
		Session s = session(handle);
		if (s == null) return new byte[0];
		long wait = s.from + s.sent * 1000L / SiteCamera.FPS - System.currentTimeMillis();
		try {
			if (wait > 0) Thread.sleep(wait);
		} catch (InterruptedException e) {
			return new byte[0];
		}
		return s.camera.videoFrame(s.sent++);
	}

	@Implementation
	protected int CloseCamera(long handle) {
		Session s;
		synchronized (sessions) {
			s = sessions.remove(handle);
		}
		if (s == null) return 0;
		s.camera.sessionClosed();
		return 1;
	}
}
