// Stand-in for the SDK's batch-upload entry and its upload client (outside code): hands each file
// in turn to the client, which registers the commands, connects to the upload server that the
// setting names ("host:port") and shakes hands; the commands go on from there. The listener hears
// on the main thread.
package com.bmob.btp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.datatype.BmobFile;

import com.bmob.btp.a.CommandRegistry;
import com.bmob.btp.a.ExtraAddressCommand;
import com.bmob.btp.a.HandshakeCommand;
import com.bmob.btp.a.TaskCommand;
import com.bmob.btp.callback.ShakeHandListener;
import com.bmob.btp.callback.UploadBatchListener;
import com.bmob.btp.constant.CommandType;
import com.bmob.btp.constant.StatusCode;
import com.bmob.btp.protocol.bean.FileInfo;
import com.bmob.btp.receive.ReceiveThread;
import com.bmob.btp.request.RequestManager;
import com.bmob.btp.upload.FileUploader;
import com.bmob.net.socket.Channel;
import com.bmob.net.socket.SocketConnection;
import com.bmob.net.socket.SocketServer;
import com.bmob.net.socket.callback.ConnectCallback;

import java.util.Arrays;

public final class UploadClient implements Runnable, ConnectCallback, ShakeHandListener {
  /** The system property naming the upload server, "host:port". */
  public static final String SERVER = "bmob.upload.server";
  private static UploadClient instance;

  private Handler main;
  private Context context;
  private UploadBatchListener listener;
  private String[] paths;
  private String[] names;
  private String[] urls;
  private BmobFile[] files;
  private int index;

  public static synchronized UploadClient getInstance(Context context) {
    if (instance == null) {
      instance = new UploadClient();
    }
    instance.context = context.getApplicationContext();
    return instance;
  }

  public static void uploadBatch(Context context, String[] paths, UploadBatchListener listener) {
    UploadClient client = getInstance(context);
    client.main = new Handler(Looper.getMainLooper());
    client.listener = listener;
    client.paths = paths;
    client.names = new String[paths.length];
    client.urls = new String[paths.length];
    client.files = new BmobFile[paths.length];
    client.index = 0;
    client.next();
  }

  private void next() {
    FileUploader.getInstance(context).setFileInfo(getFileInfo());
    new Thread(this).start();
  }

  public FileInfo getFileInfo() {
    return new FileInfo(paths[index]);
  }

  @Override
  public void run() {
    CommandRegistry.register(CommandType.HANDSHAKE, HandshakeCommand.class);
    CommandRegistry.register(CommandType.EXTRA_ADDRESS, ExtraAddressCommand.class);
    CommandRegistry.register(CommandType.TASK, TaskCommand.class);
    String[] server = System.getProperty(SERVER, ":-1").split(":");
    new SocketServer().connect(server[0], Integer.parseInt(server[1]), this);
  }

  @Override
  public void onConnected(Exception e, Channel channel) {
    if (e != null) {
      onOneHands(StatusCode.SDK_ERROR_CONNECT_SERVER_FAIL.getValue(), e.getMessage());
      return;
    }
    channel.write(RequestManager.getInstance(context).createHandshakeRequest(null, this).toBytes());
    channel.setReceiver(new ReceiveThread(context, (SocketConnection) channel));
  }

  @Override
  public void onOneHands(int code, String message) {
    fail(code, message);
  }

  public void fail(int code, String message) {
    main.post(() -> listener.onError(code, message));
  }

  /** The current file's chunk was sent. */
  public void progress(int chunk, int chunks) {
    final int file = index + 1;
    final int percent = chunk * 100 / chunks;
    final int totalPercent = (index * 100 + percent) / paths.length;
    main.post(() -> listener.onProgress(file, percent, paths.length, totalPercent));
  }

  /** The current file is stored: tells the files so far and goes on to the next. */
  public void done(BmobFile file) {
    names[index] = file.getFilename();
    urls[index] = file.getUrl();
    files[index++] = file;
    final int count = index;
    final boolean finish = count == paths.length;
    main.post(() -> listener.onSuccess(finish, Arrays.copyOf(names, count), Arrays.copyOf(urls, count),
        Arrays.copyOf(files, count)));
    if (!finish) {
      next();
    }
  }
}
