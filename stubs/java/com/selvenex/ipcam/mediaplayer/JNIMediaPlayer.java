// Stand-in for the vendor's native file player (JNI, a device library no registry serves). It plays
// the files JNIH264StreamDecode.startRecord writes ([4-byte little-endian length][frame] each) at 15
// frames a second: videoRender hands out the picture of the frame due now; the files hold no audio.
package com.selvenex.ipcam.mediaplayer;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class JNIMediaPlayer {
	private static final int FPS = 15;
	private static List<byte[]> frames = new ArrayList<>();
	private static int next;
	private static long startedAt;
	private static long pausedAt = -1;
	private static boolean stopped = true;

	public static synchronized int playerInit(String fileName) {
		List<byte[]> read = new ArrayList<>();
		try (DataInputStream in = new DataInputStream(new FileInputStream(fileName))) {
			while (true) {
				int len;
				try {
					len = Integer.reverseBytes(in.readInt());
				} catch (EOFException end) {
					break;
				}
				if (len < 0) return -2;
				byte[] frame = new byte[len];
				in.readFully(frame);
				read.add(frame);
			}
		} catch (IOException e) {
			return -1;
		}
		frames = read;
		next = 0;
		return 0;
	}

	public static int getVideoWidth() {
		return JNIH264StreamDecode.WIDTH;
	}

	public static int getVideoHeight() {
		return JNIH264StreamDecode.HEIGHT;
	}

	public static synchronized int playerStart() {
		startedAt = System.currentTimeMillis();
		pausedAt = -1;
		stopped = false;
		return 0;
	}

	/** Length of the file in seconds. */
	public static synchronized int getDuration() {
		return (frames.size() + FPS - 1) / FPS;
	}

	private static long position() {
		return (pausedAt >= 0 ? pausedAt : System.currentTimeMillis()) - startedAt;
	}

	public static synchronized int getCurrentTime() {
		return (int) Math.min(position() / 1000, getDuration());
	}

	public static synchronized void playerPause() {
		if (pausedAt < 0) pausedAt = System.currentTimeMillis();
	}

	public static synchronized void playerResume() {
		if (pausedAt >= 0) {
			startedAt += System.currentTimeMillis() - pausedAt;
			pausedAt = -1;
		}
	}

	public static synchronized void playerSeek(int ms) {
		ms = Math.max(0, Math.min(ms, getDuration() * 1000));
		long now = pausedAt >= 0 ? pausedAt : System.currentTimeMillis();
		startedAt = now - ms;
		next = (int) ((long) ms * FPS / 1000);
	}

	public static synchronized void playerStop() {
		stopped = true;
		frames = new ArrayList<>();
	}

	/** 1 once every frame has been shown (or the player was stopped), else 0. */
	public static synchronized int playerIsStop() {
		return stopped || next >= frames.size() ? 1 : 0;
	}

	public static synchronized byte[] videoRender() {
		if (stopped || pausedAt >= 0 || next >= frames.size() || next > position() * FPS / 1000) {
			return null;
		}
		byte[] frame = frames.get(next++);
		return JNIH264StreamDecode.picture(frame, frame.length);
	}

	public static byte[] audioRender(byte[] channels, int channelsLen, byte[] sampleRate, int sampleRateLen,
									 byte[] bitsPerSample, int bitsLen) {
		return null;
	}
}
