// Stand-in for the backend SDK's completion callback base (cn.bmob.a.b.c_2).
package cn.bmob.a.b;

import cn.bmob.a.a.a_2;

public abstract class c_2 {

  /** Called with null on success, else with the error. */
  public abstract void a(a_2 exception);

  public final void b(a_2 exception) {
    a(exception);
  }
}
