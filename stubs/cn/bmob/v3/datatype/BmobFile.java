// Stand-in for the backend SDK's file type (cn.bmob.v3.datatype.BmobFile), which is not served.
// Files live in the stand-in's file store, a folder under the app's files; a URL is its file:// URI.
package cn.bmob.v3.datatype;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.listener.UploadFileListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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

  /** Copies the local file into the store; it is then shown by its URL. */
  public void upload(Context context, final UploadFileListener listener) {
    String error = localFile == null ? "upload failed: no local file" : null;
    File stored = new File(storeDir(context), System.currentTimeMillis() + "_" + filename);
    if (error == null) {
      try (InputStream in = new FileInputStream(localFile); OutputStream out = new FileOutputStream(stored)) {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        url = urlOf(stored);
      } catch (IOException e) {
        stored.delete();
        error = "upload failed: " + e;
      }
    }
    final String failure = error;
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override public void run() {
        if (failure != null) {
          listener.onFailure(9015, failure);
        } else {
          // Progress is heard once, at 100, after the copy; the SDK reports it while uploading.
          listener.onProgress(100);
          listener.onSuccess();
        }
      }
    });
  }
}
