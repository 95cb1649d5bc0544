/*
 * Builds everything one request needs from a context, a type, a name, a url and a map holding a
 * JSONObject under "params". It resolves the URL, gets the headers from b.d_2, writes the client
 * and signing fields into that JSONObject in place, and derives signature from the finished body.
 * ApiRequest later sends signature as the request body.
 */
package request;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import java.nio.charset.Charset;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abastraction of Bmob request-params. Provide like: bmob-header, url
 * common-server-params eg. {@code v} etc.
 * <p>
 */
@SuppressLint("NewApi")
public class RequestParams {

    public int type;
    public String name;
    public String url;
    public String signature;
    public Map<String, String> headers;
    public Map<String, Object> params;
    private JSONObject body;

    public RequestParams() {
    }

    public RequestParams(Context context, int type, String actionName, String url,
                         Map<String, Object> params) {
        this.type = type;
        this.name = actionName;
        this.params = params;
        final b.e_2 iniCache = new b.e_2(context);

        if (actionName.equals("api")) {
            final String endpoint = iniCache.b("api", "http://open.bmob.cn");
            if (!url.contains("http://")) {
                this.url = endpoint + url;
            } else {
                this.url = url;
            }
        } else {
            this.url = url;
        }

        // request headers.
        headers = b.d_2.a(context, url);
        // extra server field.
        body = (JSONObject) this.params.get("params");

        // The body object is edited in place, so the caller's map sees these fields. The map must
        // hold a "params" object, or the first put throws a NullPointerException, which this catch
        // does not handle.
        try {
            if (url.equals("http://open.bmob.cn/8/secret")) {
                body.put("appKey", b.d_2.b(context));
            }

            body.put("appSign", b.d_2.a(context));

            JSONObject client = new JSONObject();
            client.put("caller", "Android");

            JSONObject ex = new JSONObject();
            ex.put("version", Build.VERSION.RELEASE);
            ex.put("package", context.getPackageName());
            ex.put("uuid", b.d_2.c(context));

            client.put("ex", ex);
            body.put("client", client);

            body.put("v", "v1.0.1");

            // The secret and init steps are sent without a timestamp; every other request carries
            // b.d_2.a().
            if (!(url.equals("http://open.bmob.cn/8/secret")
                    || url.equals("http://open.bmob.cn/8/init"))) {
                body.put("timestamp", b.d_2.a());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The secret request is signed with the User-Agent header and the body; all other requests
        // are signed from the body text alone.
        if (url.contains("http://open.bmob.cn/8/secret")) {
            this.signature = b.d_2.a(context,
                    headers.get("User-Agent"), body.toString());
        } else {
            this.signature = b.d_2.a(body.toString());
        }
    }

    public static String decodeUtf8(byte[] u8) {
        return new String(u8, Charset.forName("utf-8"));
    }

    public static byte[] encodeUtf8(String u16) {
        // Null or empty input gives an empty array.
        byte[] u8 = (u16 != null && u16.length() > 0)
                ? u16.getBytes(Charset.forName("utf-8"))
                : "".getBytes(Charset.forName("utf-8"));
        return u8;
    }
}
