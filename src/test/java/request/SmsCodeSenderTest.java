package request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import cn.bmob.a.a.a_2;
import cn.bmob.sms.SmsServer;
import cn.bmob.v3.Bmob;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmsCodeSenderTest {

  private final Context app = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() throws Exception {
    // The app key is static, and noAppKeyGives9001 sets it to null, so every test sets it again.
    SmsServer.start("test-app-key");
    Bmob.initialize(app, "test-app-key");
  }

  /** Sends a code; returns {smsId, exception, called on the main thread}. */
  private Object[] send(String phone) throws Exception {
    final Object[] got = new Object[3];
    new SmsCodeSender().sendSmsCode(app, phone, "ashes", new cn.bmob.a.b.d_2() {
      @Override
      public void a(Integer smsId, a_2 e) {
        got[0] = smsId;
        got[1] = e;
        got[2] = Looper.myLooper() == Looper.getMainLooper();
      }
    });
    // Waits at most 500 rounds of 20 ms, about 10 s, running the main looper each round; got[2]
    // stays null until the callback runs.
    for (int i = 0; i < 500 && got[2] == null; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    assertEquals(true, got[2]);
    return got;
  }

  @Test
  public void sendsCodeAndGetsSmsIdFirstAndLaterCalls() throws Exception {
    Object[] first = send("13800000001");
    assertNull(first[1]);
    String code = SmsServer.lastCode("13800000001");
    assertTrue(code.matches("\\d{6}"));
    // The key from the first send must be kept for the second.
    String secret = b.d_2.a_3;
    Object[] second = send("13800000001");
    assertEquals(secret, b.d_2.a_3);
    assertNull(second[1]);
    // Each code request gets a new, positive smsId.
    assertNotEquals(first[0], second[0]);
    assertTrue((Integer) second[0] > 0);
  }

  @Test
  public void noAppKeyGives9001() throws Exception {
    Bmob.initialize(app, null);
    a_2 e = (a_2) send("13800000002")[1];
    assertEquals(9001, e.getErrorCode());
    assertTrue(e.getMessage().startsWith("AppKey is Null"));
  }

  @Test
  public void serverErrorReachesListenerWithItsCode() throws Exception {
    // "12345" is not a 1 followed by ten digits, so the server answers 301 and keeps no code.
    a_2 e = (a_2) send("12345")[1];
    assertEquals(301, e.getErrorCode());
    assertNull(SmsServer.lastCode("12345"));
  }

  @Test
  public void failedRepliesReachTheCaller() throws Exception {
    final a_2[] heard = new a_2[2];
    new ResultListener(new cn.bmob.a.b.e_2() {
      @Override
      public void a(String data, a_2 e) {
        heard[0] = e;
      }
    }).onResponse(new JSONObject("{\"result\":{\"code\":301,\"message\":\"bad number\"}}"));
    assertEquals(301, heard[0].getErrorCode());

    ApiClient client = ApiClient.getInstance(app);
    // Set false first, so the check below shows a failed time sync leaves it false.
    client.initialized.set(false);
    new TimeSyncCallback(client, new cn.bmob.a.b.c_2() {
      @Override
      public void a(a_2 e) {
        heard[1] = e;
      }
    }).b(new a_2(9016, "offline"));
    assertEquals(9016, heard[1].getErrorCode());
    assertFalse(client.initialized.get());
  }

  @Test
  public void unreachableServerGivesNetworkError() throws Exception {
    // Binding port 0 and closing gives a loopback port nothing listens on, so requests through the
    // proxy fail to connect.
    ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    closed.close();
    String port = System.getProperty("http.proxyPort");
    System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
    try {
      assertEquals(9016, ((a_2) send("13800000003")[1]).getErrorCode());
    } finally {
      // Restored so later tests reach SmsServer again.
      System.setProperty("http.proxyPort", port);
    }
  }
}
