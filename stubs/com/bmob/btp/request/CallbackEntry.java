// Stand-in for the upload client's callback entry.
package com.bmob.btp.request;

import com.bmob.btp.callback.CommandListener;

public class CallbackEntry {
  private final int sequence;
  private final CommandListener listener;

  public CallbackEntry(int sequence, CommandListener listener) {
    this.sequence = sequence;
    this.listener = listener;
  }

  public int getSequence() {
    return sequence;
  }

  public CommandListener getListener() {
    return listener;
  }
}
