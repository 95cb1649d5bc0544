// Stand-in for the handshake's answer: the job server.
package com.bmob.btp.protocol.bean;

import org.json.JSONObject;

public class JobServerInfo {
  private final String host;
  private final int port;

  public JobServerInfo(JSONObject json) {
    host = json.optString("host");
    port = json.optInt("port");
  }

  public String getHost() {
    return host;
  }

  public int getPort() {
    return port;
  }
}
