// Stand-in for the upload client's file description.
package com.bmob.btp.protocol.bean;

import java.io.File;

public class FileInfo {
  private final File file;

  public FileInfo(String path) {
    file = new File(path);
  }

  public String getFilePath() {
    return file.getPath();
  }

  public String getFileName() {
    return file.getName();
  }

  public long getFileSize() {
    return file.length();
  }
}
