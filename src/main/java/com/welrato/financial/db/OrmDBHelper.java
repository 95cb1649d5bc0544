package com.welrato.financial.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.welrato.financial.entities.Topic;

import java.sql.SQLException;

/**
 * The local database: the collected topics.
 */
public class OrmDBHelper extends OrmLiteSqliteOpenHelper {

  public OrmDBHelper(Context context) {
    super(context, "financial.db", null, 1);
  }

  @Override public void onCreate(SQLiteDatabase db, ConnectionSource source) {
    // createTableIfNotExists leaves an existing table in place. The checked SQLException is
    // rethrown unchecked, because onCreate cannot declare it.
    try {
      TableUtils.createTableIfNotExists(source, Topic.class);
    } catch (SQLException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override public void onUpgrade(SQLiteDatabase db, ConnectionSource source, int oldVersion, int newVersion) {
  }
}
