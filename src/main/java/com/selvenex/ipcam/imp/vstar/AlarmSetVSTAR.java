/*
 * Arms or disarms motion and input alarms on a camera by sending one HTTP GET to its
 * set_alarm.cgi. The constructor builds the login base URL and a fixed tail, which points alarm
 * callbacks at the configured server's SmsSendServlet; each alarmSet call puts the arming and
 * schedule parameters between them.
 */
package com.selvenex.ipcam.imp.vstar;

import com.selvenex.ipcam.AlarmConfig;
import com.selvenex.ipcam.AlarmSet;
import com.selvenex.ipcam.ServerConfig;
import com.selvenex.ipcam.Util;
import com.selvenex.ipcam.VideoInfo;

public class AlarmSetVSTAR extends AlarmSet {

	private String AlarmBaseURL = null;											
	private String AlarmParaLeft  = null;
	
	/**
	 * Day prefixes start on Sunday, so index i also serves as the day argument passed to
	 * getSchedule.
	 */
	private String[] alarmULRParaArray = 
		{"schedule_sun_","schedule_mon_","schedule_tue_","schedule_wed_","schedule_thu_","schedule_fri_","schedule_sat_"};
	
	public AlarmSetVSTAR(VideoInfo videoInfo, ServerConfig serverConfig)
	{
		super(videoInfo, serverConfig);
		AlarmParaLeft = "&motion_sensitivity=1&iolinkage=0&preset=0&ioout_level=1&mail=0&upload_interval=0&alarm_http_url=http://"+ 
				serverConfig.getIp()+":"+serverConfig.getPort()+serverConfig.getApp()+"/SmsSendServlet";
		AlarmBaseURL = "http://" + videoInfo.getIp() + ":" + videoInfo.getPort() + "/cgi-bin/set_alarm.cgi?" +
				"loginuse=" + videoInfo.getUsername() + "&loginpas="+videoInfo.getPassword();
		
		AlarmParaLeft = AlarmParaLeft + "?ddns=" + videoInfo.getDdnsname();
	}

	@Override
	public boolean alarmSet(AlarmConfig alarmConfig) {
		String AlarmParaNew = AlarmBaseURL;
		// Status 1 arms using the configured schedule, status 0 arms with every slot set to -1,
		// and any other status disarms.
		if(alarmConfig.getStatus()==1||alarmConfig.getStatus() == 0)
		{
			AlarmParaNew = AlarmParaNew + "&motion_armed=1&ioin_level=0&input_armed=1&schedule_enable=1";
			for (int i = 0; i < 7; i++) {
				// Three slots per day give 21 parameters; for example, i=1 and j=2 produce
				// schedule_mon_2.
				for (int j = 0; j < 3; j++) {
					if(alarmConfig.getStatus()==0) AlarmParaNew = AlarmParaNew + "&"+ alarmULRParaArray[i]+ j +"=" +(-1);
					else AlarmParaNew = AlarmParaNew + "&"+ alarmULRParaArray[i]+ j +"=" +alarmConfig.getSchedule(i, j);
				}
			}

			AlarmParaNew = AlarmParaNew + AlarmParaLeft;		
		}
		else
		{
			AlarmParaNew = AlarmParaNew + "&motion_armed=0&ioin_level=0&input_armed=0&schedule_enable=0" + AlarmParaLeft;
		}

		String result = Util.httpGet(AlarmParaNew, "alarm set");
		// A null or empty reply counts as failure; success needs the reply to begin with 'o'.
		return (result!=null && result.length()>0&&result.charAt(0)=='o');
	}
}
