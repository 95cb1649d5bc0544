// Stand-in for the upload protocol's status codes. On the wire a status is two bytes holding its
// value less 30000; the SDK_ codes arise in the client only.
package com.bmob.btp.constant;

public enum StatusCode {
  Success(30000, "success"),
  APP_KEY_INVALID(30001, "the upload server does not accept this application key"),
  UPLOAD_FAILED(30002, "the upload server could not store the file"),
  SDK_ERROR_CONNECT_SERVER_FAIL(39001, "cannot connect to the upload server"),
  SDK_ERROR_CONNECT_JOB_SERVER_FAIL(39002, "cannot connect to the job server"),
  SDK_ERROR_PARSE_EXCEPTION(39003, "cannot read the upload server's answer"),
  SDK_ERROR_READ_FILE(39004, "cannot read the file to upload");

  private final int value;
  private final String text;

  StatusCode(int value, String text) {
    this.value = value;
    this.text = text;
  }

  public int getValue() {
    return value;
  }

  public static StatusCode fromValue(int value) {
    for (StatusCode code : values()) {
      if (code.value == value) {
        return code;
      }
    }
    return null;
  }

  public static String describe(StatusCode code) {
    return code == null ? "unknown status" : code.text;
  }
}
