/*
 * Extends FrameData with an integer audio-codec tag, three named codec constants and a separate
 * PCM output buffer, each behind a plain getter and setter.
 */
package cc.drarirel.av;

public class AudioFrameInfo extends FrameData {
	public static final int G711 = 138;
	public static final int ADPCM = 139;
	public static final int SPEEX = 141;
	/**
	 * Stored as given; nothing checks it against G711, ADPCM or SPEEX.
	 */
	private int audioType;
	byte[] pcmOutBuffer;

	public byte[] getPcmOutBuffer() {
		return pcmOutBuffer;
	}
	public void setPcmOutBuffer(byte[] pcmOutBuffer) {
		this.pcmOutBuffer = pcmOutBuffer;
	}
	public AudioFrameInfo(byte[] dataBuffer, int length) {
		super(dataBuffer, length);
	}
	public void setAudioType(int audioType) {
		this.audioType = audioType;
	}
	public int getAudioType() {
		return audioType;
	}
	
	public AudioFrameInfo(int length) {
		super(length);
	}
}
