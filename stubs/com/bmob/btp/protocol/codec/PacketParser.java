// Stand-in for the upload protocol's packet reader: parses the given bytes, or reads one
// length-prefixed packet from the stream when one is given.
package com.bmob.btp.protocol.codec;

import com.bmob.btp.constant.CommandType;
import com.bmob.btp.protocol.Packet;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class PacketParser extends Packet {

  public PacketParser(byte[] data, InputStream in, byte version) throws IOException {
    if (in != null) {
      DataInputStream din = new DataInputStream(in);
      data = new byte[din.readInt()];
      din.readFully(data);
    }
    ByteBuffer buffer = ByteBuffer.wrap(data);
    if (buffer.get() != version) {
      throw new IOException("unknown protocol version");
    }
    key = CommandType.values()[buffer.get()];
    code = buffer.getInt();
    body = new byte[buffer.remaining()];
    buffer.get(body);
  }
}
