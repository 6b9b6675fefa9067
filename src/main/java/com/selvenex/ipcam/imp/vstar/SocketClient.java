/*
 * Wraps a native camera binding. opencamera creates a dev object in the static devJNI field and
 * keeps the handle it returns in iDeviceHandle, and the other methods pass that handle to the
 * matching dev call. Most of them return 0 without a native call while iDeviceHandle is 0;
 * otherwise they print an error or info line and return the native result, where 0 means failure.
 * closecamera clears the handle on success, so opencamera must run before the other calls and
 * again after a close.
 */
package com.selvenex.ipcam.imp.vstar;

import com.caldatra.dev;

public class SocketClient {
	
	/**
	 * Handle returned by OpenCamera. A value of 0 means no camera is open, and it is also the
	 * guard value checked before native calls.
	 */
	public long 			iDeviceHandle = 0;   			
	private String			IP = null;
	private int 			PORT = 80;
	private String 		USERNAME = null;
	private String 		PWD = null;
	
	
	public SocketClient(String ip, int port, String username, String pwd) {
		
		this.IP = ip;
		this.PORT = port;
		this.USERNAME = username;
		this.PWD = pwd;		
	}
	
	/**
	 * Only prints the op code. It is protected, so a subclass can override it to read msg, length
	 * and sequence.
	 */
	protected void handleMsg(int op, byte[] msg, int length, int sequence) {		
		System.out.println("resp:   op=" + op);
	}

	/**
	 * Only sets the shared static sumSize back to 0. It does not close the camera or touch
	 * iDeviceHandle; use closecamera for that.
	 */
	public void close() {
		sumSize = 0;
	}
	
	/**
	 * Returns 1 or 0 as a success flag, not the handle itself, which is kept in iDeviceHandle.
	 * devJNI is replaced on every call, and because it is static, all instances share the new
	 * object.
	 */
	public long opencamera(int streamType) {
		devJNI = new dev();
		
		// IP, PORT, USERNAME, PWD and streamType come from the caller or the constructor. The
		// other arguments are fixed values passed unchanged to OpenCamera.
		iDeviceHandle = devJNI.OpenCamera("", 
												0, 
												"", 
												0, 
												null, 
												0, 
												IP, PORT,
												USERNAME,
												PWD,
												streamType,  
												2,
												0); 

		if (0 == iDeviceHandle) {
			System.out.println("[ERROR]JNI wrapper call OpenCamera failed.");
			return 0;
		}
		else {
			System.out.println("[INFO]JNI wrapper call OpenCamera success.");
			return 1;
		}
	}
	
	/**
	 * Returns the native result unchanged, so 0 means either not opened or a failed close.
	 * A successful close resets iDeviceHandle to 0.
	 */
	public int closecamera() {
		if (0 == iDeviceHandle)  {
			System.out.println("[ERROR]The devcie what will be closed has not opened.");
			return 0;
		}
		
		// The handle is cleared only when nRet is nonzero. After a failed close, iDeviceHandle
		// stays set, so closecamera can be called again.
		int nRet = devJNI.CloseCamera(iDeviceHandle);
		if (0 == nRet) {
			System.out.println("[ERROR]JNI wrapper call CloseCamera failed.");
		}
		else {
			System.out.println("[INFO]JNI wrapper call CloseCamera success.");
			iDeviceHandle = 0;
		}
		return nRet;
	}
	
	public int startaudiolisten() {
		if (0 == iDeviceHandle) {
			System.out.println("[ERROR]Device handle does not init.");
			return 0;
		}
		
		int nRet = devJNI.StartListenIn(iDeviceHandle);
		if (0 == nRet) {
			System.out.println("[ERROR]JNI wrapper call StartListenIn failed.");
		}
		else {
			System.out.println("[INFO]JNI wrapper call StartListenIn success.");
		}
		return nRet;
	}
	
	public int stopaudiolisten() {
		if (0 == iDeviceHandle) {
			System.out.println("[ERROR]Device handle does not init.");
			return 0;
		}
		
		int nRet = devJNI.StopListenIn(iDeviceHandle);		
		if (0 == nRet) {
			System.out.println("[ERROR]JNI wrapper call StartListen failed.");
		}
		else {
			System.out.println("[INFO]JNI wrapper call StartListen success.");
		}
		return nRet;
    }

    public int startvoice() {
		if (0 == iDeviceHandle) {
			System.out.println("[ERROR]Device handle does not init.");
			return 0;
		}
		
		int nRet = devJNI.StartTalk(iDeviceHandle);
		if (0 == nRet) {
			System.out.println("[ERROR]Device process start voice failed.");
		}
		else {
			System.out.println("[INFO]Device process start voice success.");
		}
		
		return nRet;
	}

    public int stopvoice() {
		if (0 == iDeviceHandle) {
			System.out.println("[ERROR]Device handle does not init.");
			return 0;
		}
		
		int nRet = devJNI.StopTalk(iDeviceHandle);
		if (0 == nRet) {
			System.out.println("[ERROR]Device process stop voice failed.");
		}
		else {
			System.out.println("[INFO]Device process stop voice success.");
		}
		
		return nRet;
	}

    public int sendvoicedata(byte[] aBuffer) {
		if (0 == iDeviceHandle) {
			System.out.println("[ERROR]Device handle does not init.");
			return 0;
		}
		
		// The whole array length is sent. A null aBuffer throws NullPointerException here, after
		// the handle check but before any native code runs.
		int nSize = devJNI.SendVoiceData(iDeviceHandle, aBuffer, aBuffer.length);		
		if (0 == nSize) {
			System.out.println("[ERROR]Device process send voice data failed.");
			return 0;
		}
		
		return nSize;
	}

    /**
     * This method and the next two skip the handle check. They pass iDeviceHandle to dev even when
     * it is 0 and return the native result as is, so open the camera before calling them.
     */
    public byte[] getvideostream() {
		return devJNI.GetVideoData(iDeviceHandle);
	}
	
	public int geteventnotify() {
		return devJNI.GetEventNotify(iDeviceHandle);
	}
	
	public byte[] getaudiostream() {
		return devJNI.GetAudioData(iDeviceHandle, 160);
	}

	public int ptzctrlstandard(int nOp, int nParam) {
		if(0 == iDeviceHandle ) {
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return 0;
		}
		
		int nRet = devJNI.PTZCtrlStandard(iDeviceHandle, nOp, nParam);
		if (0 == nRet) {
			System.out.println("[ERROR]Device JNI wrapper call PTZCtrlStandard failed.");
		}
		return nRet;
	}

	public int ptzctrlControl(int nOp, int nParam) {
		if(0 == iDeviceHandle ) {
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return 0;
		}
		
		// Calls PTZCtrlPreset, while ptzctrlstandard above calls PTZCtrlStandard. Both pass nOp
		// and nParam unchanged.
		int nRet = devJNI.PTZCtrlPreset(iDeviceHandle, nOp, nParam);
		if (0 == nRet) {
			System.out.println("[ERROR]Device JNI wrapper call PTZCtrlPreset failed.");
		}
		return nRet;
	}
	
	public int setImgFlip(int param) {
		// This guard and the two below also check devJNI for null, not just the handle.
		if(0 == iDeviceHandle || null == devJNI) {
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return 0;
		}
		
		int nRet = devJNI.setImgFlip(iDeviceHandle, param);
		if (0 == nRet) {
			System.out.println("[ERROR]Device JNI wrapper call setImgFlip failed.");
		}
		return nRet;
	}
	
	public int startrealplay(int streamType) {
		if(0 == iDeviceHandle || null == devJNI) {
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return 0;
		}
		// This streamType is chosen per call and is separate from the one given to opencamera.
		int nRet = devJNI.start_real_play(iDeviceHandle, streamType);
		if (0 == nRet) {
			System.out.println("[ERROR]Device JNI wrapper call start_real_play failed.");
		}
		return nRet;
	}
	
	public int stoprealplay() {
		if(0 == iDeviceHandle || null == devJNI) {
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return 0;
		}
		int nRet = devJNI.stop_real_play(iDeviceHandle);
		if (0 == nRet) {
			System.out.println("[ERROR]Device JNI wrapper call stop_real_play failed.");
		}
		return nRet;
	}
	
	/**
	 * Static, so every SocketClient shares one dev object, set by the latest opencamera.
	 */
	public static dev       devJNI = null;
	
	/**
	 * These codes are public static but not final, so any code can reassign them at runtime.
	 */
	public static int  COM_AVD_DEV_PRESET_ONE = 1;
	public static int COM_AVD_DEV_PRESET_TWO = 2;
	public static int COM_AVD_DEV_PRESET_THREE = 3;
	public static int COM_AVD_DEV_PRESET_FOUR = 4;

	public static int COM_AVD_DEV_DIRECTON_ON = 10;
	public static int COM_AVD_DEV_DIRECTON_OFF = 11;
	
	public static int COM_AVD_DEV_CTRL_PTZ_STOP = 1;
	public static int COM_AVD_DEV_CTRL_PTZ_UP = 2;
	public static int COM_AVD_DEV_CTRL_PTZ_DOWN;
	public static int COM_AVD_DEV_CTRL_PTZ_RIGHT = 4;
	public static int COM_AVD_DEV_CTRL_PTZ_LEFT = 6;
	public static int COM_AVD_DEV_CTRL_PTZ_FAR = 16;
	public static int COM_AVD_DEV_CTRL_PTZ_FARSTOP = 17;
	public static int COM_AVD_DEV_CTRL_PTZ_NEAR = 18;
	public static int COM_AVD_DEV_CTRL_PTZ_NEARSTOP = 19;
	
	public static int COM_AVD_DEV_CTRL_PTZ_LIGHT_ON = 40;
	public static int COM_AVD_DEV_CTRL_PTZ_LIGHT_OFF = 41;

	public static int COM_AVD_DEV_CTRL_AIR_ON = 44;
	public static int COM_AVD_DEV_CTRL_AIR_OFF = 45;
	
	public static int COM_AVD_DEV_CTRL_CURTAIN_OPEN = 46;
	public static int COM_AVD_DEV_CTRL_CURTAIN_CLOSE = 47;
	public static int COM_AVD_DEV_CTRL_CURTAIN_STOP = 50;
	
	/**
	 * Shared by all instances. In the shown code, only close() writes it, setting it to 0.
	 */
	public static int sumSize = 0;
}
