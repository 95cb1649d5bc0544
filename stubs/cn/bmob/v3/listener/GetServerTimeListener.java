// Stand-in for the backend SDK's listener (cn.bmob.v3.listener.GetServerTimeListener), which is
// not served.
package cn.bmob.v3.listener;

public interface GetServerTimeListener {

  /** time: the server's clock in seconds. */
  void onSuccess(long time);

  void onFailure(int code, String msg);
}
