package com.welrato.financial.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welrato.financial.entities.Topic;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TopicDaoTest {

  private static Topic topic(String id, String title) {
    Topic topic = new Topic();
    topic.setId(id);
    topic.setTitle(title);
    // createTime is stored as text and read back unchanged.
    topic.setCreateTime("2016-01-02 03:04:05");
    topic.setPics(new ArrayList<>(Arrays.asList("file:///a.png")));
    return topic;
  }

  @Test
  public void keepsCollectedTopics() throws Exception {
    TopicDao dao = TopicDao.getInstance(RuntimeEnvironment.getApplication());
    dao.addOrUpdate(topic("a", "first"));
    dao.addOrUpdate(topic("b", "second"));
    // The same id replaces the stored topic instead of adding one, so the count stays 2.
    dao.addOrUpdate(topic("a", "first, edited"));

    assertEquals(2, dao.queryAll().size());
    assertEquals(2, dao.queryAllBy().size());
    Topic a = dao.queryById("a");
    assertEquals("first, edited", a.getTitle());
    // getObjectId gives back the id set through setId.
    assertEquals("a", a.getObjectId());
    assertEquals("2016-01-02 03:04:05", a.getCreateTime());
    // The pics list comes back from storage with the same contents and order.
    assertEquals(Arrays.asList("file:///a.png"), a.getPics());

    dao.delete(a);
    assertNull(dao.queryById("a"));
    assertEquals(1, dao.queryAll().size());
    dao.deleteAll();
    assertTrue(dao.queryAll().isEmpty());
  }
}
