// Stand-in for the backend SDK's SMS-code callback base (cn.bmob.a.b.d_2).
package cn.bmob.a.b;

import cn.bmob.a.a.a_2;

public abstract class d_2 {

  /** Called with the sent message's id, or with the error. */
  public abstract void a(Integer smsId, a_2 exception);
}
