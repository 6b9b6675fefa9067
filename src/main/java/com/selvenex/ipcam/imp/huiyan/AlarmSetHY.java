/*
 * Arms or disarms a camera's alarms by sending one HTTP GET to its set_alarm.cgi, signed with the
 * URL-encoded user name and password. The constructor builds two fixed parts: the base URL, and a
 * trailing block of shared settings that includes the server's SmsSendServlet address with a ddns
 * query. alarmSet chooses armed flags from the status, adds weekly schedule values for status 1,
 * then appends the trailing block.
 */
package com.selvenex.ipcam.imp.huiyan;

import com.selvenex.ipcam.AlarmConfig;
import com.selvenex.ipcam.AlarmSet;
import com.selvenex.ipcam.ServerConfig;
import com.selvenex.ipcam.Util;
import com.selvenex.ipcam.VideoInfo;

import java.net.URLEncoder;

public class AlarmSetHY extends AlarmSet
{
	private String alarmParaLeft = null;

	private String AlarmBaseURL = null;

	/**
	 * Indexed 0 for Sunday to 6 for Saturday; each prefix gets a slot number, so day 1, slot 2
	 * yields schedule_mon_2.
	 */
	private String[] alarmULRParaArray =
	{ "schedule_sun_", "schedule_mon_", "schedule_tue_", "schedule_wed_", "schedule_thu_", "schedule_fri_",
			"schedule_sat_" };

	public AlarmSetHY(VideoInfo videoInfo, ServerConfig serverConfig)
	{
		super(videoInfo, serverConfig);
		AlarmBaseURL = "http://" + videoInfo.getIp() + ":" + videoInfo.getPort() + "/set_alarm.cgi?user="
				+ URLEncoder.encode(videoInfo.getUsername()) + "&pwd=" + URLEncoder.encode(videoInfo.getPassword());
		alarmParaLeft = "&alarm_enabled=0" + "&motion_sensitivity=1" + "&motion_compensation=0" + "&iolinkage=0"
				+ "&preset=0" + "&ioout_level=1" + "&mail=0" + "&upload_interval=0" + "&http=1" + "&http_url=http://"
				+ serverConfig.getIp() + ":" + serverConfig.getPort() + serverConfig.getApp() + "/SmsSendServlet";
		alarmParaLeft += "?ddns=" + videoInfo.getDdnsname();
	}

	@Override
	public boolean alarmSet(AlarmConfig alarmConfig)
	{
		String alarmUrl = null;
		// Status 1 arms with the schedule, 0 arms with the schedule off, and any other value
		// disarms.
		if (alarmConfig.getStatus() == 1)
		{
			alarmUrl = AlarmBaseURL + "&motion_armed=1" + "&ioin_level=1" + "&input_armed=1"
					+ "&schedule_enable=1";

			// 7 days by 3 slots adds 21 parameters, each filled from getSchedule(day, slot).
			for (int day_index = 0; day_index < 7; day_index++)
			{
				for (int time_index = 0; time_index < 3; time_index++)
				{
					alarmUrl += "&" + alarmULRParaArray[day_index] + time_index + "="
							+ alarmConfig.getSchedule(day_index, time_index);
				}
			}
			alarmUrl += alarmParaLeft;
		}else if(alarmConfig.getStatus() == 0)
		{
			alarmUrl = AlarmBaseURL + "&motion_armed=1" + "&ioin_level=1" + "&input_armed=1"
					+ "&schedule_enable=0" + alarmParaLeft;
		}else//关闭报警
		{
			alarmUrl = AlarmBaseURL + "&motion_armed=0" + "&ioin_level=1" + "&input_armed=0"
					+ "&schedule_enable=0" + alarmParaLeft;
		}

		String response = Util.httpGet(alarmUrl, "alarm set");

		// Checked first so that charAt(0) below cannot throw on an empty reply.
		if (response == null || response.length() <= 0)
		{
			return false;
		}

		// Only a reply starting with 'o' counts as success.
		if (response.charAt(0) != 'o')
		{
			return false;
		}

		return true;
	}

}
