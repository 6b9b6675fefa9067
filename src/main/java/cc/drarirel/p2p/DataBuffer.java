/*
 * Accumulates raw bytes in a fixed-size array and cuts complete frames out of it on a background
 * thread. Producers call putData to append, and startParserThread runs a loop that, whenever
 * dataLen has changed, calls popFrame repeatedly and hands each frame to the listener until no
 * complete frame remains. putData and popFrame are synchronized on the instance, so appending and
 * extracting never overlap. stopParserThread clears running and then blocks until the loop sets
 * exit.
 */
package cc.drarirel.p2p;

import cc.drarirel.av.FrameData;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存数据并解析出帧
 */
public class DataBuffer {
	private int bufferSize = 0;
	private byte[] frameBuffer = null;
	private int dataLen = 0;
	private boolean running = true;
	private boolean exit = false;
	private List<FrameDataListener> dataListeners = new ArrayList<FrameDataListener>();
	private FrameDataType frameDataType = null;
	
	private Thread frameBufferParserThread = null;
	
	public DataBuffer(int bufferSize,FrameDataType frameDataType) {
		this.bufferSize = bufferSize;
		frameBuffer = new byte[bufferSize];
		this.frameDataType = frameDataType;
	}
	
	/**
	 * 弹出一帧
	 */
	private synchronized FrameData popFrame() {
		FrameData f = null;
		String s="";
		// Works on a snapshot of dataLen. Only the first header found is examined; if its frame
		// has not fully arrived, the method returns null and the caller waits for more bytes.
		int len = dataLen;
		
		for (int i = 0; i < len; i++) {
			if((int)frameBuffer[i] == 121){//0x79 y
				// A frame is 00 00 00 01 79, then a 4-byte little-endian length, one skipped byte
				// and the payload, so it spans i-4 to i+5+l, which is 10 + l bytes.
				if(i >= 4 && frameBuffer[i-1] == 1 && frameBuffer[i-2] == 0 && frameBuffer[i-3] == 0 && frameBuffer[i-4] == 0 && len > i){
					// 帧头后4字节为小端序的帧长度
					int l = 0;
					if(len > i+5){
						s = OPCOLIOCTRLDEF.byteToHex(frameBuffer[i+4])+ OPCOLIOCTRLDEF.byteToHex(frameBuffer[i+3])
								+ OPCOLIOCTRLDEF.byteToHex(frameBuffer[i+2])+ OPCOLIOCTRLDEF.byteToHex(frameBuffer[i+1]);
						// Hex digits are joined high byte first, so the bytes 10 00 00 00 give
						// "00000010" and l = 16. Lengths above Integer.MAX_VALUE are clamped, and
						// then fail the fit test below.
						long frameLen = Long.parseLong(s,16);
						l = frameLen > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) frameLen;
					}
					// Proceeds only when the whole payload is buffered, that is when i + 6 + l <=
					// len.
					if(l >= 0 && (len - i-5) > l && i + 6 + l <= frameBuffer.length){
						f = new FrameData(l);
						f.setFrameDataType(this.frameDataType);
						System.arraycopy(frameBuffer, i+6, f.getDataBuffer(), 0, l);
						locked = true;
						if((dataLen-10-l) > 0){
							try{
								// Shifts the bytes after the frame down to i-4, which deletes the
								// frame in place. With the header at 0, l = 16 and dataLen = 30,
								// the last 4 bytes move to index 0 and dataLen becomes 4.
								System.arraycopy(frameBuffer, i+6+l, frameBuffer, i-4, dataLen-i-6-l);
							}catch(Exception e){
								e.printStackTrace();
							}
							dataLen = dataLen - l-10;
						}else{
							dataLen = 0;
						}
						locked = false;
					}
					break;
				}				
			}
		}
		return f;
	}
	private static boolean locked = false;
	
	/**
	 * 放入数据
	 */
	public synchronized void putData(byte[] data, int dataLen) {
		// On overflow, everything already buffered is dropped and this chunk is ignored too.
		if (this.dataLen + dataLen > bufferSize) {
			this.dataLen = 0;
			return;
		}
		while (locked) {
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
			}
		}
		locked = true;
		try {
			System.arraycopy(data, 0, frameBuffer, this.dataLen, dataLen);
			this.dataLen += dataLen;
		} catch (Exception e) {
		}

		locked = false;
	}
	
	// 停止处理线程
	public void stopParserThread() {
		running = false;
		if (frameBufferParserThread == null) {
			return;
		}
		while (!exit) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
	}
	
	public byte[] getFrameBuffer() {
		return frameBuffer;
	}
	public void setFrameBuffer(byte[] frameBuffer) {
		this.frameBuffer = frameBuffer;
	}
	
	public void addListener(FrameDataListener listener) {
		// Clears the list first, so only the most recently added listener receives frames.
		dataListeners.clear();
		dataListeners.add(listener);
	}
	
	// 启动处理线程
	public void startParserThread() {
		running = true;
		frameBufferParserThread = new Thread(new Runnable() {
			@Override
			public void run() {
				int oldDataLen = 0;

				while (running) {
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
					}

					exit = false;
					// Skips the pass when nothing has been appended since the last one.
					if (dataLen == oldDataLen) {
						continue;
					}

					// Drains complete frames one after another. oldDataLen is recorded only when
					// popFrame returns null or the loop is stopped, so a later append starts
					// parsing again.
					while (true) {

						FrameData f = popFrame();
						if (f != null) {
							for (FrameDataListener listen : dataListeners) {
								listen.onReceiveFrameData(f);
								if (!running) {
									break;
								}
							}
							if (running) {
								continue;
							}
						}
						oldDataLen = dataLen;
						break;
					}

				}
				exit = true;
			}
		});

		frameBufferParserThread.start();
	}
	
	public void removeListener(FrameDataListener listener){
		dataListeners.remove(listener);
	}
}
