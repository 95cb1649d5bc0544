package com.welrato.financial;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.SaveListener;

import com.welrato.financial.adapter.TopicAdapter;
import com.welrato.financial.entities.Topic;
import com.welrato.financial.entities.User;

import java.util.Collections;

import org.robolectric.RuntimeEnvironment;

/** Test helpers: a signed-in user with a given membership; a member-only row of the home list. */
public class Members {

  /**
   * A null member and timestamp give a user without membership.
   */
  public static void signIn(String member, String memberTimestamp) {
    Context app = RuntimeEnvironment.getApplication();
    User user = new User();
    user.setUsername("reader");
    user.setPassword("secret");
    user.setMember(member);
    user.setMemberTimestamp(memberTimestamp);
    // The save result is ignored; the login below needs the user to have been saved.
    user.save(app, new SaveListener() {
      @Override public void onSuccess() {}
      @Override public void onFailure(int code, String msg) {}
    });
    BmobUser.loginByAccount(app, "reader", "secret", new LogInListener<User>() {
      @Override public void done(User u, BmobException e) {}
    });
    // Runs the posted save and login callbacks before the application re-reads the current user.
    shadowOf(Looper.getMainLooper()).idle();
    XWApplication.refreshCurrentUser();
  }

  public static View memberTopicRow(Activity activity) {
    Topic topic = new Topic();
    // An empty logo string; setLimitMember(true) makes this a member-only row.
    topic.setLogo("");
    topic.setLimitMember(true);
    TopicAdapter adapter = new TopicAdapter(activity, false);
    adapter.setTopics(Collections.singletonList(topic));
    // The throwaway FrameLayout supplies layout params; itemLayout is the part a test clicks.
    return adapter.getView(0, null, new FrameLayout(activity)).findViewById(R.id.itemLayout);
  }
}
