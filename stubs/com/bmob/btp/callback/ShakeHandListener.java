// Stand-in for the upload client's handshake listener.
package com.bmob.btp.callback;

public interface ShakeHandListener {

  /** The handshake failed with this status. */
  void onOneHands(int code, String message);
}
