package request;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands for the callback which listen the original response from SDK Server.
 * Maybe just do received json deserialize. If success, would give the {@code data}
 * JSONObject data to external callback consumes.
 * <p> 
 */
 final class ResultListener implements Response.Listener {

    private final cn.bmob.a.b.e_2 callback;

    ResultListener(cn.bmob.a.b.e_2 callback) {
        this.callback = callback;
    }

    /**
     * Expects {"result":{"code","message"},"data":{...}}. Any code other than 200 is passed on as
     * an error with the server's code and message.
     */
    @Override
    public final void onResponse(final Object response) {
        final JSONObject result = (JSONObject) response;
        if (result != null) {
            try {
                final JSONObject resultInfo = result.getJSONObject("result");
                final int code = resultInfo.getInt("code");
                final String message = resultInfo.getString("message");
                // A missing or non-object data field becomes the string "null".
                final String data = String.valueOf(result.optJSONObject("data"));

                if (code != 200) {
                    callback.b(new cn.bmob.a.a.a_2(code, message));
                } else {
                    callback.a(data, null);
                }
            } catch (JSONException e) {
                // Missing result fields, and a null response, give error 9002 with the raw JSON
                // text.
                callback.b(new cn.bmob.a.a.a_2(9002, String.valueOf(result)));
            }
        } else {
            callback.b(new cn.bmob.a.a.a_2(9002, String.valueOf(result)));
        }
    }
}
