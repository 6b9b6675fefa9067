package com.selvenex.ipcam;

import java.io.Serializable;

/**
 * One camera of the video list: how to reach it (address, DDNS/P2P servers, account) and how it is
 * shown (title, status 0 = offline).
 */
public class VideoInfo implements Serializable {
	/**
	 * Serializable because screens pass it as extra "vi". fastjson fills it through the setters,
	 * so renaming a setter changes the JSON key it reads.
	 */
	private String id;
	private String title;
	private String homeinfo;
	/**
	 * 0 means offline. VideoActivity is meant for online cameras only.
	 */
	private int status;
	private String ip;
	private int port;
	private int webPort;
	private String username;
	private String password;
	private String ddnsname;
	private String ddnsServer;
	private String turn;
	private boolean connectMode;
	private boolean distributeType;
	private int channelId;
	/**
	 * VideoActivity.create and AlarmActivity.alarmSet match this exactly and case-sensitively. An
	 * unknown or null type finds no transport.
	 */
	private String type;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getHomeinfo() { return homeinfo; }
	public void setHomeinfo(String homeinfo) { this.homeinfo = homeinfo; }
	public int getStatus() { return status; }
	public void setStatus(int status) { this.status = status; }
	public String getIp() { return ip; }
	public void setIp(String ip) { this.ip = ip; }
	public int getPort() { return port; }
	public void setPort(int port) { this.port = port; }
	public int getWebPort() { return webPort; }
	public void setWebPort(int webPort) { this.webPort = webPort; }
	public String getUsername() { return username; }
	public void setUsername(String username) { this.username = username; }
	public String getPassword() { return password; }
	public void setPassword(String password) { this.password = password; }
	public String getDdnsname() { return ddnsname; }
	public void setDdnsname(String ddnsname) { this.ddnsname = ddnsname; }
	public String getDdnsServer() { return ddnsServer; }
	public void setDdnsServer(String ddnsServer) { this.ddnsServer = ddnsServer; }
	public String getTurn() { return turn; }
	public void setTurn(String turn) { this.turn = turn; }
	/** false: open through the distribute server, true: through DDNS. */
	public boolean getConnectMode() { return connectMode; }
	public void setConnectMode(boolean connectMode) { this.connectMode = connectMode; }
	/** Without DDNS: true opens through the distribute server, false opens the camera directly. */
	public boolean GetDistributeType() { return distributeType; }
	public void setDistributeType(boolean distributeType) { this.distributeType = distributeType; }
	public int getChannelId() { return channelId; }
	public void setChannelId(int channelId) { this.channelId = channelId; }
	/** The vendor transport (imp/*) that reaches it: HY, RayComm, RayCommP2P, SHDY, VSTAR or VSTARP2P. */
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
}
