// Stand-in for the upload protocol's packet: | version | type | command code (the request's
// sequence, 4 bytes) | body |.
package com.bmob.btp.protocol;

import com.bmob.btp.constant.CommandType;

import java.nio.ByteBuffer;

public class Packet {
  public static final byte VERSION = 1;

  protected CommandType key;
  protected int code;
  protected byte[] body;

  protected Packet() {
  }

  public Packet(CommandType key, int code, byte[] body) {
    this.key = key;
    this.code = code;
    this.body = body;
  }

  public int getCommandCode() {
    return code;
  }

  public CommandType getCommandKey() {
    return key;
  }

  public byte[] getBody() {
    return body;
  }

  public byte[] toBytes() {
    return ByteBuffer.allocate(6 + body.length).put(VERSION).put((byte) key.ordinal()).putInt(code).put(body)
        .array();
  }
}
