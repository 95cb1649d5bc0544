// Stand-in for the Umeng feedback client's conversation (obfuscated com.umeng.fb.e.a_2), which is not
// served. The feedback server is replaced by a local store (SharedPreferences "umeng_fb"): the
// conversation's replies, and the developer's replies waiting at the "server" (postDevReply). A sync
// sends the user's unsent replies (marks them sent) and takes in the waiting developer replies.
package com.umeng.fb.e;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.d_2;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

  private final SharedPreferences store;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private l changeListener;

  public a_2(Context context) {
    store = prefs(context);
  }

  private static SharedPreferences prefs(Context context) {
    return context.getApplicationContext().getSharedPreferences("umeng_fb", Context.MODE_PRIVATE);
  }

  /** The developer answers: the reply waits at the "server" until the next sync takes it in. */
  public static void postDevReply(Context context, String text) {
    SharedPreferences prefs = prefs(context);
    List<m> waiting = read(prefs, "server");
    waiting.add(new m(text, null, "dev_reply", "text_reply", "sent"));
    write(prefs, "server", waiting);
  }

  /** The replies, oldest first. */
  public List<m> a() {
    return read(store, "replies");
  }

  public void a(l listener) {
    changeListener = listener;
  }

  /** Adds the user's text reply, to be sent by the next sync. */
  public void a(String text) {
    a(text, null, "text_reply", -1f);
  }

  /** Adds the user's reply of the given content type (file: the attachment's name). */
  public void a(String text, String file, String contentType, float audioDuration) {
    List<m> replies = a();
    boolean first = true;
    for (m reply : replies) {
      first &= "dev_reply".equals(reply.c);
    }
    replies.add(new m(text, file, first ? "new_feedback" : "user_reply", contentType, "will_sent"));
    save(replies);
  }

  /** Sends the unsent replies and takes in the developer's; the listener (may be null) hears later, on the main thread. */
  public void a(final d_2 listener) {
    List<m> replies = a();
    boolean sending = false;
    for (m reply : replies) {
      if (!"dev_reply".equals(reply.c) && !"sent".equals(reply.g)) {
        reply.g = "sending";
        sending = true;
      }
    }
    if (sending) {
      save(replies);
    }
    handler.post(new Runnable() {
      @Override public void run() {
        List<m> now = a();
        List<m> sent = new ArrayList<>();
        for (m reply : now) {
          if ("sending".equals(reply.g)) {
            reply.g = "sent";
            sent.add(reply);
          }
        }
        List<m> received = read(store, "server");
        now.addAll(received);
        write(store, "server", new ArrayList<m>());
        if (!sent.isEmpty() || !received.isEmpty()) {
          save(now);
        }
        if (listener != null) {
          listener.a(sent);
          listener.b(received);
        }
      }
    });
  }

  private void save(List<m> replies) {
    write(store, "replies", replies);
    if (changeListener != null) {
      changeListener.a();
    }
  }

  private static List<m> read(SharedPreferences prefs, String key) {
    List<m> replies = new ArrayList<>();
    try {
      JSONArray array = new JSONArray(prefs.getString(key, "[]"));
      for (int i = 0; i < array.length(); i++) {
        replies.add(m.fromJson(array.getJSONObject(i)));
      }
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
    return replies;
  }

  private static void write(SharedPreferences prefs, String key, List<m> replies) {
    JSONArray array = new JSONArray();
    try {
      for (m reply : replies) {
        array.put(reply.toJson());
      }
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
    prefs.edit().putString(key, array.toString()).commit();
  }
}
