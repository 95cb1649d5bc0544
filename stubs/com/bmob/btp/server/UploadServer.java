// Stand-in for the upload service (a server, not had here), in-process on loopback: a dispatcher
// that takes the app's key and names the job server in a sealed answer, and a job server that gives
// the client its addresses and an upload config and keeps the chunks it receives in the backend
// stand-in's file store (BmobFile.storeDir). start() points the client's setting at it.
package com.bmob.btp.server;

import android.content.Context;

import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.support.util.DataUtils;

import com.bmob.btp.UploadClient;
import com.bmob.btp.constant.CipherType;
import com.bmob.btp.constant.CommandType;
import com.bmob.btp.constant.StatusCode;
import com.bmob.btp.constant.UploadSign;
import com.bmob.btp.protocol.Packet;
import com.bmob.btp.protocol.codec.CryptoUtils;
import com.bmob.btp.protocol.codec.PacketParser;
import com.bmob.net.socket.SocketConnection;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UploadServer {
  public static final int BUFFER_SIZE = 8192;

  private final Context context;
  private final String appId;
  private final ServerSocket dispatcher;
  private final ServerSocket job;
  /** Uploads under way by the client's key, kept so that a broken one resumes. */
  private final Map<String, Part> parts = new ConcurrentHashMap<String, Part>();

  private UploadServer(Context context, String appId) throws IOException {
    this.context = context;
    this.appId = appId;
    dispatcher = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    job = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
  }

  /** Starts a server that takes uploads for this application key. */
  public static UploadServer start(Context context, String appId) throws IOException {
    UploadServer server = new UploadServer(context, appId);
    server.listen(server.dispatcher);
    server.listen(server.job);
    System.setProperty(UploadClient.SERVER, server.host() + ":" + server.dispatcher.getLocalPort());
    return server;
  }

  public void stop() throws IOException {
    dispatcher.close();
    job.close();
  }

  private String host() {
    return dispatcher.getInetAddress().getHostAddress();
  }

  private void listen(final ServerSocket server) {
    new Thread(() -> {
      try {
        while (true) {
          final Socket socket = server.accept();
          final SocketConnection client = new SocketConnection(null, socket);
          new Thread(() -> serve(server == job, socket, client)).start();
        }
      } catch (IOException stopped) {
        // closed
      }
    }).start();
  }

  private void serve(boolean isJob, Socket socket, SocketConnection client) {
    Part part = null;
    try {
      while (true) {
        Packet packet = new PacketParser(null, client.getInputStream(), Packet.VERSION);
        int seq = packet.getCommandCode();
        String text = DataUtils.bytesToString(packet.getBody());
        switch (packet.getCommandKey()) {
          case HANDSHAKE:
            if (isJob) {
              JSONArray addresses = new JSONArray().put(address(0)).put(address(1));
              answer(client, CommandType.EXTRA_ADDRESS, seq, StatusCode.Success, addresses.toString());
            } else if (appId.equals(new JSONObject(text).optString("app"))) {
              client.write(new Packet(CommandType.HANDSHAKE, seq, handshake(new JSONObject(text), seq)).toBytes());
            } else {
              answer(client, CommandType.HANDSHAKE, seq, StatusCode.APP_KEY_INVALID, "");
              client.close();
            }
            break;
          case RECOGNIZE:
            answer(client, CommandType.RECOGNIZE, seq, StatusCode.Success, socket.getInetAddress().getHostAddress());
            break;
          case CONFIG:
            part = part(new JSONObject(text));
            answer(client, CommandType.CONFIG, seq, StatusCode.Success, part.config().toString());
            break;
          case CHUNK:
            try {
              if (part.write(packet.getBody())) {
                answer(client, CommandType.TASK, seq, StatusCode.Success, part.store().toString());
              }
            } catch (IOException e) {
              answer(client, CommandType.TASK, seq, StatusCode.UPLOAD_FAILED, "");
            }
        }
      }
    } catch (Exception e) {
      client.close();
    }
  }

  private static void answer(SocketConnection client, CommandType type, int seq, StatusCode status, String text) {
    byte[] body = text.getBytes(Charset.forName("UTF-8"));
    client.write(new Packet(type, seq, ByteBuffer.allocate(2 + body.length)
        .put(DataUtils.intToBytesCompact(status.getValue() - 30000)).put(body).array()).toBytes());
  }

  private JSONObject address(int type) throws Exception {
    return new JSONObject().put("type", type).put("ip", host()).put("port", job.getLocalPort());
  }

  /** | status | key length | session key | AES(key, DES(client's ip and device id, job server packet)) |. */
  private byte[] handshake(JSONObject hello, int seq) throws Exception {
    byte[] key = new byte[16];
    new SecureRandom().nextBytes(key);
    byte[] ip = InetAddress.getByName(hello.getString("ip")).getAddress();
    byte[] device = hello.getString("device").getBytes("UTF-8");
    byte[] eight = new byte[8];
    for (int i = 0; i < eight.length; i++) {
      eight[i] = i < ip.length ? ip[i] : device[i - ip.length];
    }
    String server = new JSONObject().put("host", host()).put("port", job.getLocalPort()).toString();
    byte[] inner = new Packet(CommandType.HANDSHAKE, seq, server.getBytes("UTF-8")).toBytes();
    byte[] sealed = CryptoUtils.encrypt(CryptoUtils.encrypt(inner, eight, CipherType.DES), key, CipherType.AES);
    return ByteBuffer.allocate(3 + key.length + sealed.length).put(DataUtils.intToBytesCompact(0))
        .put((byte) key.length).put(key).put(sealed).array();
  }

  private Part part(JSONObject request) throws Exception {
    String key = request.getString("key");
    Part part = parts.get(key);
    if (part == null || part.size != request.getLong("size")) {
      part = new Part(key, request.getLong("size"), request.getString("name"));
      parts.put(key, part);
    }
    // resume after the chunks both sides have
    part.received = Math.min(part.received, request.optInt("blocks"));
    return part;
  }

  private final class Part {
    final String key;
    final long size;
    final File file;
    final int chunks;
    /** Pictures are compressed already; other files go compressed. */
    final boolean compress;
    int received;

    Part(String key, long size, String name) throws IOException {
      this.key = key;
      this.size = size;
      file = File.createTempFile("upload", "_" + name, BmobFile.storeDir(context));
      chunks = (int) Math.max(1, (size + BUFFER_SIZE - 1) / BUFFER_SIZE);
      compress = !name.toLowerCase().matches(".*\\.(jpe?g|png|gif|webp)");
    }

    /** Chunk numbers in 2 bytes (1) when they fit. */
    int sendType() {
      return chunks <= 0xffff ? 1 : 0;
    }

    JSONObject config() throws Exception {
      return new JSONObject().put("bufferSize", BUFFER_SIZE).put("sendType", sendType())
          .put("compressFlag", compress ? 1 : 0).put("uploadMode", received)
          .put("sign", received > 0 ? UploadSign.RESUME : UploadSign.NORMAL);
    }

    /** | sign | chunk number | content |: true once the last chunk is in. */
    boolean write(byte[] body) throws IOException {
      int start = sendType() == 1 ? 3 : 5;
      int index = DataUtils.bytesToInt(Arrays.copyOfRange(body, 1, start));
      byte[] content = Arrays.copyOfRange(body, start, body.length);
      if (compress) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataUtils.decompress(new ByteArrayInputStream(content), out);
        content = out.toByteArray();
      }
      RandomAccessFile out = new RandomAccessFile(file, "rw");
      try {
        out.seek((long) index * BUFFER_SIZE);
        out.write(content);
      } finally {
        out.close();
      }
      received = index + 1;
      return received == chunks;
    }

    JSONObject store() throws Exception {
      parts.remove(key);
      byte[] md5 = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
      return new JSONObject().put("filename", file.getName()).put("group", file.getParentFile().getName())
          .put("url", BmobFile.urlOf(file)).put("signature", String.format("%032x", new BigInteger(1, md5)));
    }
  }
}
