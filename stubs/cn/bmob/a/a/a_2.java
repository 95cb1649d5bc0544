// Stand-in for the backend SDK's SMS request exception (cn.bmob.a.a.a_2): an error code and message.
package cn.bmob.a.a;

public class a_2 extends Exception {

  private final int code;

  public a_2(int code, String message) {
    super(message);
    this.code = code;
  }

  public int getErrorCode() {
    return code;
  }
}
