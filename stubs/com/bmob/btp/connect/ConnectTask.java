// Stand-in for the upload client's WAN task: connects to the address given, asks for the upload
// config, sends the chunks from where it says; TaskCommand ends it.
package com.bmob.btp.connect;

import android.content.Context;

import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.local.Preferences;

import com.bmob.btp.UploadClient;
import com.bmob.btp.callback.CommandListener;
import com.bmob.btp.callback.CommonListener;
import com.bmob.btp.constant.CommandType;
import com.bmob.btp.constant.StatusCode;
import com.bmob.btp.constant.UploadSign;
import com.bmob.btp.protocol.Packet;
import com.bmob.btp.protocol.bean.AddressInfo;
import com.bmob.btp.protocol.bean.FileInfo;
import com.bmob.btp.protocol.bean.UploadConfig;
import com.bmob.btp.receive.ReceiveThread;
import com.bmob.btp.request.RequestManager;
import com.bmob.btp.upload.FileUploader;
import com.bmob.db.UploadDatabase;
import com.bmob.net.socket.Channel;
import com.bmob.net.socket.SocketConnection;
import com.bmob.net.socket.callback.ConnectCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class ConnectTask implements Runnable, ConnectCallback, CommandListener {
  private final Context context;
  private final SocketConnection connection;
  private final AddressInfo info;
  private final String networkIp;
  private final UploadClient client;
  private final FileInfo file;
  private SocketConnection data;
  private int sequence;

  public ConnectTask(Context context, SocketConnection connection, AddressInfo info, String networkIp) {
    this.context = context;
    this.connection = connection;
    this.info = info;
    this.networkIp = networkIp;
    client = UploadClient.getInstance(context);
    file = client.getFileInfo();
  }

  public String getRecordKey() {
    return file.getFilePath();
  }

  @Override
  public void run() {
    new Preferences(context).putValue("network_ip", networkIp);
    connection.getServer().connect(info.getIp(), Integer.parseInt(info.getPort()), this);
  }

  @Override
  public void onConnected(Exception e, Channel channel) {
    if (e != null) {
      onError(StatusCode.SDK_ERROR_CONNECT_SERVER_FAIL.getValue(), e.getMessage());
      return;
    }
    data = (SocketConnection) channel;
    sequence = ++RequestManager.sequence;
    Map<String, Object> body = new HashMap<String, Object>();
    body.put("key", getRecordKey());
    body.put("name", file.getFileName());
    body.put("size", file.getFileSize());
    body.put("blocks", UploadDatabase.getInstance(context).countBlocks(getRecordKey()));
    RequestManager requests = RequestManager.getInstance(context);
    requests.addCommand(sequence, CommandType.TASK, this);
    channel.write(requests.createRequest(CommandType.CONFIG, sequence, body, this).toBytes());
    channel.setReceiver(new ReceiveThread(context, data));
  }

  @Override
  public void onSuccess(Object answer) {
    FileUploader uploader = FileUploader.getInstance(context);
    try {
      uploader.setConfig(new UploadConfig(new JSONObject((String) answer)));
    } catch (JSONException e) {
      onError(StatusCode.SDK_ERROR_PARSE_EXCEPTION.getValue(), e.getMessage());
      return;
    }
    uploader.prepareUpload();
    UploadConfig config = uploader.getConfig();
    for (int i = config.getSign() == UploadSign.RESUME ? config.getUploadMode() : 0; !uploader.isAllChunksSent(); i++) {
      byte[] chunk = uploader.createUploadContent(i);
      if (chunk == null) {
        onError(StatusCode.SDK_ERROR_READ_FILE.getValue(), StatusCode.describe(StatusCode.SDK_ERROR_READ_FILE));
        return;
      }
      data.write(new Packet(CommandType.CHUNK, sequence, chunk).toBytes());
      uploader.markChunkSent();
      UploadDatabase.getInstance(context).addBlock(getRecordKey(), i);
      client.progress(i + 1, uploader.getChunkCount());
    }
  }

  @Override
  public void onError(int code, String message) {
    close();
    client.fail(code, message);
  }

  /** The file is stored: closes the connections, then tells the listener and the client. */
  public void finish(JSONObject result, CommonListener listener) {
    close();
    listener.onSuccess();
    client.done(new BmobFile(result.optString("filename"), result.optString("group"),
        result.optString("url")));
  }

  private void close() {
    connection.close();
    if (data != null) {
      data.close();
    }
  }
}
