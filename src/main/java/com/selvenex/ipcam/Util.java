package com.selvenex.ipcam;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HTTP helpers for the cameras' CGI and for the video platform server.
 */
public class Util {
	private static final String TAG = "ipcam.Util";

	/** GETs url and returns the body, or null on any failure; tag names the request in the log. */
	public static String httpGet(String url, String tag) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// 10 s each for connect and read; a camera that does not answer yields null after
			// that.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// Only 200 counts as success; any other status, other 2xx included, returns null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.w(TAG, tag + ": HTTP " + conn.getResponseCode());
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// read returns -1 at end of stream. 0 happens only with an empty buffer, which 4096
			// rules out.
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			in.close();
			// The body is decoded as UTF-8 whatever charset the response names.
			return out.toString("UTF-8");
		} catch (Exception e) {
			Log.w(TAG, tag + ": " + e);
			return null;
		} finally {
			// Runs on every path, failures included.
			if (conn != null) conn.disconnect();
		}
	}

	/**
	 * Asks the platform server (host:port/app) for the cameras bound to the phone serial; the answer
	 * is a JSON array of VideoInfo. Each row holds "title" and the VideoInfo under "vi"; null when
	 * the server cannot be reached or answers something else.
	 */
	public static List<Map<String, Object>> getVideoList(String ipPortApp, String serial, String filter) {
		String body;
		try {
			// A null serial or filter is sent as empty; values are form-encoded, e.g. "a b" goes
			// as "a+b".
			body = httpGet("http://" + ipPortApp + "/videoList?serial=" + URLEncoder.encode(serial == null ? "" : serial, "UTF-8")
					+ "&filter=" + URLEncoder.encode(filter == null ? "" : filter, "UTF-8"), "video list");
		} catch (java.io.UnsupportedEncodingException e) {
			return null;
		}
		if (body == null) {
			return null;
		}
		List<VideoInfo> infos;
		try {
			// Malformed JSON or a non-array returns null, not an empty list. An empty array gives
			// an empty list.
			infos = JSON.parseArray(body, VideoInfo.class);
		} catch (Exception e) {
			return null;
		}
		if (infos == null) {
			return null;
		}
		List<Map<String, Object>> list = new ArrayList<>();
		for (VideoInfo vi : infos) {
			Map<String, Object> row = new HashMap<>();
			row.put("title", vi.getTitle());
			row.put("vi", vi);
			list.add(row);
		}
		return list;
	}
}
