// Stand-in for the socket layer's channel.
package com.bmob.net.socket;

public interface Channel {

  /** Sends one length-prefixed packet. */
  void write(byte[] data);

  /** Starts reading this channel with the receiver. */
  void setReceiver(Runnable receiver);
}
