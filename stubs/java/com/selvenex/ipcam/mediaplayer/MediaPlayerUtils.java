// Stand-in for the helpers of the vendor's native media player package (no registry serves it):
// time text, RGB565 pictures to Bitmaps drawn on a SurfaceHolder, and PCM AudioTracks.
package com.selvenex.ipcam.mediaplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.view.SurfaceHolder;

import java.nio.ByteBuffer;
import java.util.Locale;

public class MediaPlayerUtils {
	/** Seconds as "hh:mm:ss". */
	public static String timeFormat(int seconds) {
		return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	public static Bitmap rgb565ToBitmap(byte[] data, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(data));
		return bitmap;
	}

	/** mode 0: stretch to the window; 1: keep the aspect ratio, centred; other: original size, centred. */
	public static void showBitMap(Bitmap bitmap, int windowWidth, int windowHeight, SurfaceHolder holder, int mode) {
		if (bitmap == null || holder == null) return;
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		if (mode == 0) {
			w = windowWidth;
			h = windowHeight;
		} else if (mode == 1 && w > 0 && h > 0) {
			float scale = Math.min(windowWidth / (float) w, windowHeight / (float) h);
			w = (int) (w * scale);
			h = (int) (h * scale);
		}
		int left = (windowWidth - w) / 2, top = (windowHeight - h) / 2;
		Canvas canvas = holder.lockCanvas();
		if (canvas == null) return;
		try {
			canvas.drawBitmap(bitmap, null, new Rect(left, top, left + w, top + h), null);
		} finally {
			holder.unlockCanvasAndPost(canvas);
		}
	}

	public static AudioTrack createPlayer(int channels, int sampleRate, int bitsPerSample) {
		int channelConfig = channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
		int encoding = bitsPerSample == 8 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
		int size = AudioTrack.getMinBufferSize(sampleRate, channelConfig, encoding);
		if (size <= 0) return null;
		return new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, encoding, size, AudioTrack.MODE_STREAM);
	}

	/** Little-endian int of the first 4 bytes. */
	public static int byteArray2Int(byte[] b) {
		return (b[0] & 0xFF) | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16 | (b[3] & 0xFF) << 24;
	}
}
