// Stand-in for the Umeng update client's result callback (com.umeng.update), which is not served.
package com.umeng.update;

public interface UmengUpdateListener {

  /** status 0: an update is there (response names it); 1: no update; 2: no wifi; 3: time out. */
  void onUpdateReturned(int status, UpdateResponse response);
}
