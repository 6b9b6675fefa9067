/*
 * Holds one shared, reassignable ServerConfig built from a fixed host, port 80 and a path.
 */
package com.selvenex.ipcam.act.util;

import com.selvenex.ipcam.ServerConfig;

public class CC {
	
	public static ServerConfig config = new ServerConfig ("ipcam-server.example", 80, "/telecom-web", "");
}
