// Stand-in for the backend SDK's request helper (b.d_2): app key, app sign, install id, headers,
// server-corrected timestamp, and the AES coding of bodies and answers (key: MD5 of a shared string).
package b;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Base64;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import cn.bmob.v3.Bmob;

public class d_2 {

  /** The secret key the server gave; answers after the first are coded with it. */
  public static String a_3;
  /** Local time minus server time, in seconds. */
  public static int b_3;

  public static String b(Context context) {
    return Bmob.getApplicationId();
  }

  /** The app's sign: Base64 of the MD5 of its signing certificate, empty if it has none. */
  public static String a(Context context) {
    try {
      Signature[] signs = context.getPackageManager().getPackageInfo(
          context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
      return signs == null || signs.length == 0 ? ""
          : Base64.encodeToString(md5(signs[0].toByteArray()), Base64.NO_WRAP);
    } catch (Exception e) {
      return "";
    }
  }

  private static String uuid;

  /** This install's id, made once and kept. */
  public static synchronized String c(Context context) {
    if (uuid == null) {
      e_2 cache = new e_2(context);
      uuid = cache.b("uuid", UUID.randomUUID().toString());
      cache.a("uuid", uuid);
    }
    return uuid;
  }

  /** Request headers; after the secret request the server finds its key by the install id. */
  public static Map<String, String> a(Context context, String url) {
    Map<String, String> headers = new HashMap<String, String>();
    headers.put("User-Agent", "Android/" + Build.VERSION.RELEASE + " " + context.getPackageName());
    if (!url.endsWith("/8/secret")) {
      headers.put("Install-Id", c(context));
    }
    return headers;
  }

  /** Now in server time, in seconds. */
  public static long a() {
    return System.currentTimeMillis() / 1000 - b_3;
  }

  /** The secret request's body, coded with its User-Agent. */
  public static String a(Context context, String userAgent, String body) {
    return crypt(Cipher.ENCRYPT_MODE, userAgent, body);
  }

  /** A request's body, coded with the secret key. */
  public static String a(String body) {
    return crypt(Cipher.ENCRYPT_MODE, a_3, body);
  }

  /** The secret answer, decoded with its Response-Id. */
  public static String a(String responseId, String content) {
    return crypt(Cipher.DECRYPT_MODE, responseId, content);
  }

  /** A later answer, decoded with the secret key. */
  public static String b(Context context, String content) {
    return crypt(Cipher.DECRYPT_MODE, a_3, content);
  }

  private static byte[] md5(byte[] bytes) throws Exception {
    return MessageDigest.getInstance("MD5").digest(bytes);
  }

  /** AES with the MD5 of key; Base64 text outside. Null when it cannot (no key, bad text). */
  private static String crypt(int mode, String key, String text) {
    try {
      Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
      cipher.init(mode, new SecretKeySpec(md5(key.getBytes("UTF-8")), "AES"));
      if (mode == Cipher.ENCRYPT_MODE) {
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
      }
      return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
    } catch (Exception e) {
      return null;
    }
  }
}
