// Stand-in for the upload client's local store: in SQLite, a record per file being uploaded and the
// chunks sent of it.
package com.bmob.db;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bmob.btp.protocol.bean.FileInfo;

public final class UploadDatabase extends SQLiteOpenHelper {
  private static UploadDatabase instance;

  private UploadDatabase(Context context) {
    super(context, "bmob_upload.db", null, 1);
  }

  public static synchronized UploadDatabase getInstance(Context context) {
    if (instance == null) {
      instance = new UploadDatabase(context.getApplicationContext());
    }
    return instance;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE record (path TEXT PRIMARY KEY, size INTEGER, buffer INTEGER, fileid TEXT, signature TEXT)");
    db.execSQL("CREATE TABLE block (path TEXT, idx INTEGER)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

  private void run(String sql, Object... args) {
    getWritableDatabase().execSQL(sql, args);
  }

  private int count(String table, String path) {
    return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), table, "path = ?", new String[] {path});
  }

  public boolean hasRecord(String path) {
    return count("record", path) > 0;
  }

  public void addRecord(FileInfo file, int bufferSize) {
    run("INSERT INTO record (path, size, buffer) VALUES (?, ?, ?)", file.getFilePath(), file.getFileSize(), bufferSize);
  }

  public void saveResult(String path, String fileId, String signature) {
    run("UPDATE record SET fileid = ?, signature = ? WHERE path = ?", fileId, signature, path);
  }

  public void deleteRecord(String path) {
    run("DELETE FROM record WHERE path = ?", path);
  }

  public void addBlock(String path, int index) {
    run("INSERT INTO block (path, idx) VALUES (?, ?)", path, index);
  }

  public int countBlocks(String path) {
    return count("block", path);
  }

  public void deleteBlocks(String path) {
    run("DELETE FROM block WHERE path = ?", path);
  }
}
