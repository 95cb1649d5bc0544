// Stand-in for the socket layer's connection: packets go as | length (4 bytes) | packet |.
package com.bmob.net.socket;

import com.bmob.utils.BmobLog;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

public class SocketConnection implements Channel {
  private final SocketServer server;
  private final Socket socket;
  private final DataOutputStream out;

  public SocketConnection(SocketServer server, Socket socket) throws IOException {
    this.server = server;
    this.socket = socket;
    out = new DataOutputStream(socket.getOutputStream());
  }

  public SocketServer getServer() {
    return server;
  }

  public InputStream getInputStream() throws IOException {
    return socket.getInputStream();
  }

  public boolean isOpen() {
    return !socket.isClosed();
  }

  @Override
  public synchronized void write(byte[] data) {
    try {
      out.writeInt(data.length);
      out.write(data);
      out.flush();
    } catch (IOException e) {
      BmobLog.i("SocketConnection write: " + e);
      close();
    }
  }

  @Override
  public void setReceiver(Runnable receiver) {
    new Thread(receiver).start();
  }

  public void close() {
    try {
      socket.close();
    } catch (IOException e) {
      BmobLog.i("SocketConnection close: " + e);
    }
  }
}
