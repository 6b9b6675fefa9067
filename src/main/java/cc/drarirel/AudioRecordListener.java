package cc.drarirel;

/**
 * Receives the PCM frames captured by {@link AudioRecordThread}.
 */
public interface AudioRecordListener {
	/**
	 * Called on the recording thread. pcmFrame is one buffer that the next read overwrites, so
	 * copy the first pcmLength bytes to keep them.
	 */
	void onRecordFrameData(byte[] pcmFrame, int pcmLength);
}
