// Stand-in for the backend SDK's file type (cn.bmob.v3.datatype.BmobFile), which is not served.
// Files live in the stand-in's file store, a folder under the app's files; a URL is its file:// URI.
package cn.bmob.v3.datatype;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.Serializable;

public class BmobFile implements Serializable {

  private String filename;
  private String group;
  private String url;
  private transient File localFile;

  public BmobFile(File file) {
    this.localFile = file;
    this.filename = file.getName();
  }

  public BmobFile(String filename, String group, String url) {
    this.filename = filename;
    this.group = group;
    this.url = url;
  }

  /** The stand-in's file store, where uploads are kept. */
  public static File storeDir(Context context) {
    File dir = new File(context.getFilesDir(), "bmob/files");
    dir.mkdirs();
    return dir;
  }

  /** The URL of a file kept in the store. */
  public static String urlOf(File stored) {
    return Uri.fromFile(stored).toString();
  }

  public String getFilename() {
    return filename;
  }

  public String getUrl() {
    return url;
  }

  public String getFileUrl(Context context) {
    return url;
  }

  public File getLocalFile() {
    return localFile;
  }
}
