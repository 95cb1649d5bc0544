// Stand-in for the Umeng feedback client's reply (obfuscated com.umeng.fb.e.m), which is not served.
package com.umeng.fb.e;

import org.json.JSONException;
import org.json.JSONObject;

public class m {

  /** The text. */
  public String a;
  /** The attached file's name (image replies), resolved by com.umeng.fb.i.d_2.b. */
  public String b;
  /** Who wrote it: "new_feedback" (the user's first), "user_reply" or "dev_reply". */
  public String c;
  /** The content type: "text_reply", "image_reply" or "audio_reply". */
  public String d;
  /** The send status: "will_sent", "sending", "sent" or "not_sent". */
  public String g;

  m(String text, String file, String type, String contentType, String status) {
    a = text;
    b = file;
    c = type;
    d = contentType;
    g = status;
  }

  JSONObject toJson() throws JSONException {
    return new JSONObject().put("a", a).put("b", b).put("c", c).put("d", d).put("g", g);
  }

  static m fromJson(JSONObject json) {
    return new m(json.optString("a"), json.optString("b", null), json.optString("c"),
        json.optString("d"), json.optString("g"));
  }
}
