package com.selvenex.ipcam;

/**
 * Writes an AlarmConfig to a camera; each vendor (imp/*) builds its own CGI request, pointing the
 * camera's alarm callback at the platform server.
 */
public abstract class AlarmSet {
	protected final VideoInfo videoInfo;
	protected final ServerConfig serverConfig;

	public AlarmSet(VideoInfo videoInfo, ServerConfig serverConfig) {
		this.videoInfo = videoInfo;
		this.serverConfig = serverConfig;
	}

	/**
	 * Returns whether the camera took the settings. AlarmActivity calls it on a worker thread.
	 */
	public abstract boolean alarmSet(AlarmConfig alarmConfig);
}
