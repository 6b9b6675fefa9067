/*
 * Holds audio settings with preset defaults; the setters accept any int without checks.
 */
package cc.drarirel.av;

public class AudioParam {
    int mFrequency = 8000; // 8K
    /**
     * Default is 4, computed as 2 * 2.
     */
    int mChannel = 2 * 2;
    int mSampBit = 2; // 短整型
	public int getmFrequency() {
		return mFrequency;
	}
	public void setmFrequency(int mFrequency) {
		this.mFrequency = mFrequency;
	}
	public int getmChannel() {
		return mChannel;
	}
	public void setmChannel(int mChannel) {
		this.mChannel = mChannel;
	}
	public int getmSampBit() {
		return mSampBit;
	}
	public void setmSampBit(int mSampBit) {
		this.mSampBit = mSampBit;
	}

}
