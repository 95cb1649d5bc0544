// Stand-in for the backend SDK's error (cn.bmob.v3.exception.BmobException), which is not served.
package cn.bmob.v3.exception;

public class BmobException extends Exception {

  private final int errorCode;

  public BmobException(int errorCode, String message) {
    super(message);
    this.errorCode = errorCode;
  }

  public int getErrorCode() {
    return errorCode;
  }
}
