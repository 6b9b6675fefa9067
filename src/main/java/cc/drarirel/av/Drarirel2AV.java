/*
 * Declares JNI entry points for G.711a and Speex conversion between encoded and PCM byte arrays,
 * and for writing H.264 and AAC data into an MP4 file.
 */
package cc.drarirel.av;

public class Drarirel2AV 
{
	/**
	 * Runs once when the class is first initialized; if the library cannot be found, that first
	 * use fails with UnsatisfiedLinkError.
	 */
	static
	{
		System.loadLibrary("drarirel2av"); 
	}
	
	public native byte[] g711aToPcm(byte[] g711a, int length);
	public native byte[] pcmToG711a(byte[] pcm, int length);
	
	public native void initSpeex();
	public native byte[] pcmToSpeex(byte[] pcm, int length);
	public native byte[] speexToPcm(byte[] speex, int length);
	public native void destroySpeex();
	
	public native void initMp4File(String fileName,byte[] sps,int spsSize,byte[] pps,int ppsSize,int frameWidth,int frameHeight,int frameRate);
	public native void aacAppendMp4(byte[] aacData,int dataLength);
	public native void h264ToMp4(byte[] h264Data,int dataLength,int isSyncFrame);
	public native void closeMp4File();
}
