/*
 * Arms or disarms a camera through its sk.cgi on the web port, using an HTTP GET that carries the
 * URL-encoded login. The constructor URL-encodes the whole SmsSendServlet address so it fits in
 * one query value. alarmSet sets the same values on alarm channels 0 to 7, and any non-empty reply
 * counts as success.
 */
package com.selvenex.ipcam.imp.huiyan;

import com.selvenex.ipcam.AlarmConfig;
import com.selvenex.ipcam.AlarmSet;
import com.selvenex.ipcam.ServerConfig;
import com.selvenex.ipcam.Util;
import com.selvenex.ipcam.VideoInfo;

import java.net.URLEncoder;

public class AlarmSetRayComm extends AlarmSet
{

	private String  alarmServerURL = null;

	private String AlarmBaseURL = null;

	public AlarmSetRayComm(VideoInfo videoInfo, ServerConfig serverConfig)
	{
		super(videoInfo, serverConfig);
		AlarmBaseURL = "http://" + videoInfo.getIp() + ":" + videoInfo.getWebPort() + "/cgi-bin/sk.cgi?login_user="
				+ URLEncoder.encode(videoInfo.getUsername()) + "&login_passwd=" + URLEncoder.encode(videoInfo.getPassword());
		
		alarmServerURL = "http://" + serverConfig.getIp() + ":" + serverConfig.getPort() + serverConfig.getApp() + "/SmsSendServlet";
		
		// URL编码
		alarmServerURL = URLEncoder.encode(alarmServerURL);
	}

	@Override
	public boolean alarmSet(AlarmConfig alarmConfig)
	{
		String alarmUrl = null;
		// Status 0 and 1 both enable every channel with the schedule off; only a negative status
		// disables.
		if (alarmConfig.getStatus() >= 0)
		{
			alarmUrl = AlarmBaseURL;
			for (int i = 0; i < 8; i++)
			{
				alarmUrl += "&alarm_" + i + "_enable=1"
						+ "&alarm_" + i + "_schedule_enable=0"
						+ "&alarm_" + i + "_action_httpurl=" + alarmServerURL;
			}
		}else//关闭报警
		{
			alarmUrl = AlarmBaseURL;
			for (int i = 0; i < 8; i++)
			{
				alarmUrl += "&alarm_" + i + "_enable=0";
			}
		}
		
		String response = Util.httpGet(alarmUrl, "alarm set");

		if (response == null || response.length() <= 0)
		{
			return false;
		}

		// The reply's content is not checked, only that it exists and is not empty.
		return true;
	}
}
