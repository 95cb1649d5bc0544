/*
 * Reads "smsId" from the reply text. A missing field or unparseable text leaves it at 0, and both
 * the id and the exception reach callback.a.
 */
package request;

import org.json.JSONObject;

final class SmsIdCallback extends cn.bmob.a.b.e_2 {

    private final cn.bmob.a.b.d_2 callback;

    SmsIdCallback(cn.bmob.a.b.d_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void a(final String data, final cn.bmob.a.a.a_2 exception) {

        int smsId = 0;
        try {
            smsId = new JSONObject(data).getInt("smsId");
        } catch (Exception e) {
            // ignored
        }

        callback.a(smsId, exception);
    }
}
