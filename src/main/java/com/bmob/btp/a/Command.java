package com.bmob.btp.a;

import android.content.Context;

import com.bmob.btp.constant.CommandType;
import com.bmob.btp.request.Request;
import com.bmob.net.socket.SocketConnection;

/** Handles the server's packets of one type; made by CommandRegistry for each packet. */
public interface Command {

  /**
   * Together with getCommandKey, this names the command when it is removed from RequestManager.
   */
  int getCommandCode();

  CommandType getCommandKey();

  /**
   * The request carries the packet and the listener this command reports to.
   */
  void execute(Context context, SocketConnection connection, Request request);

  /** Once finished, the receiver calls clear(). */
  boolean isFinished();

  void clear();
}
