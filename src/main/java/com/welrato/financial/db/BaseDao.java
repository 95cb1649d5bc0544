/*
 * Generic ORMLite access for one entity class: each subclass passes its class, and every call
 * builds a Dao from a database helper shared through a static field. Query and add methods throw
 * SQLException, while both delete methods print and swallow it.
 */
package com.welrato.financial.db;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;

import java.sql.SQLException;
import java.util.List;

public abstract class BaseDao<T> {
  private Class<T> mClass;
  /**
   * Static, so the first BaseDao constructed fetches the helper and every later instance of any
   * subclass reuses it.
   */
  public static OrmDBHelper mDBhelper;
  protected Context mContext;

  public BaseDao(Context context, Class<T> clazz) {
    if (mDBhelper == null) {
      // 获取共享的数据库帮助类
      mDBhelper = OpenHelperManager.getHelper(context, OrmDBHelper.class);
    }
    mClass = clazz;
    mContext = context;
  }

  //get table dao
  public Dao<T, String> getDao() throws SQLException {
    // The cast assumes the entity's id column is a String.
    return (Dao<T, String>) DaoManager.createDao(mDBhelper.getConnectionSource(), mClass);
  }

  public List<T> queryAll() throws SQLException {
    return getDao().queryForAll();
  }

  public void addOrUpdate(T t) throws SQLException {
    if (t != null) getDao().createOrUpdate(t);
  }

  public void addOrUpdate(List<T> list) throws SQLException {
    if (list != null) {
      for (T t : list) {
        // Dispatches to a subclass override when one exists, so that override decides the null
        // check and error handling for each element.
        addOrUpdate(t);
      }
    }
  }

  public void delete(T t) {
    if ( t != null ) {
      try {
        getDao().delete(t);
      } catch (SQLException e) {
        e.printStackTrace();
      }
    }
  }

  public void delete(String conversationId) {
    try {
      if (!TextUtils.isEmpty(conversationId)) {
        getDao().deleteById(conversationId);
      }
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  public void deleteAll() throws SQLException {
    getDao().delete(queryAll());
  }
}
