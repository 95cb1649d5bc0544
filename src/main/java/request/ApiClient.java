/*
 * Sends SDK requests through one shared Volley queue and runs a one-time setup chain before the
 * first request goes out. request first checks that b.d_2.b(context) gives a non-empty value. If
 * setup has not run, it posts to the secret URL with a SecretKeyCallback that holds the original
 * type, name, url and params, so the call can be replayed after setup; otherwise it sends the call
 * directly. Every send goes through enqueueRequest, which wraps the parameters in an ApiRequest
 * whose results reach the caller through ResultListener or ErrorListener. The initialized flag is
 * the shared state: request reads it and TimeSyncCallback sets it after a successful init reply.
 */
package request;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

/**
 * Provide one way for network request provided by Bmob.
 * <p>
 */
public class ApiClient {
 
    Context context;
    /**
     * Stays false until the init reply is handled; while it is false, each call to request starts
     * the setup chain again.
     */
    AtomicBoolean initialized;
    private RequestQueue requestQueue;
    private static ApiClient instance = null;

    public ApiClient() {
    }

    private ApiClient(final Context context) {
        initialized = new AtomicBoolean(false);
        this.context = context;
        requestQueue = Volley.newRequestQueue(context, null);
    }

    /**
     * Synchronized so concurrent first calls create only one client; the context from the first
     * call is kept and later contexts are ignored.
     */
    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    /**
     * Reads the response bytes as text, unpacking them first when they start
     * with the gzip header bytes.
     */
    public static String decodeBody(final byte[] bytes) {
        final StringBuilder sbuf = new StringBuilder();
        // Fewer than two bytes cannot be checked for the header, so they are turned into text with
        // the platform default charset; an empty array gives an empty string.
        if (bytes.length >= 2) {
            byte[] header = {bytes[0], bytes[1]};
            // The first byte is shifted up eight bits and the second is masked to 0..255; a
            // negative first byte sign-extends, so the value can then never equal the constant
            // below.
            final int magic = header[0] << 8 | (header[1] & 0xFF);
            try {
                InputStream is = new ByteArrayInputStream(bytes);
                if (magic == 8075) {
                    is = new GZIPInputStream(is);
                }
                final BufferedReader reader = new BufferedReader(
                    new InputStreamReader(is), 1000);
                // readLine strips line breaks and the lines are appended back to back, so the text
                // comes back without them; if a read fails, the error is printed and the text read
                // so far is returned.
                String line = reader.readLine();
                while (line != null) {
                    sbuf.append(line);
                    line = reader.readLine();
                }
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            sbuf.append(new String(bytes));
        }

        return sbuf.toString();
    }
    
    /**
     * Sends a request, fetching the secret key and initializing first when
     * that has not been done yet.
     * <p>
     */
    public final void request(final RequestParams params,
                              final cn.bmob.a.b.e_2 callback) {

        // Without a non-empty value from b.d_2.b, the call fails at once with code 9001 and
        // nothing is sent.
        if (TextUtils.isEmpty(b.d_2.b(context))) {
            callback.b(new cn.bmob.a.a.a_2(9001,
                    "AppKey is Null, Please initialize BmobSDK."));
            return;
        }

        final int type = params.type;
        final String actionName = params.name;
        final String url = params.url;
        
        final Map<String, Object> reqParams = params.params;

       
        if (!initialized.get()) {
           
            final SecretKeyCallback callback1 = new SecretKeyCallback(this, callback,
                type, actionName, url, reqParams);

            // Initialize and get secret-key from server.
            final JSONObject object = new JSONObject();
            final Map<String, Object> initParams = new HashMap<String, Object>();
            initParams.put("params", object);
            // Type 1 is Volley's POST. The name is not "api", so RequestParams keeps this absolute
            // URL unchanged and adds the appKey field that only the secret step carries.
            final RequestParams req = new RequestParams(context, 1, "init",
                "http://open.bmob.cn/8/secret", initParams);
            enqueueRequest(req, callback1);
        } else {
       
            // The parameters are rebuilt rather than reused, so headers, body fields and signature
            // are computed again now that setup has run.
            requestWithParams(type, actionName, url, reqParams, callback);
        }
    }

    
    final void enqueueRequest(final RequestParams params,
                          final cn.bmob.a.b.e_2 callback) {
        // Both listeners wrap the same callback, so the caller hears about the request through
        // either the success path or the error path.
        final ApiRequest apiRequest = new ApiRequest(context, params,
                new ResultListener(callback), new ErrorListener(callback));
        requestQueue.add(apiRequest);
    }

    final void requestWithParams(final int type, final String actionName, String url,
                                 final Map<String, Object> reqParams,
                                 final cn.bmob.a.b.e_2 callback) {
        final RequestParams requestParams = new RequestParams(context, type, actionName, url,
                reqParams);
        enqueueRequest(requestParams, callback);
        
    }


}
