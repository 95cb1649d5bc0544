// Stand-in for the upload client's receiver: reads the packets of one connection; an answer of a
// callback type goes to its request's listener, any other to the command registered for its type.
package com.bmob.btp.receive;

import android.content.Context;

import cn.bmob.v3.support.util.DataUtils;

import com.bmob.btp.a.Command;
import com.bmob.btp.a.CommandRegistry;
import com.bmob.btp.callback.CommandListener;
import com.bmob.btp.constant.CommandType;
import com.bmob.btp.constant.StatusCode;
import com.bmob.btp.protocol.Packet;
import com.bmob.btp.protocol.codec.PacketParser;
import com.bmob.btp.request.Request;
import com.bmob.btp.request.RequestManager;
import com.bmob.net.socket.SocketConnection;
import com.bmob.utils.BmobLog;

import java.util.Arrays;

public class ReceiveThread implements Runnable {
  private final Context context;
  private final SocketConnection connection;

  public ReceiveThread(Context context, SocketConnection connection) {
    this.context = context;
    this.connection = connection;
  }

  @Override
  public void run() {
    RequestManager requests = RequestManager.getInstance(context);
    try {
      while (connection.isOpen()) {
        Packet packet = new PacketParser(null, connection.getInputStream(), Packet.VERSION);
        CommandType key = packet.getCommandKey();
        Object listener = requests.getListener(packet.getCommandCode(), key);
        if (key.isCallback()) {
          requests.removeCommand(packet.getCommandCode(), key);
          byte[] body = packet.getBody();
          int code = DataUtils.bytesToInt(Arrays.copyOf(body, 2)) + 30000;
          if (StatusCode.fromValue(code) == StatusCode.Success) {
            ((CommandListener) listener).onSuccess(DataUtils.bytesToString(Arrays.copyOfRange(body, 2, body.length)));
          } else {
            ((CommandListener) listener).onError(code, StatusCode.describe(StatusCode.fromValue(code)));
          }
        } else {
          Command command = CommandRegistry.create(key);
          command.execute(context, connection, new Request(packet, listener));
          if (command.isFinished()) {
            command.clear();
          }
        }
      }
    } catch (Exception e) {
      BmobLog.i("ReceiveThread: " + e);
      connection.close();
    }
  }
}
