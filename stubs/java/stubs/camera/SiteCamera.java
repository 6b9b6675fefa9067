// Stand-in for a site camera (a device, not software: nothing to fetch), shared by the TUTK and PPCS
// stand-ins. One per device ID: its settings (password, Wi-Fi, video mode, pan/tilt) change only by
// the commands it receives, and its SD card holds one recording per connection, from the moment a
// session opens to when the last one closes. Video frames are made here: an H.264 start code and
// IDR type byte, then the frame counter, pan, tilt and video mode. Its web interface (CGI, on this
// machine, started on first use) keeps the parameters that each request sets and answers "ok.".
package stubs.camera;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SiteCamera {
	public static final int FPS = 15;
	public static final int FRAME_BYTES = 16;
	private static final Map<String, SiteCamera> cameras = new HashMap<>();
	private static final Map<Integer, SiteCamera> byWebPort = new HashMap<>();

	public final String id;
	public String password;
	public String wifiSsid;
	public byte wifiMode, wifiEnctype;
	public byte videoMode;
	public int pan, tilt;
	public boolean talking;
	public int talkBytes;
	/** The last talk-back audio it received, as sent. */
	public byte[] lastTalk;
	private int sessions;
	private final List<Recording> sdCard = new ArrayList<>();
	/** What its web interface was last told to set (the alarm CGI's motion_armed, schedule_*, ...). */
	public final Map<String, String> settings = new HashMap<>();
	private HttpServer web;

	public static class Recording {
		public final long startMs;
		public long endMs = -1;

		Recording(long startMs) {
			this.startMs = startMs;
		}

		public String name() {
			return new SimpleDateFormat("yyyyMMdd", Locale.US).format(startMs) + "/" + startMs / 1000 + ".h264";
		}

		public int frames() {
			long end = endMs < 0 ? System.currentTimeMillis() : endMs;
			return (int) ((end - startMs) * FPS / 1000);
		}

		public int size() {
			return frames() * FRAME_BYTES;
		}
	}

	private SiteCamera(String id) {
		this.id = id;
	}

	public static synchronized SiteCamera get(String id) {
		SiteCamera c = cameras.get(id);
		if (c == null) {
			c = new SiteCamera(id);
			cameras.put(id, c);
		}
		return c;
	}

	/** The camera whose web interface listens on that port (127.0.0.1), or null. */
	public static synchronized SiteCamera atWebPort(int port) {
		return byWebPort.get(port);
	}

	/** The port of its web interface on 127.0.0.1. */
	public synchronized int webPort() throws IOException {
		if (web == null) {
			web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			web.createContext("/", this::cgi);
			web.start();
			synchronized (SiteCamera.class) {
				byWebPort.put(web.getAddress().getPort(), this);
			}
		}
		return web.getAddress().getPort();
	}

	private void cgi(HttpExchange ex) throws IOException {
		String query = ex.getRequestURI().getRawQuery();
		synchronized (this) {
			for (String pair : query == null ? new String[0] : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) settings.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		byte[] ok = "ok.".getBytes();
		ex.sendResponseHeaders(200, ok.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(ok);
		}
	}

	public static synchronized List<String> known() {
		return new ArrayList<>(cameras.keySet());
	}

	public synchronized void sessionOpened() {
		if (sessions++ == 0) sdCard.add(new Recording(System.currentTimeMillis()));
	}

	public synchronized void sessionClosed() {
		if (sessions > 0 && --sessions == 0) sdCard.get(sdCard.size() - 1).endMs = System.currentTimeMillis();
	}

	public synchronized void ptz(int direction) {
		switch (direction) {
			case 1: tilt++; break;   // up
			case 2: tilt--; break;   // down
			case 3: pan--; break;    // left
			case 6: pan++; break;    // right
			default: break;
		}
	}

	public byte[] videoFrame(int counter) {
		byte[] f = new byte[FRAME_BYTES];
		f[3] = 1;
		f[4] = 0x65;
		f[5] = (byte) counter;
		f[6] = (byte) (counter >> 8);
		f[7] = (byte) (counter >> 16);
		f[8] = (byte) (counter >> 24);
		f[9] = (byte) pan;
		f[10] = (byte) tilt;
		f[11] = videoMode;
		return f;
	}

	/** 40 ms of G.711 A-law at 8 kHz; the level follows the frame counter. */
	public byte[] audioFrame(int counter) {
		byte[] f = new byte[320];
		for (int i = 0; i < f.length; i++) f[i] = (byte) (0xD5 ^ (counter & 0x0F));
		return f;
	}

	private static long dayStart(long ms) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(ms);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	/** Recordings that started on the days from..to (inclusive), as local midnights. */
	public synchronized List<Recording> recordings(long fromDay, long toDay) {
		List<Recording> list = new ArrayList<>();
		for (Recording r : sdCard) {
			long d = dayStart(r.startMs);
			if (d >= fromDay && d <= toDay) list.add(r);
		}
		return list;
	}

	/** One entry per day from..to: 1 where recordings started that day. */
	public synchronized int[] calendar(long fromDay, long toDay) {
		List<Integer> days = new ArrayList<>();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(fromDay);
		while (c.getTimeInMillis() <= toDay) {
			long d = c.getTimeInMillis();
			days.add(recordings(d, d).isEmpty() ? 0 : 1);
			c.add(Calendar.DATE, 1);
		}
		int[] out = new int[days.size()];
		for (int i = 0; i < out.length; i++) out[i] = days.get(i);
		return out;
	}

	public synchronized Recording find(String name) {
		for (Recording r : sdCard) if (r.name().equals(name.trim())) return r;
		return null;
	}

	/** Reads the 8-byte day (little-endian year, month, day, ...) of a record query as a local midnight. */
	public static long day(byte[] b, int at) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set((b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8, b[at + 2] - 1, b[at + 3]);
		return c.getTimeInMillis();
	}

	/** A record-item list body: per recording, its size (4, little-endian) and its 128-byte name. */
	public static byte[] items(List<Recording> list) {
		byte[] out = new byte[list.size() * 132];
		for (int i = 0; i < list.size(); i++) {
			int size = list.get(i).size();
			out[i * 132] = (byte) size;
			out[i * 132 + 1] = (byte) (size >> 8);
			out[i * 132 + 2] = (byte) (size >> 16);
			out[i * 132 + 3] = (byte) (size >> 24);
			byte[] name = list.get(i).name().getBytes();
			System.arraycopy(name, 0, out, i * 132 + 4, Math.min(128, name.length));
		}
		return out;
	}
}
