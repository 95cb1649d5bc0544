// Stand-in for the backend SDK's listener (cn.bmob.v3.listener.ResetPasswordByCodeListener), which
// is not served.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class ResetPasswordByCodeListener {

  /** e is null when the password was reset. */
  public abstract void done(BmobException e);
}
