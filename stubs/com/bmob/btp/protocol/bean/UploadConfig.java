// Stand-in for the server's upload config.
package com.bmob.btp.protocol.bean;

import org.json.JSONObject;

public class UploadConfig {
  private final JSONObject json;

  public UploadConfig(JSONObject json) {
    this.json = json;
  }

  public int getBufferSize() {
    return json.optInt("bufferSize", 8192);
  }

  /** 0: chunk numbers in 4 bytes, 1: in 2. */
  public int getSendType() {
    return json.optInt("sendType");
  }

  public int getUploadMode() {
    return json.optInt("uploadMode");
  }

  public int getSign() {
    return json.optInt("sign");
  }

  public int getCompressFlag() {
    return json.optInt("compressFlag");
  }
}
