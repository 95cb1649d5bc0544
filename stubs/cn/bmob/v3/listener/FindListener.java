// Stand-in for the backend SDK's listener (cn.bmob.v3.listener.FindListener), which is not served.
// Its type argument names the table a query reads.
package cn.bmob.v3.listener;

import java.util.List;

public abstract class FindListener<T> {

  public abstract void onSuccess(List<T> list);

  public abstract void onError(int code, String msg);
}
