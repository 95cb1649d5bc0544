package request;

import c.ab;
import c.p;
import c.s;
import c.v;

/**
 * Stands for network error listener.Response to network which possibly
 * would offer more detail JSON information.
 * <p> 
 */
 final class ErrorListener implements s {

  @Override
    public final void a(v e) {

        if (e.a != null) {
            callback.b(new cn.bmob.a.a.a_2(e.a.a, e.getMessage()));
        } else if (ab.class.isAssignableFrom(e.getClass())) {
            callback.b(new cn.bmob.a.a.a_2(9010, "The network is not normal.(Time out)"));
        } else if (p.class.isAssignableFrom(e.getClass())) {
            callback.b(new cn.bmob.a.a.a_2(9016, "The network is not available,please check your network!"));
        } else {
            callback.b(new cn.bmob.a.a.a_2(9015, e.toString()));
        }
    }

    private final cn.bmob.a.b.e_2 callback;

    ErrorListener(ApiClient apiClient, cn.bmob.a.b.e_2 callback) {
        this.callback = callback;
    }
}
