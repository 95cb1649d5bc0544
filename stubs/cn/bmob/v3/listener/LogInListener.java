// Stand-in for the backend SDK's listener (cn.bmob.v3.listener.LogInListener), which is not served.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class LogInListener<T> {

  /** The signed-in user and a null e, or a null user and the error. */
  public abstract void done(T user, BmobException e);
}
