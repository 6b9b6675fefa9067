// Stand-in for the TUTK AV SDK (vendor native library, no registry serves it). An AV channel opened
// on an IOTC session talks to that session's stubs.camera.SiteCamera: IO-control requests are
// answered with type + 1 (record calendar / list, password, Wi-Fi, video mode, ...), and after the
// start requests (511 video, 768 audio) frames become due 15 (video) and 25 (audio) times a second.
package com.tutk.IOTC;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.camera.SiteCamera;

public class AVAPIs {
	public static final int AV_ER_INVALID_ARG = -20000;
	public static final int AV_ER_INVALID_SID = -20010;
	public static final int AV_ER_TIMEOUT = -20011;
	public static final int AV_ER_DATA_NOREADY = -20012;
	public static final int AV_ER_INCOMPLETE_FRAME = -20013;
	public static final int AV_ER_LOSED_THIS_FRAME = -20014;
	public static final int AV_ER_SESSION_CLOSE_BY_REMOTE = -20015;
	public static final int AV_ER_REMOTE_TIMEOUT_DISCONNECT = -20016;
	public static final int AV_ER_WRONG_VIEWACCorPWD = -20009;

	private static int nextIndex = 0;
	private static final Map<Integer, Channel> channels = new HashMap<>();

	private static class Channel {
		final SiteCamera camera;
		final ArrayDeque<Object[]> replies = new ArrayDeque<>();
		long videoFrom = -1, audioFrom = -1;
		int videoSent, audioSent, videoFrames = -1;

		Channel(SiteCamera camera) {
			this.camera = camera;
		}
	}

	public static int avInitialize(int maxChannels) {
		return maxChannels;
	}

	public static synchronized int avDeInitialize() {
		channels.clear();
		return 0;
	}

	private static synchronized Channel channel(int index) {
		return channels.get(index);
	}

	/** The first client sets the camera's password; later ones must give it. */
	public static int avClientStart(int sid, String account, String password, int timeoutSec, int[] servType, int channel) {
		SiteCamera camera;
		synchronized (IOTCAPIs.class) {
			camera = IOTCAPIs.sessions.get(sid);
		}
		if (camera == null) return AV_ER_INVALID_SID;
		synchronized (camera) {
			if (camera.password == null) camera.password = password;
			if (!camera.password.equals(password)) return AV_ER_WRONG_VIEWACCorPWD;
		}
		return open(camera);
	}

	private static synchronized int open(SiteCamera camera) {
		channels.put(nextIndex, new Channel(camera));
		return nextIndex++;
	}

	/** The channel on which the app sends talk-back audio to the camera. */
	public static int avServStart(int sid, byte[] account, byte[] password, int timeoutSec, int servType, int channel) {
		SiteCamera camera;
		synchronized (IOTCAPIs.class) {
			camera = IOTCAPIs.sessions.get(sid);
		}
		return camera == null ? AV_ER_INVALID_SID : open(camera);
	}

	public static synchronized int avServStop(int index) {
		channels.remove(index);
		return 0;
	}

	public static int avSendAudioData(int index, byte[] data, int size, byte[] frameInfo, int frameInfoSize) {
		Channel c = channel(index);
		if (c == null) return AV_ER_INVALID_SID;
		synchronized (c.camera) {
			if (c.camera.talking) c.camera.talkBytes += size;
		}
		return 0;
	}

	private static void put(Channel c, int type, byte[] body) {
		synchronized (c) {
			c.replies.add(new Object[]{type, body});
			c.notifyAll();
		}
	}

	public static int avSendIOCtrl(int index, int type, byte[] data, int size) {
		Channel c = channel(index);
		if (c == null) return AV_ER_INVALID_SID;
		SiteCamera cam = c.camera;
		switch (type) {
			case 511:
				synchronized (c) { c.videoFrom = System.currentTimeMillis(); c.videoSent = 0; c.videoFrames = -1; }
				return 0;
			case 768:
				synchronized (c) { c.audioFrom = System.currentTimeMillis(); c.audioSent = 0; }
				return 0;
			case 848:
			case 849:
				synchronized (cam) { cam.talking = type == 848; }
				return 0;
			case 4097:
				cam.ptz(data[0]);
				return 0;
			case 1832: {
				int[] days = cam.calendar(SiteCamera.day(data, 0), SiteCamera.day(data, 8));
				byte[] b = new byte[days.length * 4 + 12];
				for (int i = 0; i < days.length; i++) System.arraycopy(le(days[i]), 0, b, i * 4, 4);
				put(c, 1833, b);
				return 0;
			}
			case 1828: {
				List<SiteCamera.Recording> list = cam.recordings(SiteCamera.day(data, 0), SiteCamera.day(data, 8) - 1);
				byte[] count = new byte[20];
				System.arraycopy(le(list.size()), 0, count, 16, 4);
				put(c, 1829, count);
				for (int i = 0; i < list.size(); i += 4) {
					put(c, 1830, SiteCamera.items(list.subList(i, Math.min(i + 4, list.size()))));
				}
				return 0;
			}
			case 1831: {
				SiteCamera.Recording r = cam.find(new String(data, 0, size).trim());
				if (r != null) synchronized (c) { c.videoFrom = System.currentTimeMillis(); c.videoSent = 0; c.videoFrames = r.frames(); }
				return 0;
			}
			case 818: {
				String old = new String(data, 0, 32).trim(), neu = new String(data, 32, 32).trim();
				synchronized (cam) {
					if (!old.equals(cam.password)) return 0;
					cam.password = neu;
				}
				break;
			}
			case 832: {
				byte[] b = new byte[40];
				if (cam.wifiSsid != null) {
					System.arraycopy(le(1), 0, b, 0, 4);
					byte[] ssid = cam.wifiSsid.getBytes();
					System.arraycopy(ssid, 0, b, 4, Math.min(32, ssid.length));
					b[36] = cam.wifiMode;
					b[37] = cam.wifiEnctype;
				}
				put(c, 833, b);
				return 0;
			}
			case 834: {
				int n = 0;
				while (n < 32 && data[n] != 0) n++;
				cam.wifiSsid = new String(data, 0, n);
				cam.wifiMode = data[64];
				cam.wifiEnctype = data[65];
				break;
			}
			case 880:
				cam.videoMode = data[4];
				break;
			default:
				break;
		}
		put(c, type + 1, new byte[4]);
		return 0;
	}

	public static int avRecvIOCtrl(int index, int[] type, byte[] buf, int size, int timeoutMs) {
		Channel c = channel(index);
		if (c == null) return AV_ER_INVALID_SID;
		synchronized (c) {
			long end = System.currentTimeMillis() + timeoutMs;
			while (c.replies.isEmpty()) {
				long left = end - System.currentTimeMillis();
				if (left <= 0) return AV_ER_TIMEOUT;
				try {
					c.wait(left);
				} catch (InterruptedException e) {
					return AV_ER_TIMEOUT;
				}
			}
			Object[] r = c.replies.poll();
			byte[] body = (byte[]) r[1];
			type[0] = (Integer) r[0];
			int n = Math.min(size, body.length);
			System.arraycopy(body, 0, buf, 0, n);
			return n;
		}
	}

	public static int avRecvFrameData2(int index, byte[] buf, int bufSize, int[] outBufSize, int[] outFrmSize,
									   byte[] frameInfo, int frameInfoSize, int[] outFrmInfoSize, int[] outFrmIndex) {
		Channel c = channel(index);
		if (c == null) return AV_ER_INVALID_SID;
		synchronized (c) {
			if (c.videoFrom < 0) return AV_ER_DATA_NOREADY;
			if (c.videoFrames >= 0 && c.videoSent >= c.videoFrames) return AV_ER_SESSION_CLOSE_BY_REMOTE;
			if (c.videoSent > (System.currentTimeMillis() - c.videoFrom) * SiteCamera.FPS / 1000) return AV_ER_DATA_NOREADY;
			byte[] f = c.camera.videoFrame(c.videoSent);
			outFrmIndex[0] = c.videoSent++;
			System.arraycopy(f, 0, buf, 0, f.length);
			outBufSize[0] = outFrmSize[0] = f.length;
			outFrmInfoSize[0] = 0;
			return f.length;
		}
	}

	/** Audio frames due and not yet read; negative when the channel is gone. */
	public int avCheckAudioBuf(int index) {
		Channel c = channel(index);
		if (c == null) return AV_ER_INVALID_SID;
		synchronized (c) {
			return c.audioFrom < 0 ? 0 : (int) ((System.currentTimeMillis() - c.audioFrom) / 40 - c.audioSent);
		}
	}

	/** Reads one 320-byte G.711 A-law frame; frameInfo starts with its codec id (138). */
	public int avRecvAudioData(int index, byte[] buf, int bufSize, byte[] frameInfo, int frameInfoSize, int[] outFrmNo) {
		Channel c = channel(index);
		if (c == null) return AV_ER_INVALID_SID;
		synchronized (c) {
			byte[] f = c.camera.audioFrame(c.audioSent++);
			int n = Math.min(bufSize, f.length);
			System.arraycopy(f, 0, buf, 0, n);
			frameInfo[0] = (byte) 138;
			frameInfo[1] = 0;
			return n;
		}
	}

	private static byte[] le(int v) {
		return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
	}
}
