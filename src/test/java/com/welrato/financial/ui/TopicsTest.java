package com.welrato.financial.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.SaveListener;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.welrato.financial.R;
import com.welrato.financial.XWApplication;
import com.welrato.financial.db.TopicDao;
import com.welrato.financial.entities.Topic;
import com.welrato.financial.entities.User;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TopicsTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private TopicDao dao;

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The backend keeps times to the second, and the home tab asks for topics older than now. */
  static void nextSecond() throws Exception {
    // Sleeps into the next second, for example 300 ms past a second gives a 701 ms sleep and lands
    // 1 ms into the next one.
    Thread.sleep(1001 - System.currentTimeMillis() % 1000);
  }

  private static final SaveListener NONE = new SaveListener() {
    @Override public void onSuccess() {}
    @Override public void onFailure(int code, String msg) {}
  };

  /**
   * Each call saves a separate topic; an empty collect argument gives an empty list, not null.
   */
  private Topic save(String title, boolean member, String... collect) {
    Topic t = new Topic();
    t.setTitle(title);
    t.setLogo("file:///logo.png");
    t.setContent("<b>" + title + "</b>");
    t.setPics(new ArrayList<>(Arrays.asList("file:///pic.png")));
    t.setLimitMember(member);
    t.setCollect(new ArrayList<>(Arrays.asList(collect)));
    t.save(app, NONE);
    idle();
    return t;
  }

  private User signIn(String name, String member) {
    User u = new User();
    u.setUsername(name);
    u.setPassword("secret1");
    u.setMember(member);
    u.save(app, NONE);
    idle();
    BmobUser.loginByAccount(app, name, "secret1", new LogInListener<User>() {
      @Override public void done(User user, cn.bmob.v3.exception.BmobException e) {}
    });
    idle();
    XWApplication.refreshCurrentUser();
    return XWApplication.getCurrentUser();
  }

  private static <F extends Fragment> F tab(MainActivity main, Class<F> type) {
    for (Fragment f : main.getSupportFragmentManager().getFragments()) {
      if (type.isInstance(f)) return type.cast(f);
    }
    return null;
  }

  private static void pay() {
    ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
  }

  private static String status(Fragment f) {
    return ((TextView) f.getView().findViewById(R.id.status_message)).getText().toString();
  }

  private static Topic item(ListView list, int i) {
    return (Topic) list.getAdapter().getItem(i);
  }

  private static View row(ListView list, int i, int id) {
    return list.getAdapter().getView(i, null, list).findViewById(id);
  }

  /**
   * The load-more footer counts in the adapter but is not a row.
   */
  private static int rows(ListView list) {
    return list.getAdapter().getCount() - list.getFooterViewsCount();
  }

  /** Taps the load-more footer; answers the footer's text after the load. */
  private static String loadMore(ListView list) {
    // The footer is the adapter's last view; its second child holds the status text read back
    // after loading.
    ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    footer.performClick();
    idle();
    return ((TextView) footer.getChildAt(1)).getText().toString();
  }

  private File table() {
    return new File(app.getFilesDir(), "bmob/tables/Topic.json");
  }

  private Intent next() {
    return shadowOf(app).getNextStartedActivity();
  }

  @Before public void setUp() throws Exception {
    // Tests start signed out with no local favourites, because the dao keeps rows across tests.
    XWApplication.loginState = 0;
    dao = TopicDao.getInstance(app);
    dao.deleteAll();
  }

  @Test public void homeAndMemberTabsPageAndOpenRows() throws Exception {
    // Each group is saved in a later second, so the newest-first order is "new", "plain", then the
    // ten.
    for (int i = 0; i < 10; i++) save("t" + i, true);
    nextSecond();
    save("plain", false);
    nextSecond();
    save("new", true);
    nextSecond();
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    idle();
    HomeFragment home = tab(main, HomeFragment.class);
    // Twelve topics give 11 rows: 10 topics, then an advertise row at index 10.
    assertEquals(11, rows(home.listView));
    assertEquals("new", item(home.listView, 0).getTitle());
    assertTrue(item(home.listView, 10).isAdvertise());
    assertEquals(View.VISIBLE, row(home.listView, 0, R.id.limitBadge).getVisibility());
    // Row 1 is "plain", which is not member-only, so it has no badge.
    assertEquals(View.GONE, row(home.listView, 1, R.id.limitBadge).getVisibility());
    assertTrue(((TextView) row(home.listView, 0, R.id.timeView)).getText().toString().matches("\\d\\d:\\d\\d"));
    assertEquals(1, ((ViewGroup) row(home.listView, 10, R.id.adContainer)).getChildCount());

    assertEquals("没有更多了", loadMore(home.listView));
    // Load more adds the 2 remaining topics: 11 + 2 = 13.
    assertEquals(13, rows(home.listView));
    new HomeRefreshHandler(home).onRefreshBegin(home.refreshLayout);
    idle();
    // A refresh goes back to the first page of 11 rows.
    assertEquals(11, rows(home.listView));

    MemberFragment member = tab(main, MemberFragment.class);
    // Eleven member-only topics give 11 rows, and load more adds one.
    assertEquals(11, rows(member.listView));
    assertEquals("new", item(member.listView, 0).getTitle());
    assertEquals("没有更多了", loadMore(member.listView));
    assertEquals(12, rows(member.listView));
    new MemberRefreshHandler(member).onRefreshBegin(null);
    idle();
    assertEquals(11, rows(member.listView));

    // The same row walks through the gate: signed out opens login; a signed-in non-member gets the
    // pay dialog; a member opens the topic.
    View row = row(home.listView, 0, R.id.itemLayout);
    row.performClick();
    assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    signIn("plain", "");
    row.performClick();
    pay();
    assertEquals(PayActivity.class.getName(), next().getComponent().getClassName());
    signIn("vip", "147159");
    row.performClick();
    Intent open = next();
    assertEquals("new", ((Topic) open.getSerializableExtra("key_topic")).getTitle());
    assertFalse(open.getBooleanExtra("key_from_collect", true));
  }

  @Test public void homeTopicsListenerRollsBackOnEmptyOrError() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    idle();
    HomeFragment home = tab(main, HomeFragment.class);
    // With an empty table, page stays 0 and both tabs show their empty text.
    assertEquals(0, home.page);
    assertEquals("暂无文章", status(home));
    assertEquals("暂无会员文章", status(tab(main, MemberFragment.class)));

    try (FileWriter w = new FileWriter(table())) {
      w.write("broken");
    }
    new HomeRefreshHandler(home).onRefreshBegin(home.refreshLayout);
    idle();
    // A failed load keeps page at 0 and shows the failure text.
    assertEquals(0, home.page);
    assertEquals("加载失败", status(home));
    table().delete();
    save("a", false);
    nextSecond();
    // The status button retries the load and brings the list back.
    home.getView().findViewById(R.id.status_button).performClick();
    idle();
    assertEquals(1, rows(home.listView));
    assertEquals(View.VISIBLE, home.refreshLayout.getVisibility());

    // a failed refresh keeps the row, and load more then asks past it
    byte[] saved = Files.readAllBytes(table().toPath());
    // The failed refresh runs against a broken table; the table is restored before load more so
    // that load more itself succeeds.
    Files.write(table().toPath(), "broken".getBytes());
    new HomeRefreshHandler(home).onRefreshBegin(home.refreshLayout);
    idle();
    Files.write(table().toPath(), saved);
    loadMore(home.listView);
    assertEquals(1, rows(home.listView));
  }

  @Test public void collectTabShowsLocalFavouritesAfterSignIn() throws Exception {
    ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
    ViewPager pager = (ViewPager) c.get().findViewById(R.id.view_pager);
    pager.setCurrentItem(2);
    idle();
    CollectFragment collect = tab(c.get(), CollectFragment.class);
    collect.getView().findViewById(R.id.status_button).performClick();
    assertTrue(next().getBooleanExtra("key_login_flag", false));
    signIn("plain", "");
    // Pause and resume make the collect tab re-read the sign-in state.
    c.pause().resume();
    assertEquals("暂无收藏记录", status(collect));
    for (String title : new String[] {"old", "newer"}) {
      Topic t = save(title, true);
      // The dao looks rows up by id, so the object id is copied in first.
      t.setId(t.getObjectId());
      dao.addOrUpdate(t);
    }
    // Switching away and back reloads from the dao; "newer" was saved last and is listed first.
    pager.setCurrentItem(1);
    pager.setCurrentItem(2);
    idle();
    ListView list = (ListView) collect.getView().findViewById(R.id.listview);
    assertEquals("newer", item(list, 0).getTitle());
    row(list, 0, R.id.itemLayout).performClick();
    Intent open = next();
    assertTrue(open.getBooleanExtra("key_from_collect", false));
    TopicDetailActivity d = Robolectric.buildActivity(TopicDetailActivity.class, open).setup().get();
    // A member-only topic opened by a non-member gets no body, only the pay dialog.
    assertNull(((ListView) d.findViewById(R.id.lv_content)).getAdapter());
    pay();
    assertEquals(PayActivity.class.getName(), next().getComponent().getClassName());
    assertFalse(d.isFinishing());
    // Closing the interstitial is what finishes the detail screen.
    new TopicInterstitialListener(d).onADClosed();
    assertTrue(d.isFinishing());
  }

  @Test public void detailCollectsAndSignInRebuildsFavourites() throws Exception {
    User u = signIn("plain", "");
    // Collected by another user, so the favourites rebuild must skip it.
    save("theirs", false, "someone");
    Topic t = save("mine", false);
    TopicDetailActivity d = Robolectric.buildActivity(TopicDetailActivity.class,
        new Intent(app, TopicDetailActivity.class).putExtra("key_topic", t)).setup().get();
    idle();
    assertEquals("mine", ((TextView) d.findViewById(R.id.tv_topic_title)).getText().toString());
    ListView body = (ListView) d.findViewById(R.id.lv_content);
    assertEquals(View.VISIBLE, row(body, 0, R.id.textView).getVisibility());
    assertEquals(View.VISIBLE, row(body, 1, R.id.mediaImageView).getVisibility());
    assertFalse(d.collectButton.isSelected());
    d.collectButton.performClick();
    idle();
    assertTrue(d.collectButton.isSelected());

    // A local favourite that the server does not know; launching MainActivity rebuilds favourites,
    // which must drop it.
    Topic stale = new Topic();
    stale.setId("stale");
    dao.addOrUpdate(stale);
    Robolectric.buildActivity(MainActivity.class).setup();
    // Polls up to 100 times at 20 ms, stopping once only one favourite is left.
    for (int i = 0; i < 100 && dao.queryAll().size() != 1; i++) {
      Thread.sleep(20);
      idle();
    }
    assertNull(dao.queryById("stale"));
    assertEquals("mine", dao.queryAll().get(0).getTitle());

    d.collectButton.performClick();
    idle();
    assertFalse(d.collectButton.isSelected());
    assertTrue(dao.queryAll().isEmpty());
    // Un-collecting also removes the user's id from the topic's collect list in the stored table.
    assertFalse(new String(Files.readAllBytes(table().toPath())).contains(u.getObjectId()));

    assertNotNull(d.adInterstitial);
    assertFalse(d.isFinishing());
    // Dismissing the ad is what finishes the detail screen.
    new TopicAdListener(d).onAdDismiss();
    assertTrue(d.isFinishing());
  }
}
