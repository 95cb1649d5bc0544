package com.welrato.financial.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Looper;
import android.widget.TextView;

import cn.bmob.sms.SmsServer;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.listener.SaveListener;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.johnpersano.supertoasts.ManagerSuperToast;
import com.github.johnpersano.supertoasts.SuperToast;
import com.welrato.financial.R;
import com.welrato.financial.XWApplication;
import com.welrato.financial.entities.User;
import com.welrato.financial.util.AccountUtils;

import java.time.Duration;
import java.util.Queue;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

  /**
   * Both are 11 digits starting with 1; only PHONE is saved by addUser, so NEW stays unregistered.
   */
  private static final String PHONE = "13800000011", NEW = "13800000012";
  /**
   * The newest toast already returned: a click that raises no new toast gives null instead of the
   * old text.
   */
  private static Object seenToast;
  private final ShadowLooper main = shadowOf(Looper.getMainLooper());

  @Before
  public void setUp() throws Exception {
    XWApplication.loginState = 0;
    // A fresh SMS server per test, so lastCode reads only codes sent in that test.
    SmsServer.start("YOUR_BMOB_APP_ID");
  }

  private <T extends Activity> T open(Class<T> cls, Intent intent) {
    // setClass keeps the extras and points the intent at cls within the app.
    return Robolectric.buildActivity(cls, intent.setClass(XWApplication.instance, cls)).setup().get();
  }

  private void addUser() {
    User u = new User();
    u.setUsername(PHONE);
    u.setMobilePhoneNumber(PHONE);
    u.setPassword("secret1");
    // The save result is not checked; tests that sign in or expect "already registered" depend on
    // it.
    u.save(XWApplication.instance, new SaveListener() {
      @Override public void onSuccess() {}
      @Override public void onFailure(int code, String msg) {}
    });
  }

  /** Types the (id, text) pairs, clicks button, runs the callbacks; the toast it raised, or null. */
  private String click(Activity a, int button, Object... texts) throws Exception {
    // texts alternates view id and text; an odd length throws ArrayIndexOutOfBoundsException.
    for (int k = 0; k < texts.length; k += 2) {
      ((TextView) a.findViewById((Integer) texts[k])).setText((String) texts[k + 1]);
    }
    a.findViewById(button).performClick();
    main.idle();
    SuperToast last = null;
    // Reads the toast manager's private queue by reflection; its last element is the newest toast.
    Object manager = ReflectionHelpers.callStaticMethod(ManagerSuperToast.class, "getInstance");
    for (SuperToast t : ReflectionHelpers.<Queue<SuperToast>>getField(manager, "mQueue")) last = t;
    if (last == seenToast) return null;
    seenToast = last;
    return last.getText().toString();
  }

  private void await(BooleanSupplier done) throws Exception {
    // Up to 250 tries 20 ms apart, about 5 s, running main-looper work each time; fails if the
    // condition is still false.
    for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
      main.idle();
      Thread.sleep(20);
    }
    assertTrue(done.getAsBoolean());
  }

  private Intent next(Activity a, Class<?> cls) throws Exception {
    // peek leaves the intent in place for getNextStartedActivity below.
    await(() -> shadowOf(a).peekNextStartedActivity() != null);
    Intent intent = shadowOf(a).getNextStartedActivity();
    assertEquals(cls.getName(), intent.getComponent().getClassName());
    return intent;
  }

  private void signIn(Intent intent, String password) throws Exception {
    LoginActivity login = open(LoginActivity.class, intent);
    // Only the password is typed; the phone must already be filled in from the intent.
    click(login, R.id.btn_login, R.id.et_password, password);
    next(login, MainActivity.class);
  }

  @Test
  public void loginChecksInputAndOpensRegisterAndFindPassword() throws Exception {
    LoginActivity a = open(LoginActivity.class, new Intent());
    // The checks run in order: empty phone, phone format (10 digits here), empty password, length
    // 6 to 16. Each click corrects the field that failed before, so the next check speaks.
    assertEquals("手机号不能为空！", click(a, R.id.btn_login, R.id.et_phone, ""));
    assertEquals("手机号格式不正确！", click(a, R.id.btn_login, R.id.et_phone, "1380000001"));
    assertEquals("密码不能为空！", click(a, R.id.btn_login, R.id.et_phone, PHONE));
    assertEquals("密码位数为6-16位！", click(a, R.id.btn_login, R.id.et_password, "12345"));
    a.findViewById(R.id.btn_save).performClick();
    next(a, RegisterActivity.class);
    a.findViewById(R.id.btn_register).performClick();
    next(a, FindPasswordActivity.class);
  }

  @Test
  public void loginSignsInStoresInstallIdAndRemembersPhone() throws Exception {
    addUser();
    LoginActivity a = open(LoginActivity.class, new Intent());
    // The right length but the wrong password gives the login error, not a local check.
    assertEquals("用户名或密码错误！", click(a, R.id.btn_login, R.id.et_phone, PHONE, R.id.et_password, "wrong12"));
    click(a, R.id.btn_login, R.id.et_password, "secret1");
    Intent next = next(a, MainActivity.class);
    // CLEAR_TASK is set, so back does not return to the login screen.
    assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    // The signed-in user's str field holds this device's unique id.
    assertEquals(AccountUtils.getUniqueId(a), BmobUser.getCurrentUser(a, User.class).getStr());
    // key_login_flag: the remembered phone is filled in, and a successful login finishes this
    // screen.
    LoginActivity again = open(LoginActivity.class, new Intent().putExtra("key_login_flag", true));
    assertEquals(PHONE, ((TextView) again.findViewById(R.id.et_phone)).getText().toString());
    click(again, R.id.btn_login, R.id.et_password, "secret1");
    assertTrue(again.isFinishing());
  }

  @Test
  public void registerChecksInputAndSendsCodeToVerify() throws Exception {
    addUser();
    RegisterActivity a = open(RegisterActivity.class, new Intent());
    assertEquals("手机号不能为空！", click(a, R.id.btn_register));
    // 11 digits but starting with 2, so the format check fails.
    assertEquals("手机号格式不正确！", click(a, R.id.btn_register, R.id.et_phone, "23800000011"));
    assertEquals("密码不能为空！", click(a, R.id.btn_register, R.id.et_phone, PHONE));
    // 17 characters, one over the limit.
    assertEquals("密码位数为6-16位！", click(a, R.id.btn_register, R.id.et_password, "12345678901234567"));
    // PHONE is already registered by addUser.
    assertEquals("该号码已注册！", click(a, R.id.btn_register, R.id.et_password, "secret2"));
    // A new number opens a confirm dialog; the code is sent once its positive button is clicked.
    click(a, R.id.btn_register, R.id.et_phone, NEW);
    ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    Intent verify = next(a, VerifyActivity.class);
    assertEquals(NEW, verify.getStringExtra("key_phone"));
    assertEquals("secret2", verify.getStringExtra("key_password"));
  }

  @Test
  public void verifyResendsAfterCountdownAndCodeCreatesUserWithPassword() throws Exception {
    VerifyActivity a = open(VerifyActivity.class, new Intent().putExtra("key_phone", NEW).putExtra("key_password", "secret2"));
    // One second in, the countdown is running and resend is disabled.
    main.idleFor(Duration.ofSeconds(1));
    assertFalse(a.resendText.isEnabled());
    // 120 s more ends the countdown and re-enables resend.
    main.idleFor(Duration.ofSeconds(120));
    assertEquals("收不到验证码？", a.resendText.getText().toString());
    assertTrue(a.resendText.isEnabled());
    CountDownTimer first = a.countDownTimer;
    a.resendText.performClick();
    // Resending replaces the timer; the wait lets the send finish before the code is read.
    await(() -> a.countDownTimer != first);
    String code = SmsServer.lastCode(NEW);
    // One extra digit makes the code wrong.
    assertTrue(click(a, R.id.btn_verify, R.id.et_code, "1" + code).startsWith("验证失败！"));
    click(a, R.id.btn_verify, R.id.et_code, code);
    next(a, InfoCompleteActivity.class);
    assertEquals(NEW, BmobUser.getCurrentUser(a, User.class).getMobilePhoneNumber());
    // Signing in with the chosen password shows the account was created with it.
    signIn(new Intent().putExtra("key_phone", NEW), "secret2");
  }

  @Test
  public void findPasswordChecksInputAndSendsCodeToReset() throws Exception {
    addUser();
    FindPasswordActivity a = open(FindPasswordActivity.class, new Intent());
    assertEquals("手机号不能为空！", click(a, R.id.btn_next));
    assertEquals("手机号格式不正确！", click(a, R.id.btn_next, R.id.et_phone_number, "1380000001x"));
    // NEW was never registered.
    assertEquals("用户不存在", click(a, R.id.btn_next, R.id.et_phone_number, NEW));
    click(a, R.id.btn_next, R.id.et_phone_number, PHONE);
    assertEquals(PHONE, next(a, ResetPassWordActivity.class).getStringExtra("key_phone"));
  }

  @Test
  public void resetChecksInputAndCodeSetsNewPassword() throws Exception {
    addUser();
    ResetPassWordActivity a = open(ResetPassWordActivity.class, new Intent().putExtra("key_phone", PHONE));
    // 121 s lets the first countdown finish, so sending is enabled again.
    main.idleFor(Duration.ofSeconds(121));
    assertTrue(a.sendCodeText.isEnabled());
    CountDownTimer first = a.countDownTimer;
    a.sendCodeText.performClick();
    await(() -> a.countDownTimer != first);
    main.idleFor(Duration.ofSeconds(1));
    assertFalse(a.sendCodeText.isEnabled());
    String code = SmsServer.lastCode(PHONE);
    assertEquals("验证码不能为空！", click(a, R.id.btn_reset));
    assertEquals("密码不能为空！", click(a, R.id.btn_reset, R.id.et_code, "1" + code));
    assertEquals("密码位数为6-16位！", click(a, R.id.btn_reset, R.id.et_password, "12345"));
    // A wrong code fails with a message carrying code 207.
    assertTrue(click(a, R.id.btn_reset, R.id.et_password, "secret9").startsWith("重置失败：code =207"));
    click(a, R.id.btn_reset, R.id.et_code, code);
    Intent login = next(a, LoginActivity.class);
    // The login intent carries the phone, so only the new password is typed.
    signIn(login, "secret9");
  }
}
