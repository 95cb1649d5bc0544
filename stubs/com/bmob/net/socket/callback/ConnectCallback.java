// Stand-in for the socket layer's connect callback.
package com.bmob.net.socket.callback;

import com.bmob.net.socket.Channel;

public interface ConnectCallback {

  /** Either the error or the new connection. */
  void onConnected(Exception e, Channel connection);
}
