// Stand-in for the upload protocol's packet types; on the wire, a type is its ordinal.
package com.bmob.btp.constant;

public enum CommandType {
  HANDSHAKE(false), EXTRA_ADDRESS(false), RECOGNIZE(true), CONFIG(true), TASK(false), CHUNK(false);

  private final boolean callback;

  CommandType(boolean callback) {
    this.callback = callback;
  }

  /** An answer of this type goes straight to the listener of the request it answers. */
  public boolean isCallback() {
    return callback;
  }
}
