package cc.drarirel.av;

import cc.drarirel.p2p.FrameDataType;

/**
 * One received frame: its bytes, how many of them are valid, its kind and the time (µs) it was made.
 */
public class FrameData {
	private byte[] dataBuffer;
	private int length;
	private FrameDataType frameDataType;
	/**
	 * nanoTime is monotonic: good for intervals between frames, not for wall-clock time.
	 */
	private long time = System.nanoTime() / 1000;

	public FrameData(int length) {
		this(new byte[length], length);
	}

	public FrameData(byte[] dataBuffer, int length) {
		this.dataBuffer = dataBuffer;
		// length may be less than the buffer size; only the first length bytes are valid.
		this.length = length;
	}

	public byte[] getDataBuffer() {
		return dataBuffer;
	}

	public void setDataBuffer(byte[] dataBuffer) {
		this.dataBuffer = dataBuffer;
	}

	public int getLength() {
		return length;
	}

	public FrameDataType getFrameDataType() {
		return frameDataType;
	}

	public void setFrameDataType(FrameDataType frameDataType) {
		this.frameDataType = frameDataType;
	}

	public long getTime() {
		return time;
	}
}
