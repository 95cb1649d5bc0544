// Stand-in for the second ad network's error (com.sixth.adwoad.ErrorCode), which is not served.
package com.sixth.adwoad;

public class ErrorCode {

  private final int code;
  private final String text;

  public ErrorCode(int code, String text) {
    this.code = code;
    this.text = text;
  }

  public int getErrorCode() {
    return code;
  }

  public String getErrorString() {
    return text;
  }
}
