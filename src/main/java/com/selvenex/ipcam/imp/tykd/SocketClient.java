/*
 * Wraps a static JNI dev object around one device handle. opencamera gets the handle, the other
 * calls pass it on, and 0 means not open; the listen and close methods check for 0 first.
 */
package com.selvenex.ipcam.imp.tykd;

import com.caldatra.dev;

public class SocketClient{	
	private String strIp  		=null;	
	private int iPort  			=0;	
	private String strDevIp     =null;	
	private String strUserName  =null;

	/**
	 * getvideostream, geteventnotify and getaudiostream pass this handle on without checking for
	 * 0.
	 */
	public long iDeviceHandle   =0;	
	/**
	 * The field is static, so all instances share one object; each opencamera or init call
	 * replaces it.
	 */
	public static dev devJNI;	
	public static int sumSize;

	public SocketClient(String serverAddr, int port, String ddnsname, int videoLevel,
			String hardWareType, int channelNum, String username,
			String devDesc) {
		strIp = serverAddr;
		iPort = port;
		strDevIp = ddnsname;
		strUserName = username;
	}

	/**
	 * Does nothing here; MediaFetchSHDY overrides it to turn codes into messages.
	 */
	public void handleMsg(int iMsgId, byte[] byMsgData, int iMsgDataLen,
						  int iOptExtInfo) {
	}
	
	public void close() {
		sumSize =0;	
	}
	
	public int init(){
		devJNI = new dev();

		return 1;
	}
	
	public long opencamera(int channel, int openMode){
		try{
			// If construction throws, the exception is ignored and the object from before is kept.
			devJNI = new dev();
		}catch(Exception e){			
		}
		
		iDeviceHandle = devJNI.OpenCamera(strIp, iPort, "", 0, null, 0, strDevIp, 0, strUserName, "", channel, 4, openMode);              
		if (0 == iDeviceHandle){
			System.out.println("[ERROR]JNI wrapper call OpenCamera failed.");
			return 0;
		}
		
		System.out.println("[INFO]JNI wrapper call OpenCamera success.");		
		return 1;
	}
	
	public int closecamera(){
		int ret = 0;
		if (0 == iDeviceHandle){
			System.out.println("[ERROR]The devcie what will be closed has not opened.");		
			return ret;
		}
		
		// CloseCamera returns 0 on failure; on success the handle is cleared.
		ret = devJNI.CloseCamera(iDeviceHandle);
		if (0 == ret){
			System.out.println("[ERROR]JNI wrapper call CloseCamera failed.");
			return ret;
		}
		
		System.out.println("[INFO]JNI wrapper call CloseCamera success.");
		// The handle is cleared only on success, so a second call returns 0 at the guard.
		iDeviceHandle = 0;
		return ret;
	}
	
	public byte[] getvideostream(){			
		return devJNI.GetVideoData(iDeviceHandle);	
	}	
	
	public int geteventnotify(){
		return devJNI.GetEventNotify(iDeviceHandle);
	}	


	public int startaudiolisten() {	
		int ret =0;
		
		if (0 == iDeviceHandle){
			System.out.println("[ERROR]Device handle does not init.");
			return ret;
		}
		// Returns 0 when there is no handle or the JNI call gives 0; otherwise it returns the JNI
		// value unchanged.
		ret = devJNI.StartListenIn(iDeviceHandle);
		
		if (0 == ret){
			System.out.println("[ERROR]JNI wrapper call StartListenIn failed.");
			return ret;
		}
		
		System.out.println("[INFO]JNI wrapper call StartListenIn success.");		
		return ret;
	}
	
	public int stopaudiolisten() {
		int ret =0;
		
		if (0 == iDeviceHandle){
			System.out.println("[ERROR]Device handle does not init.");
			return ret;
		}
		ret = devJNI.StopListenIn(iDeviceHandle);
		
		if (0 == ret){
			System.out.println("[ERROR]JNI wrapper call StartListen failed.");
			return ret;
		}
		
		System.out.println("[INFO]JNI wrapper call StartListen success.");		
		return ret;
	}
	
	public byte[] getaudiostream(){
		return devJNI.GetAudioData(iDeviceHandle, 640);
	}
	
	public int uninit(){
		return 1;
	}	
}
