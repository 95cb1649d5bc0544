// Stand-in for the backend SDK's user (cn.bmob.v3.BmobUser), which is not served. Users are rows
// of the stand-in store's "_User" table; the signed-in user is kept in files/bmob/session.json.
// Signing in and resetting the password by SMS code check the code with the SMS stand-in server.
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.ResetPasswordByCodeListener;
import cn.bmob.sms.SmsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Collections;

public class BmobUser extends BmobObject {

  /** The app's user class, as it last asked for its current user; raw listeners get one. */
  private static Class<? extends BmobUser> userClass = BmobUser.class;

  private String username;
  private String password;
  private String mobilePhoneNumber;
  private String sessionToken;

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public String getMobilePhoneNumber() {
    return mobilePhoneNumber;
  }

  public void setMobilePhoneNumber(String mobilePhoneNumber) {
    this.mobilePhoneNumber = mobilePhoneNumber;
  }

  public String getSessionToken() {
    return sessionToken;
  }

  static File sessionFile(Context context) {
    return new File(context.getFilesDir(), "bmob/session.json");
  }

  /** The signed-in user as a cls, or null when nobody is. */
  public static <T extends BmobUser> T getCurrentUser(Context context, Class<T> cls) {
    userClass = cls;
    try {
      String text = Store.read(sessionFile(context));
      return text == null ? null
          : Store.fromJson(context, new JSONObject(text), cls, Collections.<String>emptyList());
    } catch (BmobException | JSONException e) {
      return null;
    }
  }

  public static void logOut(Context context) {
    sessionFile(context).delete();
  }

  /** Signs in by user name or phone number with the password; 101 when none matches. */
  public static <T> void loginByAccount(Context context, String account, String password,
      LogInListener<T> listener) {
    try {
      JSONObject row = null;
      synchronized (Store.LOCK) {
        JSONArray rows = Store.rows(context, "_User");
        for (int i = 0; i < rows.length() && row == null; i++) {
          JSONObject r = rows.getJSONObject(i);
          boolean named = account.equals(r.optString("username")) || account.equals(r.optString("mobilePhoneNumber"));
          if (named && password != null && password.equals(r.optString("password", null))) row = r;
        }
      }
      if (row == null) throw new BmobException(101, "username or password incorrect.");
      signIn(context, row, listener);
    } catch (BmobException e) {
      done(listener, null, e);
    } catch (JSONException e) {
      done(listener, null, new BmobException(9015, e.toString()));
    }
  }

  /** Signs in by phone with the SMS code last sent to it; a new phone becomes a new user. */
  public static <T> void signOrLoginByMobilePhone(Context context, String phone, String code,
      LogInListener<T> listener) {
    try {
      if (!SmsServer.verify(phone, code)) throw new BmobException(207, "code error.");
      JSONObject row;
      synchronized (Store.LOCK) {
        row = Store.find(Store.rows(context, "_User"), "mobilePhoneNumber", phone);
        if (row == null) {
          BmobUser user = new BmobUser();
          user.username = user.mobilePhoneNumber = phone;
          row = Store.put(context, user, null);
        }
      }
      signIn(context, row, listener);
    } catch (BmobException e) {
      done(listener, null, e);
    } catch (JSONException e) {
      done(listener, null, new BmobException(9015, e.toString()));
    }
  }

  /** Sets the password of the user with phone, given the SMS code last sent to that phone. */
  public static void resetPasswordBySMSCode(Context context, String phone, String code,
      String newPassword, final ResetPasswordByCodeListener listener) {
    BmobException error = null;
    try {
      JSONObject row;
      synchronized (Store.LOCK) {
        row = Store.find(Store.rows(context, "_User"), "mobilePhoneNumber", phone);
      }
      if (row == null) throw new BmobException(101, "user not found.");
      if (!SmsServer.verify(phone, code)) throw new BmobException(207, "code error.");
      BmobUser user = new BmobUser();
      user.password = newPassword;
      Store.put(context, user, row.optString("objectId"));
    } catch (BmobException e) {
      error = e;
    }
    final BmobException e = error;
    Store.post(new Runnable() {
      @Override public void run() {
        listener.done(e);
      }
    });
  }

  /** Starts row's session and hands the listener the signed-in user. */
  @SuppressWarnings("unchecked")
  private static <T> void signIn(Context context, JSONObject row, LogInListener<T> listener)
      throws BmobException, JSONException {
    Class<?> type = Store.typeArg(listener, LogInListener.class);
    startSession(context, row);
    done(listener, (T) getCurrentUser(context, (Class<? extends BmobUser>) (type != null ? type : userClass)), null);
  }

  private static <T> void done(final LogInListener<T> listener, final T user, final BmobException e) {
    Store.post(new Runnable() {
      @Override public void run() {
        listener.done(user, e);
      }
    });
  }

  /** Makes row the signed-in user with a new session token. */
  static void startSession(Context context, JSONObject row) throws BmobException, JSONException {
    JSONObject session = new JSONObject(row.toString());
    session.remove("password");
    session.put("sessionToken", Store.newId() + Store.newId() + Store.newId());
    Store.write(sessionFile(context), session.toString());
  }

  /** Keeps the session's copy of the signed-in user in step with its stored row. */
  static void refreshSession(Context context, JSONObject row) throws BmobException {
    try {
      String text = Store.read(sessionFile(context));
      JSONObject session = text == null ? null : new JSONObject(text);
      if (session == null || !session.optString("objectId").equals(row.optString("objectId"))) return;
      JSONObject fresh = new JSONObject(row.toString());
      fresh.remove("password");
      fresh.put("sessionToken", session.optString("sessionToken"));
      Store.write(sessionFile(context), fresh.toString());
    } catch (JSONException e) {
      throw new BmobException(9015, e.toString());
    }
  }
}
