// Stand-in for the socket layer's connector, over plain java.net sockets.
package com.bmob.net.socket;

import com.bmob.net.socket.callback.ConnectCallback;

import java.io.IOException;
import java.net.Socket;

public class SocketServer {

  public void connect(String host, int port, ConnectCallback callback) {
    SocketConnection connection;
    try {
      connection = new SocketConnection(this, new Socket(host, port));
    } catch (IOException | RuntimeException e) {
      callback.onConnected(e, null);
      return;
    }
    callback.onConnected(null, connection);
  }
}
