/*
 * Records microphone PCM on one background thread; getInstance lazily creates a single shared
 * instance. startRecord sets the volatile flag and starts the thread, which reads 640-byte frames
 * and passes each one to the listener. The loop ends when stopRecord clears the flag or a read
 * returns nothing, and the recorder is then released.
 */
package cc.drarirel;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import cc.drarirel.av.AudioParam;

/**
 * Captures microphone PCM (8 kHz, mono, 16 bit, as AudioParam describes) on its own thread and hands
 * each frame to the listener given to startRecord. One recorder for the app.
 */
public class AudioRecordThread {
	private static AudioRecordThread instance;
	private volatile boolean recording = false;
	private Thread thread;

	public static synchronized AudioRecordThread getInstance() {
		if (instance == null) {
			instance = new AudioRecordThread();
		}
		return instance;
	}

	public synchronized void startRecord(final AudioRecordListener listener) {
		if (recording) {
			return;
		}
		recording = true;
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				AudioParam param = new AudioParam();
				// The buffer holds at least one 640-byte frame (320 mono 16-bit samples), even
				// when the platform minimum is smaller.
				int size = Math.max(AudioRecord.getMinBufferSize(param.getmFrequency(),
						AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 640);
				AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, param.getmFrequency(),
						AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
				byte[] frame = new byte[640];
				try {
					if (record.getState() != AudioRecord.STATE_INITIALIZED) {
						return;
					}
					record.startRecording();
					while (recording) {
						int read = record.read(frame, 0, frame.length);
						if (read > 0) {
							// The same frame array is refilled on every pass, so the listener must
							// copy anything it keeps before it returns.
							listener.onRecordFrameData(frame, read);
						} else {
							break;
						}
					}
				} finally {
					record.release();
					// This also runs when the recorder failed to initialise, so a later
					// startRecord can try again.
					recording = false;
				}
			}
		}, "AudioRecordThread");
		thread.start();
	}

	public synchronized void stopRecord() {
		recording = false;
	}
}
