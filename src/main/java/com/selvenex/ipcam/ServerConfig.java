package com.selvenex.ipcam;

/**
 * Address of the video platform server: host, port, application path (e.g. "/telecom-web") and a
 * version tag.
 */
public class ServerConfig {
	private final String ip;
	private final int port;
	private final String app;
	private final String version;

	/**
	 * All fields are final, so a config never changes after it is built.
	 */
	public ServerConfig(String ip, int port, String app, String version) {
		this.ip = ip;
		this.port = port;
		this.app = app;
		this.version = version;
	}

	public String getIp() { return ip; }
	public int getPort() { return port; }
	public String getApp() { return app; }
	public String getVersion() { return version; }
}
