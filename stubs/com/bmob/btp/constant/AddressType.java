// Stand-in for the upload protocol's address types.
package com.bmob.btp.constant;

public final class AddressType {
  public static final int LAN = 0;
  public static final int WAN = 1;
}
