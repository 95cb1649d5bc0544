package request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import c.ac;
import c.r;
import c.s;
import c.t;
import c.u;

import d.m;

import java.util.Map;

import org.json.JSONObject;

/**
 *  处理Bmob服务器返回数据到SDK使用者回调函数中的中间处理请求
 * 
 */
public final class ApiRequest extends m {

    private RequestParams params;
    private Context context;
    private  t<JSONObject> listener;

    public ApiRequest(Context context, RequestParams params,
                      t<JSONObject> listener, s errorListener) {
        super(params.type, params.url, params.signature, listener, errorListener);
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected final void a(Object response) {
        final JSONObject data = (JSONObject) response;
        if (listener != null) {
            listener.a(data);
        } else {
            Log.d("smile", "BmobRequest--complete json object request without ui response.");
        }
    }

    @Override
    protected final r<JSONObject> a(u response) {
        try {
 
            String content = ApiClient.decodeBody(response.b);

            String body;
            if (params.url.equals("http://open.bmob.cn/8/secret")) {
                final String id = response.c.get("Response-Id");
                if (!TextUtils.isEmpty(id)) {
                    if (id.length() > 16) {
                        body = b.d_2.a(id, content);
                    } else {
                        Log.e("bmob", "the length of responseId must be greater than 16.");
                        body = "";
                    }
                } else {
                    Log.e("bmob", "responseHeaders does not containts response-id.");
                    body = "";
                }
            } else {
                body = b.d_2.b(context, content);
            }

            return r.a(new JSONObject(body), b.b_2.a(response));
        } catch (Exception e) {
            return r.a(new ac(e));
        }
    }

    @Override
    public final Map<String, String> a() {
        return params.headers != null ? params.headers : super.a();
    }
    
}
