// Stand-in for the upload client's WAN connector: runs the task it is given, on the thread that
// runs it.
package com.bmob.btp.connect;

import android.content.Context;

public final class ExternalConnector implements Runnable {
  private static ExternalConnector instance;
  private ConnectTask task;

  public static synchronized ExternalConnector getInstance(Context context) {
    if (instance == null) {
      instance = new ExternalConnector();
    }
    return instance;
  }

  public void setTask(ConnectTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.run();
  }
}
