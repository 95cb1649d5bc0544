// Stand-in for the upload client's batch listener.
package com.bmob.btp.callback;

import cn.bmob.v3.datatype.BmobFile;

public interface UploadBatchListener {

  /** After each file: the files done so far; isFinish once the last one is done. */
  void onSuccess(boolean isFinish, String[] fileNames, String[] urls, BmobFile[] files);

  void onProgress(int curIndex, int curPercent, int total, int totalPercent);

  void onError(int code, String message);
}
