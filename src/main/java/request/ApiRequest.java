/*
 * A Volley request that posts params.signature as its body to params.url with params.headers and
 * turns the reply bytes into a JSONObject. parseNetworkResponse unpacks the bytes with
 * ApiClient.decodeBody and transforms them with b.d_2. For the secret URL the transform is keyed
 * by the Response-Id header, otherwise by the context. It then parses the result, and
 * deliverResponse passes that object to the listener. Any failure while parsing becomes a
 * ParseError, which Volley hands to the error listener instead.
 */
package request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 *  处理Bmob服务器返回数据到SDK使用者回调函数中的中间处理请求
 * 
 */
public final class ApiRequest extends JsonRequest {

    private RequestParams params;
    private Context context;
    private  Response.Listener<JSONObject> listener;

    public ApiRequest(Context context, RequestParams params,
                      Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // JsonRequest takes the third argument as the request body text, so the signature computed
        // in RequestParams is what gets sent.
        super(params.type, params.url, params.signature, listener, errorListener);
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected final void deliverResponse(Object response) {
        final JSONObject data = (JSONObject) response;
        if (listener != null) {
            listener.onResponse(data);
        } else {
            Log.d("smile", "BmobRequest--complete json object request without ui response.");
        }
    }

    @Override
    protected final Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
 
            String content = ApiClient.decodeBody(response.data);

            String body;
            if (params.url.equals("http://open.bmob.cn/8/secret")) {
                final String id = response.headers.get("Response-Id");
                if (!TextUtils.isEmpty(id)) {
                    // The id must be longer than 16 characters; an id of exactly 16 is rejected.
                    if (id.length() > 16) {
                        body = b.d_2.a(id, content);
                    } else {
                        Log.e("bmob", "the length of responseId must be greater than 16.");
                        // An empty body makes new JSONObject("") throw, so this path ends in a
                        // ParseError rather than a success.
                        body = "";
                    }
                } else {
                    Log.e("bmob", "responseHeaders does not containts response-id.");
                    body = "";
                }
            } else {
                body = b.d_2.b(context, content);
            }

            return Response.success(new JSONObject(body), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        // Falls back to Volley's default headers only when RequestParams produced none.
        return params.headers != null ? params.headers : super.getHeaders();
    }
    
}
