// Stand-in for the Umeng update client (com.umeng.update.UmengUpdateAgent), which is not served.
// The update server is replaced by the app's raw resource "umeng_update" (JSON: version_code,
// version, update_log) naming the newest version; the check compares it with the installed one.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

public class UmengUpdateAgent {

  private static UmengUpdateListener listener;

  public static void setUpdateListener(UmengUpdateListener updateListener) {
    listener = updateListener;
  }

  /** Answers the listener later on the main thread: 0 with the newest version, or 1 (3 if the data cannot be read). */
  public static void update(Context context) {
    int status;
    UpdateResponse response = null;
    try {
      int id = context.getResources().getIdentifier("umeng_update", "raw", context.getPackageName());
      InputStream in = context.getResources().openRawResource(id);
      JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
      in.close();
      int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
      status = json.getInt("version_code") > installed ? 0 : 1;
      if (status == 0) {
        response = new UpdateResponse();
        response.versionCode = json.getInt("version_code");
        response.version = json.getString("version");
        response.updateLog = json.optString("update_log");
      }
    } catch (Exception e) {
      status = 3;
    }
    final int result = status;
    final UpdateResponse answer = response;
    final UmengUpdateListener target = listener;
    if (target != null) {
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override public void run() {
          target.onUpdateReturned(result, answer);
        }
      });
    }
  }

  /**
   * Unlike the real agent's dialog, this one only acknowledges the version: it offers no download
   * or install.
   */
  public static void showUpdateDialog(Context context, UpdateResponse response) {
    new AlertDialog.Builder(context)
        .setTitle("发现新版本 " + response.version)
        .setMessage(response.updateLog)
        .setPositiveButton("知道了", null)
        .show();
  }
}
