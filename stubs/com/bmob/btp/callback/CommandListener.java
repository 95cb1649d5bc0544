// Stand-in for the upload client's answer listener.
package com.bmob.btp.callback;

public interface CommandListener {

  void onSuccess(Object answer);

  void onError(int code, String message);
}
