// Stand-in for the PPCS P2P SDK (com.p2p.pppp_api), a vendor native library that no registry serves
// and that needs a camera on the internet. A session here talks to a stubs.camera.SiteCamera: what
// the app writes on channel 0 are commands (10-byte "00 00 00 01 'y' len 0" packs around an 8-byte
// type/length header and a body), answered on channel 0 in the same form; after start-video and
// start-audio the camera sends frames on channels 1 and 2 (15 a second / 25 a second); channel 3
// carries the talk-back audio it receives.
package com.p2p.pppp_api;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.camera.SiteCamera;

/**
 * Emulates the PPCS calls in memory against a SiteCamera, without contacting anything. Each
 * session takes what the app writes on the spot and answers from the camera state. The app reads
 * back from byte buffers, one per channel.
 */
public class PPCS_APIs {
	public static final int ERROR_PPCS_SUCCESSFUL = 0;
	public static final int ERROR_PPCS_NOT_INITIALIZED = -1;
	public static final int ERROR_PPCS_ALREADY_INITIALIZED = -2;
	public static final int ERROR_PPCS_TIME_OUT = -3;
	public static final int ERROR_PPCS_INVALID_ID = -4;
	public static final int ERROR_PPCS_INVALID_SESSION_HANDLE = -11;
	public static final int ERROR_PPCS_SESSION_CLOSED_CALLED = -14;

	private static boolean initialized;
	private static int nextSession = 0;
	private static final Map<Integer, Session> sessions = new HashMap<>();

	/**
	 * The parameter is ignored here, while the PPCS SDK reads its init string from it.
	 */
	public static synchronized int PPCS_Initialize(byte[] parameter) {
		if (initialized) return ERROR_PPCS_ALREADY_INITIALIZED;
		initialized = true;
		return ERROR_PPCS_SUCCESSFUL;
	}

	public static synchronized int PPCS_DeInitialize() {
		for (Session s : sessions.values().toArray(new Session[0])) s.close();
		initialized = false;
		return ERROR_PPCS_SUCCESSFUL;
	}

	public static int PPCS_NetworkDetect(st_PPCS_NetInfo info, int udpPort) {
		// Fills fixed success flags and a loopback address without probing the network, which the
		// SDK's detect call does, and ignores udpPort.
		if (!initialized) return ERROR_PPCS_NOT_INITIALIZED;
		info.bFlagInternet = 1;
		info.bFlagHostResolved = 1;
		info.bFlagServerHello = 1;
		info.MyLanIP = "127.0.0.1";
		return ERROR_PPCS_SUCCESSFUL;
	}

	/** did: PREFIX-digits-CHECK, e.g. "ABCD-123456-EFGHI". bEnableLanSearch bit 0 allows a direct link. */
	public static synchronized int PPCS_Connect(String did, byte bEnableLanSearch, int udpPort) {
		// Only the DID's shape is checked and no device is contacted, so any well-formed id gets a
		// handle at once, while the SDK blocks while it reaches the device. udpPort is ignored.
		if (!initialized) return ERROR_PPCS_NOT_INITIALIZED;
		if (did == null || !did.matches("[A-Za-z]+-\\d+-[A-Za-z]+")) return ERROR_PPCS_INVALID_ID;
		Session s = new Session(nextSession++, SiteCamera.get(did), (bEnableLanSearch & 1) != 0 ? 0 : 1);
		sessions.put(s.id, s);
		return s.id;
	}

	private static synchronized Session session(int id) {
		return sessions.get(id);
	}

	public static int PPCS_Check(int sessionHandle, st_PPCS_Session info) {
		Session s = session(sessionHandle);
		if (s == null) return ERROR_PPCS_INVALID_SESSION_HANDLE;
		info.remoteIP = "127.0.0.1";
		info.remotePort = 32100 + s.id;
		info.mode = s.mode;
		return ERROR_PPCS_SUCCESSFUL;
	}

	public static int PPCS_Write(int sessionHandle, byte channel, byte[] data, int size) {
		Session s = session(sessionHandle);
		if (s == null) return ERROR_PPCS_INVALID_SESSION_HANDLE;
		s.received(channel, Arrays.copyOf(data, size));
		return size;
	}

	/** Everything written is taken at once, so nothing waits to be sent. */
	public static int PPCS_Check_Buffer(int sessionHandle, byte channel, int[] writeSize, int[] readSize) {
		Session s = session(sessionHandle);
		if (s == null) return ERROR_PPCS_INVALID_SESSION_HANDLE;
		if (writeSize != null) writeSize[0] = 0;
		if (readSize != null) readSize[0] = s.available(channel);
		return ERROR_PPCS_SUCCESSFUL;
	}

	/** Waits up to timeoutMs for data; size[0] in: wanted, out: got. Returns as soon as some arrived. */
	public static int PPCS_Read(int sessionHandle, byte channel, byte[] buf, int[] size, int timeoutMs) {
		Session s = session(sessionHandle);
		if (s == null) {
			size[0] = 0;
			return ERROR_PPCS_INVALID_SESSION_HANDLE;
		}
		// A read here returns as soon as any bytes are buffered, while the SDK's read waits for
		// the full requested size until the timeout.
		return s.read(channel, buf, size, timeoutMs);
	}

	public static int PPCS_Close(int sessionHandle) {
		Session s;
		synchronized (PPCS_APIs.class) {
			s = sessions.remove(sessionHandle);
		}
		if (s == null) return ERROR_PPCS_INVALID_SESSION_HANDLE;
		s.close();
		return ERROR_PPCS_SUCCESSFUL;
	}

	private static class Session {
		final int id;
		final SiteCamera camera;
		final int mode;
		final byte[][] out = new byte[4][0];
		volatile boolean open = true;
		Thread video, audio;

		Session(int id, SiteCamera camera, int mode) {
			this.id = id;
			this.camera = camera;
			this.mode = mode;
			camera.sessionOpened();
		}

		synchronized void close() {
			if (!open) return;
			open = false;
			camera.sessionClosed();
			notifyAll();
		}

		synchronized int available(int channel) {
			return out[channel].length;
		}

		synchronized void send(int channel, byte[] payload) {
			byte[] pack = new byte[10 + payload.length];
			pack[3] = 1;
			pack[4] = 'y';
			putInt(pack, 5, payload.length);
			System.arraycopy(payload, 0, pack, 10, payload.length);
			byte[] old = out[channel];
			out[channel] = Arrays.copyOf(old, old.length + pack.length);
			System.arraycopy(pack, 0, out[channel], old.length, pack.length);
			notifyAll();
		}

		void reply(int type, byte[] body) {
			byte[] cmd = new byte[8 + body.length];
			putInt(cmd, 0, type);
			putInt(cmd, 4, body.length);
			System.arraycopy(body, 0, cmd, 8, body.length);
			send(0, cmd);
		}

		synchronized int read(int channel, byte[] buf, int[] size, int timeoutMs) {
			long end = System.currentTimeMillis() + timeoutMs;
			while (open && out[channel].length == 0) {
				long left = end - System.currentTimeMillis();
				if (left <= 0) {
					size[0] = 0;
					return ERROR_PPCS_TIME_OUT;
				}
				try {
					wait(left);
				} catch (InterruptedException e) {
					size[0] = 0;
					return ERROR_PPCS_TIME_OUT;
				}
			}
			if (!open) {
				size[0] = 0;
				return ERROR_PPCS_SESSION_CLOSED_CALLED;
			}
			int n = Math.min(Math.min(size[0], buf.length), out[channel].length);
			System.arraycopy(out[channel], 0, buf, 0, n);
			out[channel] = Arrays.copyOfRange(out[channel], n, out[channel].length);
			size[0] = n;
			return ERROR_PPCS_SUCCESSFUL;
		}

		void received(int channel, byte[] data) {
			if (data.length < 10 || data[4] != 'y') return;
			int len = getInt(data, 5);
			byte[] payload = Arrays.copyOfRange(data, 10, 10 + Math.min(len, data.length - 10));
			if (channel == 3) {
				synchronized (camera) {
					if (camera.talking) {
						camera.talkBytes += payload.length;
						camera.lastTalk = payload;
					}
				}
			} else if (channel == 0 && payload.length >= 8) {
				command(getInt(payload, 0), Arrays.copyOfRange(payload, 8, payload.length));
			}
		}

		void command(int type, byte[] body) {
			switch (type) {
				case 0x01FF:
					if (video == null) video = stream(1, 1000 / SiteCamera.FPS, -1);
					break;
				case 0x0300:
					if (audio == null) audio = stream(2, 40, -1);
					break;
				case 0x0340: {
					byte[] list = new byte[Math.max(12, camera.wifiSsid == null ? 4 : 40)];
					if (camera.wifiSsid != null) {
						putInt(list, 0, 1);
						byte[] ssid = camera.wifiSsid.getBytes();
						System.arraycopy(ssid, 0, list, 4, Math.min(32, ssid.length));
						list[36] = camera.wifiMode;
						list[37] = camera.wifiEnctype;
						list[38] = 100;
						list[39] = 1;
					}
					reply(0x0341, list);
					break;
				}
				case 0x0342: {
					int n = 0;
					while (n < 32 && body[n] != 0) n++;
					camera.wifiSsid = new String(body, 0, n);
					camera.wifiMode = body[64];
					camera.wifiEnctype = body[65];
					reply(0x0343, new byte[4]);
					break;
				}
				case 0x0370:
					camera.videoMode = body[4];
					reply(0x0371, new byte[4]);
					break;
				case 0x0350:
				case 0x0351:
					synchronized (camera) {
						camera.talking = type == 0x0350;
					}
					break;
				case 0x1001:
					camera.ptz(body[0]);
					break;
				case 0x0728: {
					int[] days = camera.calendar(SiteCamera.day(body, 0), SiteCamera.day(body, 8));
					byte[] b = new byte[Math.max(12, days.length * 4)];
					for (int i = 0; i < days.length; i++) putInt(b, i * 4, days[i]);
					replyLater(0x0729, b, 0, new byte[0][]);
					break;
				}
				case 0x0724: {
					long from = SiteCamera.day(body, 0);
					List<SiteCamera.Recording> list = camera.recordings(from, SiteCamera.day(body, 8) - 1);
					byte[] count = new byte[20];
					putInt(count, 16, list.size());
					byte[][] items = new byte[(list.size() + 3) / 4][];
					for (int i = 0; i < items.length; i++) {
						items[i] = SiteCamera.items(list.subList(i * 4, Math.min(i * 4 + 4, list.size())));
					}
					replyLater(0x0725, count, 0x0726, items);
					break;
				}
				case 0x0727: {
					SiteCamera.Recording r = camera.find(new String(body).trim());
					if (r != null) stream(1, 1000 / SiteCamera.FPS, r.frames());
					break;
				}
				default:
					break;
			}
		}

		/** A camera answers a query over the network: after a round trip, not inside the write. */
		void replyLater(final int type, final byte[] body, final int moreType, final byte[][] more) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(200);
					} catch (InterruptedException ignored) {
					}
					if (!open) return;
					reply(type, body);
					for (byte[] b : more) reply(moreType, b);
				}
			}).start();
		}

		/** Sends frames on a channel every periodMs while the session is open; frames < 0: no end. */
		Thread stream(final int channel, final int periodMs, final int frames) {
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; open && (frames < 0 || i < frames); i++) {
						send(channel, channel == 1 ? camera.videoFrame(i) : camera.audioFrame(i));
						try {
							Thread.sleep(periodMs);
						} catch (InterruptedException e) {
							return;
						}
					}
				}
			}, "site camera " + camera.id + " ch" + channel);
			t.setDaemon(true);
			t.start();
			return t;
		}
	}

	static void putInt(byte[] b, int at, int v) {
		b[at] = (byte) v;
		b[at + 1] = (byte) (v >> 8);
		b[at + 2] = (byte) (v >> 16);
		b[at + 3] = (byte) (v >> 24);
	}

	static int getInt(byte[] b, int at) {
		return (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8 | (b[at + 2] & 0xFF) << 16 | (b[at + 3] & 0xFF) << 24;
	}
}
