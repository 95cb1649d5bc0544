// Stand-in for the SDK's byte and file helpers.
package cn.bmob.v3.support.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public final class DataUtils {

  /** Big-endian, unsigned. */
  public static int bytesToInt(byte[] bytes) {
    int value = 0;
    for (byte b : bytes) {
      value = value << 8 | b & 0xff;
    }
    return value;
  }

  public static byte[] intToBytes(int value) {
    return ByteBuffer.allocate(4).putInt(value).array();
  }

  /** In two bytes. */
  public static byte[] intToBytesCompact(int value) {
    return new byte[] {(byte) (value >> 8), (byte) value};
  }

  public static String bytesToString(byte[] bytes) {
    return new String(bytes, Charset.forName("UTF-8"));
  }

  public static void compress(InputStream in, OutputStream out) throws IOException {
    DeflaterOutputStream deflater = new DeflaterOutputStream(out);
    copy(in, deflater);
    deflater.finish();
  }

  public static void decompress(InputStream in, OutputStream out) throws IOException {
    copy(new InflaterInputStream(in), out);
  }

  private static void copy(InputStream in, OutputStream out) throws IOException {
    byte[] buffer = new byte[8192];
    for (int n; (n = in.read(buffer)) > 0; ) {
      out.write(buffer, 0, n);
    }
  }

  public static long getFolderSize(File folder) {
    long size = 0;
    File[] files = folder.listFiles();
    if (files != null) {
      for (File file : files) {
        size += file.isDirectory() ? getFolderSize(file) : file.length();
      }
    }
    return size;
  }
}
