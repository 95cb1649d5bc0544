// Stand-in for the upload client's plain listener.
package com.bmob.btp.callback;

public interface CommonListener {

  void onSuccess();

  void onError(int code, String message);
}
