/*
 * DataBuffer's parser thread calls onReceiveFrameData with each extracted frame.
 */
package cc.drarirel.p2p;

import cc.drarirel.av.FrameData;

/**
 * 接收数据
 */
public interface FrameDataListener 
{
	public void onReceiveFrameData(FrameData data);
	public void onNetStatus(int code,String message,Object data);
}
