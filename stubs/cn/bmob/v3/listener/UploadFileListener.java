// Stand-in for the backend SDK's listener (cn.bmob.v3.listener.UploadFileListener), which is not
// served.
package cn.bmob.v3.listener;

public abstract class UploadFileListener {

  public abstract void onSuccess();

  public abstract void onFailure(int code, String msg);

  public void onProgress(Integer percent) {
  }
}
