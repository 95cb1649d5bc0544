// Stand-in for the upload client's request manager: makes requests and keeps the listener of each
// by its type and sequence until its answer comes.
package com.bmob.btp.request;

import android.content.Context;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.local.DeviceInfo;

import com.bmob.btp.callback.ShakeHandListener;
import com.bmob.btp.constant.CommandType;
import com.bmob.btp.protocol.Packet;
import com.bmob.btp.protocol.bean.JobServerInfo;
import com.bmob.utils.NetUtils;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RequestManager {
  public static int sequence;
  private static RequestManager instance;

  private final Map<String, Object> pending = new ConcurrentHashMap<String, Object>();
  private Context context;
  private Request cached;

  public static synchronized RequestManager getInstance(Context context) {
    if (instance == null) {
      instance = new RequestManager();
    }
    instance.context = context;
    return instance;
  }

  public void addCommand(int code, CommandType key, Object listener) {
    if (listener != null) {
      pending.put(key.name() + code, listener);
    }
  }

  public Object getListener(int code, CommandType key) {
    return pending.get(key.name() + code);
  }

  public void removeCommand(int code, CommandType key) {
    pending.remove(key.name() + code);
  }

  public Request createRequest(CommandType key, int code, Map<String, Object> body, Object listener) {
    addCommand(code, key, listener);
    byte[] bytes = new JSONObject(body).toString().getBytes(Charset.forName("UTF-8"));
    return new Request(new Packet(key, code, bytes), listener);
  }

  /** Asks the server for this device's network address. */
  public Request createRequest(CallbackEntry entry) {
    return createRequest(CommandType.RECOGNIZE, entry.getSequence(), new HashMap<String, Object>(),
        entry.getListener());
  }

  /** The hello to the dispatcher (no job server yet), or to the job server, kept for the next upload. */
  public Request createHandshakeRequest(JobServerInfo job, ShakeHandListener listener) {
    Map<String, Object> hello = new HashMap<String, Object>();
    hello.put("app", Bmob.getApplicationId());
    hello.put("ip", NetUtils.getIpAddress(true));
    hello.put("device", DeviceInfo.getDeviceId(context));
    if (job != null) {
      hello.put("job", job.getHost() + ":" + job.getPort());
    }
    Request request = createRequest(CommandType.HANDSHAKE, ++sequence, hello, listener);
    if (job != null) {
      cached = request;
    }
    return request;
  }

  public Request getCachedRequest() {
    return cached;
  }
}
