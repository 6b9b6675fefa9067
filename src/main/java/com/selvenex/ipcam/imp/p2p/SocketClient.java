/*
 * Wraps a native camera library behind one object per camera, keeping a static JNI wrapper
 * (devJNI) shared by all instances and a per-instance native handle (iDeviceHandle). The
 * constructor only stores connection settings; init prepares the shared wrapper, and one of the
 * open methods replaces devJNI and stores the handle it returns. Most later methods first check
 * that the handle is non-zero, then pass it to one native call and log or return that call's
 * result, mostly as 1 on success and 0 on failure. closecamera clears the handle only on success,
 * so the open, use, close order decides which calls reach the native side.
 */
package com.selvenex.ipcam.imp.p2p;

import com.caldatra.dev;

public class SocketClient
{
	/**
	 * The constructor always assigns this field, so the default 80 never reaches opencamera.
	 */
	private int	iPort        = 80;
	private String strIP       = null;
	/**
	 * The strSturnIp, iSturnPort, strTurnIp and iTurnPort values are read only by opencamera; the
	 * ddns and distribute open paths take their addresses as arguments instead.
	 */
	private String strSturnIp  = null;
	private int iSturnPort     = 0;
	private String strTurnIp   = null;
	private int	iTurnPort      = 0;
	/**
	 * Read only by opencamera; opencamerabyddns and opencamerabydistribute use their own
	 * credential parameters, not these fields.
	 */
	private String strUsername = null;
	private String strPassword = null;

	/**
	 * Static, so every SocketClient calls through the same object, and each open method assigns a
	 * new dev here; whichever instance opened last decides the wrapper all instances then use.
	 */
	static public dev		devJNI = null; // JNI wrapper interface

	/**
	 * 0 means no open camera, and almost every method checks for 0 before calling native code. The
	 * open methods set it from the native result, and closecamera resets it only after a
	 * successful close.
	 */
	public long iDeviceHandle    = 0;

	/**
	 * Static and shared by all instances; in this code it is only reset, by close.
	 */
	static public int sumSize = 0;

	// define command
	public static int COM_AVD_DEV_CTRL_PTZ_STOP        = 0xFFFFFFFF;
	/**
	 * The STOP code 0xFFFFFFFF just above is -1 as a Java int, while DOWN uses 0, so no direction
	 * code shares a value with STOP.
	 */
	public static int COM_AVD_DEV_CTRL_PTZ_UP          = 2;
	public static int COM_AVD_DEV_CTRL_PTZ_LEFT        = 6;
	public static int COM_AVD_DEV_CTRL_PTZ_RIGHT       = 4;
	public static int COM_AVD_DEV_CTRL_PTZ_DOWN        = 0;
	/**
	 * These preset values give the 1~5 range expected by ptzctrlControl's iPreset.
	 */
	public static int COM_AVD_DEV_PRESET_ONE           = 1;
	public static int COM_AVD_DEV_PRESET_TWO           = 2;
	public static int COM_AVD_DEV_PRESET_THREE         = 3;
	public static int COM_AVD_DEV_PRESET_FOUR          = 4;
	public static int COM_AVD_DEV_PRESET_FIVE          = 5;
	public static int ERR_NO_SERVER                    = 9998;
	public static int ERR_NO_CAMERA                    = 9999;

	public static int COM_AVD_DEV_CTRL_PTZ_LIGHT_ON    = 64;
	public static int COM_AVD_DEV_CTRL_PTZ_LIGHT_OFF   = 65;
	public static int COM_AVD_DEV_CTRL_AIR_ON          = 66;
	public static int COM_AVD_DEV_CTRL_AIR_OFF         = 67;
	public static int COM_AVD_DEV_CTRL_CURTAIN_OPEN    = 68;
	public static int COM_AVD_DEV_CTRL_CURTAIN_CLOSE   = 69;
	public static int COM_AVD_DEV_CTRL_CURTAIN_STOP    = 70;
	public static int COM_AVD_DEV_DIRECTON_ON          = 10;
	public static int COM_AVD_DEV_DIRECTON_OFF         = 11;

	// Constructor; "host:port" in the STUN/TURN address overrides the given port
	public SocketClient(String strIP,
						int iPort,
						String strSturnIp,
						int iSturnPort,
						String strTurnIp,
						int strTurnPort,
						String strUsername,
						String strPassword)
	{
		// The null test runs first so indexOf is never called on null; only an address containing
		// ':' takes the split path.
		if ((null != strSturnIp) && (-1 != strSturnIp.indexOf(':')))
		{
			// Example: "h:3478" splits into ["h", "3478"], giving strSturnIp "h" and iSturnPort
			// 3478, and the iSturnPort argument is ignored.
			String arr[] = strSturnIp.split(":");
			this.strSturnIp = arr[0];
			// A trailing colon such as "h:" splits to ["h"] alone, so arr[1] throws
			// ArrayIndexOutOfBoundsException; a non-numeric port throws NumberFormatException. Any
			// parts after a second colon are dropped.
			this.iSturnPort = Integer.parseInt( arr[1] );
		}
		else
		{
			// With no colon, or a null address, both values are stored exactly as given, null
			// included.
			this.strSturnIp = strSturnIp;
			this.iSturnPort = iSturnPort;
		}

		// The TURN address follows the same colon rule as the one above.
		if ((null != strTurnIp) && (-1 != strTurnIp.indexOf(':')))
		{
			String arr[] = strTurnIp.split(":");
			this.strTurnIp  = arr[0];
			this.iTurnPort  = Integer.parseInt( arr[1] );
		}
		else
		{
			this.strTurnIp = strTurnIp;
			// The int parameter named strTurnPort is the port stored here.
			this.iTurnPort = strTurnPort;
		}

		this.strIP          = strIP;
		this.iPort          = iPort;
		this.strUsername    = strUsername;
		this.strPassword    = strPassword;
	}

	// Destructor
	public void close()
	{
		// Leaves iDeviceHandle and devJNI as they are, so closecamera and uninit must still be
		// called separately.
		sumSize = 0;
	}

	//handle message from JNI wrapper's callback
	public void handleMsg(int iThreadNo, byte[] bData,int iDataLen,int iBufLen)
	{
	}

	/**************************************************************************
	 * function: init
	 * description: Init jvm conn. env
	 * input: none
	 * output: none
	 * return: if success, 1; else, 0
	 **************************************************************************/
	public int init()
	{
		// Only the first call creates the wrapper and runs Init. devJNI stays set even when Init
		// fails, so a later init call returns 1 without calling Init again.
		if( null == devJNI )
		{
			devJNI = new dev();
			// Only a result of exactly 1 counts as success; any other value returns 0.
			if( 1 == devJNI.Init( 4 ) )
			{
				System.out.println("[INFO]Device JNI wrapper call init success.");
				return 1;
			}
			else
			{
				System.out.println("[ERROR]Device JNI wrapper call init failed.");
				return 0;
			}
		}
		else
		{
			return 1;
		}
	}

	public int uninit()
	{
		// Calls through devJNI without a null check, so init or an open method must have set it
		// first.
		if( 1 == devJNI.Uninit() )
		{
			System.out.println("[INFO]Device JNI wrapper call Uninit success.");
			return 1;
		}
		else
		{
			System.out.println("[ERROR]Device JNI wrapper call Uninit failed.");
			return 0;
		}
	}
	/**************************************************************************
	 * function: opencamera
	 * description: Open device with the address and account given to the constructor
	 * input: iStreamNum    stream number
	 *        iVideoType    video type
	 * output: none
	 * return: iRVal return value 1 = success 0 = failed
	 **************************************************************************/
		public long opencamera(int iStreamNum, int iVideoType)
		{
			// Replaces the shared static wrapper with a fresh dev, and Init is not called on this
			// new object here.
			devJNI = new dev();
			// The fixed null/0 pair and the 0 before iVideoType are always passed as shown. The
			// returned handle is kept in iDeviceHandle, and 0 means the open failed.
			this.iDeviceHandle = devJNI.OpenCamera( this.strSturnIp,
													this.iSturnPort,
													this.strTurnIp,
													this.iTurnPort,
													null,
													0,
													this.strIP,
													this.iPort,
													this.strUsername,
													this.strPassword,
													iStreamNum,
													0,
													iVideoType);
			// Despite the long return type, this returns only 1 or 0; callers that need the handle
			// itself read iDeviceHandle.
			if( 0 == this.iDeviceHandle )
			{
				System.out.println("[ERROR]JNI wrapper call OpenCamera failed.");
				return 0;
			}
			else
			{
				System.out.println("[INFO]JNI wrapper call OpenCamera success.");
				return 1;
			}

		}

	// define open camera by ddns start
		public long opencamerabyddns( String strDeviceIP,
									  String strDDNSServer,
									  String strUsername,
									  String strPassword,
									  int iOpenCamTimeout,
									  int iStreamNum )
		{
			// Replaces devJNI in the same way as opencamera, but none of the constructor's address
			// or credential fields are used.
			devJNI = new dev();
			this.iDeviceHandle = devJNI.OpenCameraV2( strDeviceIP,
													  strDDNSServer,
													  strUsername,
													  strPassword,
													  iOpenCamTimeout,
													  iStreamNum );

			if( 0 == this.iDeviceHandle )
			{
				System.out.println("[ERROR]JNI wrapper call OpenCameraV2 failed.");
				return 0;
			}
			else
			{
				System.out.println("[INFO]JNI wrapper call OpenCameraV2 success.");
				return 1;
			}
		}

		// define open camera by distribute start
		public long opencamerabydistribute( String strDeviceIP,
											String strDistributeServer,
											String strUsername,
											String strPassword,
											int iOpenCamTimeout )
		{
			// iOpenCamTimeout goes to the native call unchanged, with no range check.
			devJNI = new dev();
			this.iDeviceHandle = devJNI.OpenCameraByDistribute( strDeviceIP,
																strDistributeServer,
																strUsername,
																strPassword,
																iOpenCamTimeout );
			if( 0 == this.iDeviceHandle )
			{
				System.out.println("[ERROR]JNI wrapper call OpenCameraV2 failed.");
				return 0;
			}
			else
			{
				System.out.println("[INFO]JNI wrapper call OpenCameraV2 success.");
				return 1;
			}
		}

	/**************************************************************************
	 * function: closecamera
	 * description: close camera
	 * input: none
	 * output: none
	 * return: 1: success;  0: failed
	 **************************************************************************/
		public int closecamera()
		{
			int iRVal=0;

			// Closing with no stored handle returns 0 without calling native code.
			if( 0 == this.iDeviceHandle )
			{
				System.out.println("[ERROR]The devcie what will be closed has not opened.");

				return 0;
			}

			// A non-zero native result means success, and that value is returned as is.
			iRVal = devJNI.CloseCamera( this.iDeviceHandle );
			if( 0 == iRVal )
			{
				System.out.println("[ERROR]JNI wrapper call CloseCamera failed.");
			}
			else
			{
				System.out.println("[INFO]JNI wrapper call CloseCamera success.");
				// The handle is cleared only on success; after a failed close it is kept, so
				// closecamera can be called again.
				this.iDeviceHandle = 0;
			}

			return iRVal;
		}

	/**************************************************************************
	 * function: getvideostream
	 * description: Get video data
	 * input: none
	 * output: none
	 * return: byte array of the video
	 **************************************************************************/
		public byte[] getvideostream()
		{

			byte[]  byVideoData = null;
			// Unlike most methods, there is no handle check here, so a handle of 0 (not opened or
			// already closed) is passed to native code as is.
			byVideoData = devJNI.GetVideoData( this.iDeviceHandle );

			return byVideoData;

		}

	/**************************************************************************
	 * function: startaudiolisten
	 * description: Start listen audio data
	 * input: none
	 * output: none
	 * return: iRVal    Return the result 1: success   0: failed
	 **************************************************************************/
		public int startaudiolisten()
		{
			int iRVal=0;

			if( 0 == this.iDeviceHandle )
			{
				System.out.println("[ERROR]Device handle does not init.");
				return 0;
			}

			iRVal = devJNI.StartListenIn( this.iDeviceHandle );
			if( 0 == iRVal )
			{
				System.out.println("[ERROR]JNI wrapper call StartListenIn failed.");
			}
			else
			{
				System.out.println("[INFO]JNI wrapper call StartListenIn success.");
			}


			return iRVal;
		}


	/**************************************************************************
	 * function: stopaudiolisten
	 * description: Stop listen audio data
	 * input: none
	 * output: none
	 * return: iRVal    Return the result: 1: success     0: failed
	 **************************************************************************/
		public int stopaudiolisten()
		{
			int iRVal=0;

			if( 0 == this.iDeviceHandle )
			{
				System.out.println("[ERROR]Device handle does not init.");
				return 0;
			}

			iRVal = devJNI.StopListenIn( this.iDeviceHandle );
			if ( 0 == iRVal )
			{
				System.out.println("[ERROR]JNI wrapper call StartListen failed.");
			}
			else
			{
				System.out.println("[INFO]JNI wrapper call StartListen success.");
			}

			return iRVal;
		}


	/**************************************************************************
	 * function: getaudiostream
	 * description: Get listen audio data
	 * input: none
	 * output: none
	 * return: bData    Byte array of the audio data
	 **************************************************************************/
		public byte[] getaudiostream()
		{
			byte[] bData = null;
			// Passes a fixed 640 with the handle and no handle check, and returns the native array
			// unchanged.
			bData = devJNI.GetAudioData( this.iDeviceHandle, 640 );
			return bData;
		}

	/**************************************************************************
	 * function: geteventnotify
	 * description: Get event notify
	 * input: none
	 * output: none
	 * return: event notify flag
	 **************************************************************************/
		public int geteventnotify()
		{
			// No handle check; the native flag is returned unchanged.
			return devJNI.GetEventNotify( this.iDeviceHandle );
		}

	/**************************************************************************
	 * function: startvoice()
	 * description: begin to send voice, open speak
	 * input: none
	 * output: none
	 * return: iRVal    Return the status: 1: success      0: failed
	 **************************************************************************/
		public int startvoice()
		{
			int iRVal=0;

			if( 0 == this.iDeviceHandle )
			{
				System.out.println("[ERROR]Device handle does not init.");
				return 0;
			}

			// The native result is returned unchanged, non-zero meaning success.
			iRVal = devJNI.StartTalk( this.iDeviceHandle );
			if ( 0 == iRVal )
			{
				System.out.println("[ERROR]Device process start voice failed.");
			}
			else
			{
				System.out.println("[INFO]Device process start voice success.");
			}


			return iRVal;
		}

	/**************************************************************************
	 * function: stopvoice()
	 * description: stop to send voice, close speak
	 * input: none
	 * output: none
	 * return: 1: success;  0: failed
	 **************************************************************************/
		public int stopvoice()
		{
			int iRVal=0;

			if( 0 == this.iDeviceHandle )
			{
				System.out.println("[ERROR]Device handle does not init.");
				return 0;
			}

			iRVal = devJNI.StopTalk( this.iDeviceHandle );

			if ( 0 == iRVal )
			{
				System.out.println("[ERROR]Device process stop voice failed.");
			}
			else
			{
				System.out.println("[INFO]Device process stop voice success.");
			}

			return iRVal;
		}

	/**************************************************************************
	 * function: sendvoicedata()
	 * description: send voice data to device
	 * input: bData    Byte array of the voice data
	 * output: none
	 * return: iDataLen As same as above
	 **************************************************************************/
		public int sendvoicedata( byte[] bData )
		{
			int iDataLen = 0;

			if( 0 == this.iDeviceHandle )
			{
				System.out.println("[ERROR]Device handle does not init.");
				return 0;
			}

			// bData.length is read after the handle check, so a null array throws
			// NullPointerException here. The native byte count is returned, with 0 meaning
			// failure.
			iDataLen = devJNI.SendVoiceData( this.iDeviceHandle,
										   bData,
										   bData.length );

			if ( 0 == iDataLen )
			{
				System.out.println("[ERROR]Device process send voice data failed.");
				return 0;
			}

			return iDataLen;
		}


	/**************************************************************************
	 * function: ptzctrlstandard()
	 * description:  ptz controls and light
	 * input:  iCommand    command to server
	 * iSpeed      speed
	 * output: none
	 * return: iRetval     result as same as above
	 **************************************************************************/
		public int ptzctrlstandard( int iCommand, int iSpeed )
		{
			int iRVal=0;

			if( 0 == this.iDeviceHandle )
			{
				System.out.println("[ERROR]Device handle or stream handle do not init.");
				return 0;
			}

			// iCommand and iSpeed reach native code without range checks. Success is not logged,
			// only failure.
			iRVal = devJNI.PTZCtrlStandard( this.iDeviceHandle, iCommand, iSpeed );
			if ( 0 == iRVal )
			{
				System.out.println("[ERROR]Device JNI wrapper call PTZCtrlStandard failed.");
			}

			return iRVal;
		}


	/**************************************************************************
     * function: ptzctrlControl()
     * description:  ptz controls
     * input:  iCommand    command to server
     * iPreset      1~5
     * output: none
     * return: iRetval     result as same as above
     **************************************************************************/
		public int ptzctrlControl( int iCommand, int iPreset )
		{
			int iRVal=0;

			if( 0 == this.iDeviceHandle )
			{
				System.out.println("[ERROR]Device handle or stream handle do not init.");
				return 0;
			}

			// iPreset is not checked here, so values outside 1~5 still reach the native call.
			iRVal = devJNI.PTZCtrlPreset( this.iDeviceHandle, iCommand, iPreset );
			if ( 0 == iRVal )
			{
				System.out.println("[ERROR]Device JNI wrapper call PTZCtrlPreset failed.");
			}

			return iRVal;
		}

	/**************************************************************************
     * function: setwifi()
     * description:  set wifi
     * input:  strSsid         SSID
     * strWifiPwd      Wifi Password
     * iSecurity       Wifi security
     * iChannel        wifi channel
     * iFlag           ssid display flag
     * iKeyIndex       Wifi key index
     * output: none
     * return: iRetval     Return the result
     **************************************************************************/
		public int setwifi( String strSsid, String strWifiPwd,
							int iSecurity, int iChannel, int iFlag, int iKeyIndex )
		{
			int iRVal=0;

			if( 0 == this.iDeviceHandle )
			{
				System.out.println("[ERROR]Device handle or stream handle do not init.");
				return 0;
			}

			// All Wi-Fi settings pass through unchecked, strings included.
			iRVal = devJNI.SetWifi( this.iDeviceHandle,
									strSsid,
									strWifiPwd,
									iSecurity,
									iChannel,
									iFlag,
									iKeyIndex );

			if ( 0 == iRVal )
			{
				System.out.println("[ERROR]Device JNI wrapper call SetWifi failed.");
			}

			return iRVal;
		}

	/**************************************************************************
     * function: setImgFlip()
     * description:  set image flip
     * input:  iFlip  flip mode
     * output: none
     * return: iRetval     Return the result
     **************************************************************************/
		public int setImgFlip( int iFlip )
		{
			int iRVal=0;

			// From here on, methods also refuse when devJNI is null, not only when the handle is
			// 0.
			if( 0 == this.iDeviceHandle || null == devJNI )
			{
				System.out.println("[ERROR]Device handle or stream handle do not init.");
				return 0;
			}

			iRVal = devJNI.setImgFlip( this.iDeviceHandle, iFlip );
			if ( 0 == iRVal )
			{
				System.out.println("[ERROR]Device JNI wrapper call setImgFlip failed.");
			}

			return iRVal;
		}

	/**************************************************************************
     * function: setZoom()
     * description:  set Zoom
     * input:  iZoom   zoom command
     * output: none
     * return: iRetval     Return the result, 0: failed
     **************************************************************************/
		public int setZoom( int iZoom )
		{
			int iRVal=0;

			if( 0 == this.iDeviceHandle || null == devJNI )
			{
				System.out.println("[ERROR]Device handle or stream handle do not init.");
				return 0;
			}

			// iZoom is passed through without a range check.
			iRVal = devJNI.PTZZoom( this.iDeviceHandle, iZoom );
			if ( 0 == iRVal )
			{
				System.out.println("[ERROR]Device JNI wrapper call PTZZoom failed.");
			}

			return iRVal;
		}
	/**************************************************************************
     * function: getWifiList()
     * description:  get WIFI list
     * input:  void
     * output: none
     * return: iRetval     Return the result 1: success  0: failed
     **************************************************************************/
	public int getWifiList()
	{
		int	iRVal = 0;

		if( 0 == this.iDeviceHandle || null == devJNI )
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return 0;
		}

		// Any non-zero native result becomes 1. The list content is not returned here;
		// getWifiInfoData reads a string from the same handle.
		iRVal = devJNI.GetWifiList( this.iDeviceHandle );
		if ( 0 == iRVal )
		{
			System.out.println("[ERROR]Device JNI wrapper call GetWifiList failed.");
			return 0;
		}

		return 1;
	}

	public String getWifiInfoData()
	{
		String strUrl = null;

		if( 0 == this.iDeviceHandle || null == devJNI )
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return null;
		}

		// Returns the native string as is; null is returned when no camera is open.
		strUrl = devJNI.GetWifiInfoData( this.iDeviceHandle );

		return strUrl;
	}

	/**
	 * This method and the ones after it without a public modifier can be called only from classes
	 * in the same package.
	 */
	int VODSearch( short sSearchType, String strStartTime, String strEndTime, short sPageIndex, short sPageSize )
	{
		if( 0 == this.iDeviceHandle || null == devJNI )
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return 0;
		}

		// A null or empty start or end time returns 0 without calling native code; the page index
		// and size are passed unchecked.
		if( null == strStartTime || 0 == strStartTime.length() || null == strEndTime || 0 == strEndTime.length() )
		{
			return 0;
		}

		return devJNI.VODSearch( this.iDeviceHandle, sSearchType, strStartTime, strEndTime, sPageIndex, sPageSize );

	}

	String getVODSearchData()
	{
		String strUrl = null;

		if( 0 == this.iDeviceHandle || null == devJNI )
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return null;
		}

		// Reads a string from the same handle that VODSearch used, and returns null when no camera
		// is open.
		strUrl = devJNI.GetSearchData( this.iDeviceHandle );

		return strUrl;
	}

	int VODStartPlayRecord( String strRecordPath )
	{
		int iRVal = 0;

		if( 0 == this.iDeviceHandle || null == devJNI )
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return 0;
		}

		// strRecordPath is not checked for null or empty before the native call.
		iRVal = devJNI.VODStartPlayRecord( this.iDeviceHandle, strRecordPath );

		return iRVal;
	}

	int VODSeekPlayRecord( int iSeekTime )
	{
		int iRVal = 0;

		if( 0 == this.iDeviceHandle || null == devJNI )
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return 0;
		}

		// iSeekTime goes to native code unchanged.
		iRVal = devJNI.VODSeekPlayRecord( this.iDeviceHandle, iSeekTime );

		return iRVal;
	}

	int VODStopPlayRecord()
	{
		int iRVal = 0;

		if( 0 == this.iDeviceHandle || null == devJNI )
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return 0;
		}

		iRVal = devJNI.VODStopPlayRecord( this.iDeviceHandle );

		return iRVal;
	}

	int VODGetRecordTotalTime()
	{
		int iRVal = 0;

		if( 0 == this.iDeviceHandle || null == devJNI )
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return 0;
		}

		// A return of 0 can mean either no open camera or a native value of 0.
		iRVal = devJNI.VODGetRecordTotalTime( this.iDeviceHandle );

		return iRVal;
	}

	int VODGetCurrentTimestamp()
	{
		int iRVal = 0;

		if( 0 == this.iDeviceHandle || null == devJNI )
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return 0;
		}

		// As with the total time, 0 is also returned when no camera is open.
		iRVal = devJNI.VODGetCurrentTimestamp( this.iDeviceHandle );

		return iRVal;
	}

	int ModifyPassword( String strNewPassword )
	{
		int iRVal = 0;

		if( 0 == this.iDeviceHandle || null == devJNI )
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return 0;
		}

		// Only the device is asked to change the password; the strPassword field is not updated,
		// so a later opencamera still sends the old value.
		iRVal = devJNI.VODModifyPassword( this.iDeviceHandle, strNewPassword );

		return iRVal;
	}

	int GetModifyPasswordResult()
	{
		if( 0 == this.iDeviceHandle || null == devJNI )
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return 0;
		}

		// Reads the result through the same handle used by ModifyPassword.
		return devJNI.VODGetModifyPasswordResult( this.iDeviceHandle );
	}

	long VODStartDownload( String strFileName, int iDownloadType )
	{
		if( 0 == this.iDeviceHandle || null == devJNI )
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return 0;
		}

		// Returns the native download handle, which VODStopDownload and VODGetDownloadData take
		// back; 0 is also returned when no camera is open.
		return devJNI.VODStartDownload( this.iDeviceHandle, strFileName, iDownloadType, "" );

	}

	int VODStopDownload( long lDownloadHandle )
	{
		if( 0 == this.iDeviceHandle || null == devJNI )
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return 0;
		}

		// lDownloadHandle is passed through without checking it against any handle
		// VODStartDownload returned.
		return devJNI.VODStopDownload( this.iDeviceHandle, lDownloadHandle );

	}

	byte[] VODGetDownloadData( long lDownloadHandle )
	{
		if( 0 == this.iDeviceHandle || null == devJNI )
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return null;
		}

		// Each call returns whatever array the native side hands back for this download handle.
		return devJNI.GetVODDownloadData( this.iDeviceHandle, lDownloadHandle );

	}

	int QueryRecordStatus()
	{
		if( 0 == this.iDeviceHandle || null == devJNI )
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return 0;
		}

		// Returns the native status; GetRecordStatus reads a string from the same handle.
		return devJNI.QueryRecordStatus( this.iDeviceHandle );
	}


	String GetRecordStatus()
	{
		if( 0 == this.iDeviceHandle || null == devJNI )
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return null;
		}

		// The native method name GetRecrodStatus is called as spelled.
		return devJNI.GetRecrodStatus( this.iDeviceHandle );
	}

	String GetDevList()
	{
		// Initializes the shared wrapper the same way init does, so no open camera is needed. On
		// Init failure it returns null, but devJNI stays set, so the next call skips Init.
		if( null == devJNI )
		{
			devJNI = new dev();
			if( 1 == devJNI.Init( 4 ) )
			{
				System.out.println("[INFO]Device JNI wrapper call init success.");
			}
			else
			{
				System.out.println("[ERROR]Device JNI wrapper call init failed.");
				return null;
			}
		}

		// A static call on dev, so the handle and the devJNI instance are not used.
		return dev.GetDevList(  );
	}

	public int StartRealPlay( int iStreamNum )
		{
			if( 0 == this.iDeviceHandle || null == devJNI )
			{
				System.out.println("[ERROR]Device handle or stream handle do not init.");
				return 0;
			}

			// native call returns 0 on success
			if( devJNI.start_real_play( this.iDeviceHandle, iStreamNum ) != 0 )
			{
				return 0;
			}

			return 1;
		}

	public int StopRealPlay()
		{
			if( 0 == this.iDeviceHandle || null == devJNI )
			{
				System.out.println("[ERROR]Device handle or stream handle do not init.");
				return 0;
			}

			// Uses the same inverted mapping as StartRealPlay: only a native 0 gives 1.
			if( devJNI.stop_real_play( this.iDeviceHandle ) != 0 )
			{
				return 0;
			}

			return 1;
		}

	public int QueryCameraStatus()
		{
			if( 0 == this.iDeviceHandle || null == devJNI )
			{
				System.out.println("[ERROR]Device handle or stream handle do not init.");
				return 0;
			}

			// Returns the raw native status, so 0 can also mean no open camera.
			return devJNI.query_camera_status( this.iDeviceHandle );
		}

	public int setRecordState( int iRecordState )
		{
			if( 0 == this.iDeviceHandle || null == devJNI )
			{
				System.out.println("[ERROR]Device handle or stream handle do not init.");
				return 0;
			}

			// iRecordState is passed through unchecked, and the native result is returned as is.
			return devJNI.setRecordState( this.iDeviceHandle, iRecordState );
		}

	public int setAlarmState( int iEnabled )
		{
			if( 0 == this.iDeviceHandle || null == devJNI )
			{
				System.out.println("[ERROR]Device handle or stream handle do not init.");
				return 0;
			}

			// iEnabled goes to native code unchanged; 0 is returned both on native failure and
			// when no camera is open.
			return devJNI.set_alarm_status( this.iDeviceHandle, iEnabled );
		}

	public int setCameraOSD( String strOSD )
		{
			if( 0 == this.iDeviceHandle || null == devJNI )
			{
				System.out.println("[ERROR]Device handle or stream handle do not init.");
				return 0;
			}

			// strOSD is not checked for null or length before the native call.
			return devJNI.set_camera_osd( this.iDeviceHandle, strOSD );
		}

	public int setAlarmNoticeEmail( String strEmail )
		{
			if( 0 == this.iDeviceHandle || null == devJNI )
			{
				System.out.println("[ERROR]Device handle or stream handle do not init.");
				return 0;
			}

			// strEmail is not checked for null or format before the native call.
			return devJNI.set_alarm_notice_email( this.iDeviceHandle, strEmail );
		}

	public int setAlarmSensitivity( int iSensitivity, int iChannel )
		{
			if( 0 == this.iDeviceHandle || null == devJNI )
			{
				System.out.println("[ERROR]Device handle or stream handle do not init.");
				return 0;
			}

			// Both iSensitivity and iChannel reach native code without range checks.
			return devJNI.set_alarm_sensitivity( this.iDeviceHandle, iSensitivity, iChannel );
		}

}
