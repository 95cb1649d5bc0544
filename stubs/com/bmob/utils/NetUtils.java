// Stand-in for the SDK's network helper.
package com.bmob.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public final class NetUtils {

  /** This device's first address of the kind asked for, past the loopback one, which comes last. */
  public static String getIpAddress(boolean useIPv4) {
    try {
      for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
        for (InetAddress address : Collections.list(face.getInetAddresses())) {
          if (!address.isLoopbackAddress() && address instanceof Inet4Address == useIPv4) {
            return address.getHostAddress();
          }
        }
      }
    } catch (SocketException e) {
      BmobLog.i("NetUtils: " + e);
    }
    return InetAddress.getLoopbackAddress().getHostAddress();
  }
}
