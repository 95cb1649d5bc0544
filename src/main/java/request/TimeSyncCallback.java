package request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for the init response from the SDK server; stores the api host and
 * the offset to the server time.
 * <p>
 */
final class TimeSyncCallback extends cn.bmob.a.b.e_2 {
    private ApiClient apiClient;
    private final cn.bmob.a.b.c_2 initCallback;

    TimeSyncCallback(ApiClient apiClient, cn.bmob.a.b.c_2 initCallback) {
        this.apiClient = apiClient;
        this.initCallback = initCallback;
    }

    @Override
    public final void a(final String data, final cn.bmob.a.a.a_2 exception) {
        // A failed init leaves the client uninitialized and hands the error on.
        if (exception != null) {
            initCallback.b(exception);
            return;
        }
        try {
            String api = new JSONObject(data).getString("api");
            long timestamp = new JSONObject(data).getLong("timestamp");
            // Caches the api host where RequestParams reads it for "api" actions.
            new b.e_2(apiClient.context).a("api", api);

            final long serverTime = timestamp;
            // The offset is local minus server time, in seconds. For example, local 1000 s and
            // server 990 s give 10. The server timestamp is taken as seconds.
            b.d_2.b_3 = (int) (System.currentTimeMillis() / 1000 - serverTime);
        } catch (JSONException e) {
            // ignored
        }

        // This is set even when api or timestamp could not be read, so a successful reply never
        // triggers another init.
        apiClient.initialized.set(true);
        // exception is always null here, which signals success.
        initCallback.b(exception);
    }
}
