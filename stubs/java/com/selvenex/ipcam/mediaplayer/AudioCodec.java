// Replaces the vendor's native audio codec library (JNI, not on any registry): G.711 A-law and IMA
// ADPCM between 16-bit little-endian PCM and the cameras' audio, written here in Java.
package com.selvenex.ipcam.mediaplayer;

public class AudioCodec {
	private static final int[] STEPS = {7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 19, 21, 23, 25, 28, 31, 34, 37, 41, 45,
			50, 55, 60, 66, 73, 80, 88, 97, 107, 118, 130, 143, 157, 173, 190, 209, 230, 253, 279, 307, 337, 371,
			408, 449, 494, 544, 598, 658, 724, 796, 876, 963, 1060, 1166, 1282, 1411, 1552, 1707, 1878, 2066, 2272,
			2499, 2749, 3024, 3327, 3660, 4026, 4428, 4871, 5358, 5894, 6484, 7132, 7845, 8630, 9493, 10442, 11487,
			12635, 13899, 15289, 16818, 18500, 20350, 22385, 24623, 27086, 29794, 32767};
	private static final int[] INDEX = {-1, -1, -1, -1, 2, 4, 6, 8};

	/** in: inLen A-law bytes; out: 2 * inLen bytes of PCM. */
	public static void g711alaw_decode(byte[] in, int inLen, byte[] out) {
		for (int i = 0; i < inLen; i++) {
			int a = (in[i] ^ 0x55) & 0xFF;
			int seg = (a >> 4) & 7;
			int t = (a & 0x0F) << 4;
			t = seg == 0 ? t + 8 : (t + 0x108) << (seg - 1);
			short s = (short) ((a & 0x80) != 0 ? t : -t);
			out[2 * i] = (byte) s;
			out[2 * i + 1] = (byte) (s >> 8);
		}
	}

	/** in: inLen bytes of PCM; out: inLen / 2 A-law bytes. */
	public static void g711alaw_encode(byte[] in, int inLen, byte[] out) {
		for (int i = 0; i + 1 < inLen && i / 2 < out.length; i += 2) {
			int pcm = (short) ((in[i] & 0xFF) | in[i + 1] << 8);
			int mask = pcm >= 0 ? 0xD5 : 0x55;
			pcm = pcm >= 0 ? pcm >> 3 : (-pcm - 1) >> 3;
			int seg = 0;
			while (seg < 8 && pcm > (0x1F << seg)) seg++;
			int a = seg >= 8 ? 0x7F : (seg << 4) | ((seg < 2 ? pcm >> 1 : pcm >> seg) & 0x0F);
			out[i / 2] = (byte) (a ^ mask);
		}
	}

	/** in: inLen bytes of 4-bit codes (low nibble first); out: 4 * inLen bytes of PCM. */
	public static void adpcm_decode(byte[] in, int inLen, byte[] out) {
		int predicted = 0, index = 0;
		for (int i = 0; i < inLen * 2; i++) {
			int code = i % 2 == 0 ? in[i / 2] & 0x0F : (in[i / 2] >> 4) & 0x0F;
			int step = STEPS[index];
			int diff = step >> 3;
			if ((code & 4) != 0) diff += step;
			if ((code & 2) != 0) diff += step >> 1;
			if ((code & 1) != 0) diff += step >> 2;
			predicted = Math.max(-32768, Math.min(32767, (code & 8) != 0 ? predicted - diff : predicted + diff));
			index = Math.max(0, Math.min(88, index + INDEX[code & 7]));
			out[2 * i] = (byte) predicted;
			out[2 * i + 1] = (byte) (predicted >> 8);
		}
	}

	/** in: inLen bytes of PCM; out: inLen / 4 bytes of 4-bit codes. */
	public static void adpcm_encode(byte[] in, int inLen, byte[] out) {
		int predicted = 0, index = 0;
		for (int i = 0; 2 * i + 1 < inLen && i / 2 < out.length; i++) {
			int sample = (short) ((in[2 * i] & 0xFF) | in[2 * i + 1] << 8);
			int step = STEPS[index];
			int diff = sample - predicted;
			int code = 0;
			if (diff < 0) {
				code = 8;
				diff = -diff;
			}
			int delta = step >> 3;
			if (diff >= step) { code |= 4; diff -= step; delta += step; }
			if (diff >= step >> 1) { code |= 2; diff -= step >> 1; delta += step >> 1; }
			if (diff >= step >> 2) { code |= 1; delta += step >> 2; }
			predicted = Math.max(-32768, Math.min(32767, (code & 8) != 0 ? predicted - delta : predicted + delta));
			index = Math.max(0, Math.min(88, index + INDEX[code & 7]));
			out[i / 2] = (byte) (i % 2 == 0 ? code : (out[i / 2] & 0x0F) | code << 4);
		}
	}
}
