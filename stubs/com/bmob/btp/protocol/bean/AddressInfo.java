// Stand-in for the upload protocol's extra address.
package com.bmob.btp.protocol.bean;

import org.json.JSONObject;

public class AddressInfo {
  private final int type;
  private final String ip;
  private final String port;

  public AddressInfo(JSONObject json) {
    type = json.optInt("type");
    ip = json.optString("ip");
    port = json.optString("port");
  }

  public int getType() {
    return type;
  }

  public String getIp() {
    return ip;
  }

  public String getPort() {
    return port;
  }
}
