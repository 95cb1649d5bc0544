// Stand-in for the upload client's request: a packet with the listener of the request it belongs
// to.
package com.bmob.btp.request;

import com.bmob.btp.protocol.Packet;

public class Request {
  private final Packet packet;
  private final Object listener;

  public Request(Packet packet, Object listener) {
    this.packet = packet;
    this.listener = listener;
  }

  public Packet getPacket() {
    return packet;
  }

  public Object getListener() {
    return listener;
  }

  public byte[] toBytes() {
    return packet.toBytes();
  }
}
