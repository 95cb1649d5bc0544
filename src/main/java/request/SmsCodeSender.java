/*
 * Asks the server to send an SMS code. The number and template go into {"data": {...}} under
 * "params", the call is named "api" with a relative path, and the shared ApiClient sends it,
 * reporting through an SmsIdCallback.
 */
package request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class SmsCodeSender {

    private JSONObject data;
    private RequestParams request;
    private static ApiClient apiClient;

    /**
     * Send sms-code request. This method would not check
     * and verify your request-parameter validity.
     */
    public final  void sendSmsCode(
            Context context, String number, String template, cn.bmob.a.b.d_2 callback) {
        try {
            // 業務string.
            data = new JSONObject();
            JSONObject phone = new JSONObject();
            phone.put("mobilePhoneNumber", number);
            phone.put("template", template);

            data.put("data", phone);
        } catch (JSONException e) {
            // This may never appear.
        }

        // 包裝request params.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("params", data);

        // ApiClient.request takes the type, name, url and params back out of this object and
        // builds a new RequestParams, so the same body object is filled and signed again.
        request = new RequestParams(context, 1, "api",
                "/8/request_sms_code", params);

        // Netword http-request send.
        apiClient = ApiClient.getInstance(context);
        apiClient.request(request, new SmsIdCallback(callback));
    }
}
