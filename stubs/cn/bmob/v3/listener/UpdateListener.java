// Stand-in for the backend SDK's listener (cn.bmob.v3.listener.UpdateListener), which is not served.
package cn.bmob.v3.listener;

public abstract class UpdateListener {

  public abstract void onSuccess();

  public abstract void onFailure(int code, String msg);
}
