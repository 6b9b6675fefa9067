// Stand-in for the vendor's native H.264 stream decoder (JNI, a device library no registry serves).
// It "decodes" each pushed frame into a small RGB565 picture filled with a colour computed from the
// frame's bytes, so consecutive frames give different pictures; startRecord writes the pushed frames
// to a file ([4-byte little-endian length][frame] each), which JNIMediaPlayer plays back.
package com.selvenex.ipcam.mediaplayer;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Arrays;

public class JNIH264StreamDecode {
	static final int WIDTH = 160;
	static final int HEIGHT = 90;
	private static final ArrayDeque<byte[]> frames = new ArrayDeque<>();
	private static boolean ready;
	private static DataOutputStream record;

	public static synchronized int Init() {
		frames.clear();
		ready = true;
		return 0;
	}

	public static synchronized void Uninit() {
		ready = false;
		frames.clear();
	}

	public static synchronized void pushData(byte[] data, int length) {
		if (!ready) return;
		byte[] frame = Arrays.copyOf(data, length);
		frames.add(frame);
		if (record != null) {
			try {
				record.writeInt(Integer.reverseBytes(length));
				record.write(frame);
			} catch (IOException e) {
				stopRecord();
			}
		}
	}

	/** Returns the next picture (RGB565) and its size in width/height (little-endian), or null. */
	public static byte[] VideoDecodeV2(byte[] width, int widthLen, byte[] height, int heightLen, DecodeUseTime useTime) {
		byte[] frame;
		synchronized (JNIH264StreamDecode.class) {
			frame = frames.poll();
		}
		if (frame == null) return null;
		long start = System.currentTimeMillis();
		byte[] picture = picture(frame, frame.length);
		putIntLittle(width, WIDTH);
		putIntLittle(height, HEIGHT);
		useTime.setUseTime((int) (System.currentTimeMillis() - start));
		return picture;
	}

	public static synchronized int startRecord(String path, int type) {
		try {
			record = new DataOutputStream(new FileOutputStream(path));
			return 0;
		} catch (IOException e) {
			return -1;
		}
	}

	public static synchronized void stopRecord() {
		if (record == null) return;
		try {
			record.close();
		} catch (IOException ignored) {
		}
		record = null;
	}

	static byte[] picture(byte[] frame, int length) {
		int rgb = Arrays.hashCode(Arrays.copyOf(frame, length));
		short pixel = (short) (((rgb >> 19) & 0x1F) << 11 | ((rgb >> 10) & 0x3F) << 5 | ((rgb >> 3) & 0x1F));
		byte[] out = new byte[WIDTH * HEIGHT * 2];
		for (int i = 0; i < out.length; i += 2) {
			out[i] = (byte) pixel;
			out[i + 1] = (byte) (pixel >> 8);
		}
		return out;
	}

	static void putIntLittle(byte[] b, int v) {
		b[0] = (byte) v;
		b[1] = (byte) (v >> 8);
		b[2] = (byte) (v >> 16);
		b[3] = (byte) (v >> 24);
	}
}
