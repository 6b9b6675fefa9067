/*
 * Wraps a native camera library handle for one device connection. opencamera creates the native
 * wrapper object and stores the handle it returns, and every other call passes that handle back to
 * the wrapper. The connection details come from the constructor and are used only when the camera
 * is opened. The guarded methods log and return 0 when there is no handle or wrapper; otherwise
 * they return the wrapper's result, where 0 marks failure. The wrapper object is static and shared
 * by all instances, while each instance keeps its own handle.
 */
package com.selvenex.ipcam.imp.huiyan;

import com.caldatra.dev;

public class SocketClient
{
	/**
	 * Static, so every instance shares it, and close resets it to 0 for all of them.
	 */
	public static int sumSize = 0;
	/**
	 * Native handle returned by OpenCamera, where 0 means not open; the guards in the control
	 * methods test it before any native call.
	 */
	public long iDeviceHandle = 0;
	/**
	 * Shared by all instances and replaced with a new object each time any instance calls
	 * opencamera.
	 */
	public static dev devJNI = null;
	
	private String IP = null;
	private int PORT = 80;
	private String USERNAME = null;
	private String PWD = null;
	
	/**
	 * Command codes held as mutable public statics. Values repeat across groups (PTZ_UP and
	 * PRESET_TWO are both 2), so a code's meaning depends on which method receives it.
	 */
	public static int COM_AVD_DEV_CTRL_PTZ_STOP = 1;
	public static int COM_AVD_DEV_CTRL_PTZ_UP = 2;
	public static int COM_AVD_DEV_CTRL_PTZ_DOWN;
	public static int COM_AVD_DEV_CTRL_PTZ_RIGHT = 4;
	public static int COM_AVD_DEV_CTRL_PTZ_LEFT = 6;
	public static int COM_AVD_DEV_CTRL_PTZ_FAR = 16;
	public static int COM_AVD_DEV_CTRL_PTZ_FARSTOP = 17;
	public static int COM_AVD_DEV_CTRL_PTZ_NEAR = 18;
	public static int COM_AVD_DEV_CTRL_PTZ_NEARSTOP = 19;
	
	public static int COM_AVD_DEV_DIRECTON_ON = 10;
	public static int COM_AVD_DEV_DIRECTON_OFF = 11;
	
	public static int COM_AVD_DEV_CTRL_CURTAIN_OPEN = 46;
	public static int COM_AVD_DEV_CTRL_CURTAIN_CLOSE = 47;
	public static int COM_AVD_DEV_CTRL_CURTAIN_STOP = 50;
	
	public static int COM_AVD_DEV_CTRL_PTZ_LIGHT_ON = 40;
	public static int COM_AVD_DEV_CTRL_PTZ_LIGHT_OFF = 41;
	
	public static int COM_AVD_DEV_CTRL_AIR_ON = 44;
	public static int COM_AVD_DEV_CTRL_AIR_OFF = 45;
	
	public static int COM_AVD_DEV_PRESET_ONE = 1;
	public static int COM_AVD_DEV_PRESET_TWO = 2;
	public static int COM_AVD_DEV_PRESET_THREE = 3;
	public static int COM_AVD_DEV_PRESET_FOUR = 4;
	public static int COM_AVD_DEV_PRESET_FIVE = 5;
	
	/**
	 * Only stores the connection settings; no native call happens until opencamera.
	 */
	public SocketClient(String ip, int port, String username, String pwd)
	{
		this.IP = ip;
		this.PORT = port;
		this.USERNAME = username;
		this.PWD = pwd;
		
		return;
	}
	
	/**
	 * Resets only the shared counter and makes no native call; closing the camera is done by
	 * closecamera.
	 */
	public void close()
	{		
		this.sumSize = 0;
		
		return;
	}
	
	/**
	 * Returns 1 or 0, not the handle itself. The first six arguments are passed as empty strings,
	 * zeros and null, followed by the stored address, port and credentials, the channel, the
	 * constant 1 and streamType. On failure iDeviceHandle is left at 0, so later guarded calls
	 * refuse to run.
	 */
	public  long opencamera(int channel, int streamType)
	{
		devJNI = new dev();
		
		iDeviceHandle = devJNI.OpenCamera("", 0, "", 0, null, 0, IP, PORT, USERNAME, PWD, channel, 1, streamType);		
		if (0 == iDeviceHandle)
		{
			System.out.println("[ERROR]JNI wrapper call OpenCamera failed.");
			return 0;
		}
		
		System.out.println("[INFO]JNI wrapper call OpenCamera success.");
		
		return 1;
	}
	
	public int closecamera()
	{
		// Requires a successful opencamera first. A successful close clears the handle.
		if ((0 != iDeviceHandle) && (null != devJNI))
		{
			int nRet = devJNI.CloseCamera(iDeviceHandle);
			if (0 == nRet)
			{
				System.out.println("[ERROR]JNI wrapper call CloseCamera failed.");
			}
			else
			{
				System.out.println("[INFO]JNI wrapper call CloseCamera success.");
				iDeviceHandle = 0;
			}
			
			return nRet;
		}

		System.out.println("[ERROR]The devcie what will be closed has not opened.");
		
		return 0;
	}
	
	/**
	 * Shares the pattern of the guarded calls below: returns 0 with no native call when not
	 * opened, otherwise returns the wrapper's result and logs 0 as failure.
	 */
	public int startaudiolisten()
	{
		int nRet = 0;
		
		if ((0 == iDeviceHandle) || (null == devJNI))
		{
			System.out.println("[ERROR]Device handle does not init.");
			return nRet;
		}
		
		nRet = devJNI.StartListenIn(iDeviceHandle);
		if (0 == nRet)
		{
			System.out.println("[ERROR]JNI wrapper call StartListenIn failed.");
		}
		else
		{
			System.out.println("[INFO]JNI wrapper call StartListenIn success.");
		}
		
		return nRet;
	}
	
	public int stopaudiolisten()
	{
		int nRet = 0;
		
		if ((0 == iDeviceHandle) || (null == devJNI))
		{
			System.out.println("[ERROR]Device handle does not init.");
			return nRet;
		}
		
		nRet = devJNI.StopListenIn(iDeviceHandle);
		if (0 == nRet)
		{
			System.out.println("[ERROR]JNI wrapper call StartListen failed.");
		}
		else
		{
			System.out.println("[INFO]JNI wrapper call StartListen success.");
		}
		
		return nRet;
	}
	
	public int startvoice()
	{
		int nRet = 0;
		
		if ((0 == iDeviceHandle) || (null == devJNI))
		{
			System.out.println("[ERROR]Device handle does not init.");
			return nRet;
		}
		
		nRet = devJNI.StartTalk(iDeviceHandle);
		if (0 == nRet)
		{
			System.out.println("[ERROR]Device process start voice failed.");
		}
		else
		{
			System.out.println("[INFO]Device process start voice success.");
		}
		
		return nRet;
	}
	
	public int stopvoice()
	{
		int nRet = 0;
		
		if ((0 == iDeviceHandle) || (null == devJNI))
		{
			System.out.println("[ERROR]Device handle does not init.");
			return nRet;
		}
		
		nRet = devJNI.StopTalk(iDeviceHandle);
		if (0 == nRet)
		{
			System.out.println("[ERROR]Device process stop voice failed.");
		}
		else
		{
			System.out.println("[INFO]Device process stop voice success.");
		}
		
		return nRet;
	}
		
	/**
	 * pcData must be non-null because its length is read for the size argument, and the whole
	 * array is sent in one call.
	 */
	public int sendvoicedata(byte[] pcData)
	{
		int nRet = 0;
		
		if ((0 == iDeviceHandle) || (null == devJNI))
		{
			System.out.println("[ERROR]Device handle does not init.");
			return nRet;
		}

		nRet = devJNI.SendVoiceData(iDeviceHandle, pcData, pcData.length);
		if (0 == nRet)
		{
			System.out.println("[ERROR]Device process send voice data failed.");
		}
		
		return nRet;
	}
	
	/**
	 * Has no guard, so call it only after opencamera succeeded: a null devJNI throws here, and a 0
	 * handle goes straight to the wrapper.
	 */
	public byte[] getvideostream()
	{	
		return devJNI.GetVideoData(iDeviceHandle);
	}
	
	public int geteventnotify()
	{		
		return devJNI.GetEventNotify(iDeviceHandle);
	}
	
	public byte[] getaudiostream()
	{
		 // Passes a fixed 640 as the second argument on every call, with the same precondition as
		 // getvideostream.
		 return devJNI.GetAudioData(iDeviceHandle, 640);
	}
	
	/**
	 * nCmd and nDegree reach the wrapper unchecked, so any int, including the codes above, is
	 * forwarded as given.
	 */
	public int ptzctrlstandard(int nCmd, int nDegree)
	{
		int nRet = 0;
		
		if ((0 == iDeviceHandle) || (null == devJNI))
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return nRet;
		}
		
		nRet = devJNI.PTZCtrlStandard(iDeviceHandle, nCmd, nDegree);
		if (0 == nRet)
		{
			System.out.println("[ERROR]Device JNI wrapper call PTZCtrlStandard failed.");
		}
		
		return nRet;
	}

	/**
	 * Forwards preset and times unchanged to PTZCtrlPreset; a 0 result is logged and returned.
	 */
	public int ptzctrlControl(int preset, int times)
	{
		int nRet = 0;
		
		if ((0 == iDeviceHandle) || (null == devJNI))
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return nRet;
		}
		
		nRet = devJNI.PTZCtrlPreset(iDeviceHandle, preset, times);
		if (0 == nRet)
		{
			System.out.println("[ERROR]Device JNI wrapper call PTZCtrlPreset failed.");
		}
		
		return nRet;
	}
	/**
	 * state goes unchanged to the wrapper's setImgFlip.
	 */
	public int setImgFlip(int state){
		int nRet = 0;
		
		if ((0 == iDeviceHandle) || (null == devJNI))
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return nRet;
		}
		nRet = devJNI.setImgFlip(iDeviceHandle, state);
		if (0 == nRet)
		{
			System.out.println("[ERROR]Device JNI wrapper call setImgFlip failed.");
		}
		return nRet;
	}
	/**
	 * per is forwarded unchanged to PTZZoom, with no range check here.
	 */
	public int setZoom(int per){
		int nRet = 0;
		
		if ((0 == iDeviceHandle) || (null == devJNI))
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return nRet;
		}
		
		nRet = devJNI.PTZZoom(iDeviceHandle, per);
		if (0 == nRet)
		{
			System.out.println("[ERROR]Device JNI wrapper call PTZZoom failed.");
		}
		
		return nRet;
	}
	
		/**
		 * types is forwarded unchanged to start_real_play; a 0 result means the wrapper reported
		 * failure.
		 */
		public int startRealPlay(int types){
			int nRet = 0;
			
			if ((0 == iDeviceHandle) || (null == devJNI))
			{
				System.out.println("[ERROR]Device handle or stream handle do not init.");
				return nRet;
			}
			nRet = devJNI.start_real_play(iDeviceHandle, types);
			if (0 == nRet)
			{
				System.out.println("[ERROR]Device JNI wrapper call start_real_play failed.");
			}
			
			return nRet;
		}
		
		public int stopRealPlay(){
			int nRet = 0;
			
			if ((0 == iDeviceHandle) || (null == devJNI))
			{
				System.out.println("[ERROR]Device handle or stream handle do not init.");
				return nRet;
			}
			nRet = devJNI.stop_real_play(iDeviceHandle);
			if (0 == nRet)
			{
				System.out.println("[ERROR]Device JNI wrapper call stop_real_play failed.");
			}
			
			return nRet;
		}
        /**
         * Empty here; because it is protected and non-final, a subclass can override it.
         */
        protected void handleMsg(int msgId, byte[] data, int dataLen, int param){

        }
                
	
}
