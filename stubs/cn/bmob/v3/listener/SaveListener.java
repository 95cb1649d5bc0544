// Stand-in for the backend SDK's listener (cn.bmob.v3.listener.SaveListener), which is not served.
package cn.bmob.v3.listener;

public abstract class SaveListener {

  public abstract void onSuccess();

  public abstract void onFailure(int code, String msg);
}
