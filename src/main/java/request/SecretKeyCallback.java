/*
 * Second link of the setup chain. On success it stores the "secretKey" field of the reply in
 * b.d_2.a_3 and posts to the init URL. That init post uses a TimeSyncCallback wrapping an
 * InitResponseCallback, which holds the original request. On failure the exception goes straight
 * to the original callback and setup stops.
 */
package request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands for the callback which listen the secret-key response from SDK Server.
 * On success, stores the secret key and sends the init request.
 * <p> 
 */
final class SecretKeyCallback extends cn.bmob.a.b.e_2 {

    private final cn.bmob.a.b.e_2 callback;
    private final int type;
    private final String name;
    private final String url;
    private final Map params;
    /**
     * Package-visible so InitResponseCallback can reach the client through its parent.
     */
    ApiClient apiClient;

    SecretKeyCallback(ApiClient apiClient, cn.bmob.a.b.e_2 callback, int type, String name, String url, Map params) {
        this.apiClient = apiClient;
        this.callback = callback;
        this.type = type;
        this.name = name;
        this.url = url;
        this.params = params;
    }

    @Override
    public final void a(final String data, final cn.bmob.a.a.a_2 exception) {

        if (exception == null) {
            try {
                // A reply without the key leaves the earlier value in place, and the init step is
                // still sent.
                b.d_2.a_3 = new JSONObject(data).getString("secretKey");
            } catch (JSONException e) {
                // ignored
            }

            JSONObject object = new JSONObject();
            final Map<String, Object> InitParams = new HashMap<String, Object>();
            InitParams.put("params", object);
            final RequestParams req = new RequestParams(apiClient.context,
                    1, "init", "http://open.bmob.cn/8/init", InitParams);

            final TimeSyncCallback innerCbTs = new TimeSyncCallback(apiClient,
                    new InitResponseCallback(this, type, name, url, params, callback));
            apiClient.enqueueRequest(req, innerCbTs);
        } else {
            callback.b(exception);
        }
    }
}
