/*
 * Singleton DAO for Topic rows built on BaseDao, adding a lookup by id and a full-table query that
 * return null or an empty list instead of throwing.
 */
package com.welrato.financial.db;

import android.content.Context;

import com.welrato.financial.entities.Topic;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;

public class TopicDao extends BaseDao<Topic> {
  private static TopicDao mInstance;

  private static Class mClass = Topic.class;

  public TopicDao(Context context, Class<Topic> clazz) {
    super(context, clazz);
  }

  public static TopicDao getInstance(Context context) {
    // Not synchronized; the first caller's context is the one the instance keeps.
    if ( mInstance == null ) {
      mInstance = new TopicDao(context, mClass);
    }
    return mInstance;
  }

  /**
   * Overrides the checked version with no null check and swallows SQLException, so callers,
   * including BaseDao's list overload, see no error.
   */
  @Override public void addOrUpdate(Topic topic) {
    try {
      getDao().createOrUpdate(topic);
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  /**
   * 根据id查询某一个话题
   * @param topicId 话题的id
   * @return 当前话题
   */
  public Topic queryById(String topicId){
    Topic topic = null;
    try {
      topic = getDao().queryForId(topicId);
    } catch (SQLException e) {
      e.printStackTrace();
    }

    // Null when no row has that id or when the query failed.
    return topic;
  }

  /**
   * Returns every topic, since the query has no where clause. On an SQL error it returns an empty
   * list.
   */
  public ArrayList<Topic> queryAllBy() {
    ArrayList<Topic> list = new ArrayList<>();
    try {
      QueryBuilder<Topic, String> qb = getDao().queryBuilder();
      PreparedQuery<Topic> preparedQuery = qb.prepare();
      list = (ArrayList<Topic>) getDao().query(preparedQuery);
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return list;
  }
}
