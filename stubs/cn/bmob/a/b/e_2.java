// Stand-in for the backend SDK's raw answer callback base (cn.bmob.a.b.e_2).
package cn.bmob.a.b;

import cn.bmob.a.a.a_2;

public abstract class e_2 {

  /** Called with the answer's data as JSON text, or with the error. */
  public abstract void a(String data, a_2 exception);

  public final void b(a_2 exception) {
    a(null, exception);
  }
}
