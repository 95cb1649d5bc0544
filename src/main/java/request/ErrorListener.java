/*
 * Turns a Volley failure into an a_2 with a code and a message and passes it to callback.b.
 */
package request;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * Stands for network error listener.Response to network which possibly
 * would offer more detail JSON information.
 * <p> 
 */
 final class ErrorListener implements Response.ErrorListener {

  @Override
    public final void onErrorResponse(VolleyError e) {

        // This check comes first, so any failure that carries a reply uses its HTTP status. A
        // ParseError from ApiRequest carries no reply and lands in the last branch as 9015 with
        // its toString. The isAssignableFrom checks also match subclasses.
        if (e.networkResponse != null) {
            callback.b(new cn.bmob.a.a.a_2(e.networkResponse.statusCode, e.getMessage()));
        } else if (TimeoutError.class.isAssignableFrom(e.getClass())) {
            callback.b(new cn.bmob.a.a.a_2(9010, "The network is not normal.(Time out)"));
        } else if (NoConnectionError.class.isAssignableFrom(e.getClass())) {
            callback.b(new cn.bmob.a.a.a_2(9016, "The network is not available,please check your network!"));
        } else {
            callback.b(new cn.bmob.a.a.a_2(9015, e.toString()));
        }
    }

    private final cn.bmob.a.b.e_2 callback;

    ErrorListener(cn.bmob.a.b.e_2 callback) {
        this.callback = callback;
    }
}
