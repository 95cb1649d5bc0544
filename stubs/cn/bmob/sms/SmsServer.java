// Stand-in for the backend's SMS service at http://open.bmob.cn/8/ (secret, init,
// request_sms_code): an in-process HTTP server on loopback, reached through the JVM's
// http.proxyHost/http.proxyPort. It "sends" a code by logging it and keeps it per phone.
package cn.bmob.sms;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class SmsServer implements HttpHandler {

  private static HttpServer server;
  private static String appKey;
  private static final Map<String, String> secrets = new ConcurrentHashMap<>(); // install id -> key
  private static final Map<String, String> codes = new ConcurrentHashMap<>(); // phone -> code
  private static final AtomicInteger smsIds = new AtomicInteger();
  private static final SecureRandom random = new SecureRandom();

  /** Starts the server (once) for the given app key and points the JVM's http proxy at it. */
  public static synchronized void start(String key) throws IOException {
    appKey = key;
    if (server == null) {
      server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
      server.createContext("/8/", new SmsServer());
      server.start();
    }
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
  }

  /** True once for the code last sent to phone: a right code is used up. */
  public static boolean verify(String phone, String code) {
    return phone != null && code != null && codes.remove(phone, code);
  }

  /** The code last sent to phone and not used yet, or null. */
  public static String lastCode(String phone) {
    return codes.get(phone);
  }

  @Override
  public void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    String body = read(exchange.getRequestBody());
    JSONObject data = new JSONObject();
    int code = 200;
    String message = "ok";
    String key;
    try {
      if (path.equals("/8/secret")) {
        key = UUID.randomUUID().toString();
        exchange.getResponseHeaders().set("Response-Id", key);
        JSONObject request = new JSONObject(
            crypt(Cipher.DECRYPT_MODE, exchange.getRequestHeaders().getFirst("User-Agent"), body));
        if (!request.optString("appKey").equals(appKey)) {
          code = 1002;
          message = "AppKey is wrong.";
        } else {
          String secret = UUID.randomUUID().toString().replace("-", "");
          secrets.put(request.getJSONObject("client").getJSONObject("ex").getString("uuid"), secret);
          data.put("secretKey", secret);
        }
      } else {
        key = secrets.get(String.valueOf(exchange.getRequestHeaders().getFirst("Install-Id")));
        JSONObject request = new JSONObject(crypt(Cipher.DECRYPT_MODE, key, body));
        if (path.equals("/8/init")) {
          data.put("api", "http://" + exchange.getRequestHeaders().getFirst("Host"));
          data.put("timestamp", System.currentTimeMillis() / 1000);
        } else if (path.equals("/8/request_sms_code")) {
          String phone = request.getJSONObject("data").optString("mobilePhoneNumber");
          if (!phone.matches("1\\d{10}")) {
            code = 301;
            message = "mobilePhoneNumber Must be valid mobile number.";
          } else {
            String sms = String.format("%06d", random.nextInt(1000000));
            codes.put(phone, sms);
            System.out.println("SMS to " + phone + ": your code is " + sms);
            data.put("smsId", smsIds.incrementAndGet());
          }
        } else {
          throw new IllegalArgumentException(path);
        }
      }
      JSONObject result = new JSONObject().put("code", code).put("message", message);
      byte[] out = crypt(Cipher.ENCRYPT_MODE, key,
          new JSONObject().put("result", result).put("data", data).toString())
          .getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(200, out.length);
      exchange.getResponseBody().write(out);
    } catch (Exception e) { // unknown path or install, or a body that does not decode
      exchange.sendResponseHeaders(400, -1);
    }
    exchange.close();
  }

  private static String read(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    for (int n; (n = in.read(buf)) > 0; ) {
      out.write(buf, 0, n);
    }
    return new String(out.toByteArray(), StandardCharsets.UTF_8);
  }

  /** AES with the MD5 of key, Base64 text outside: the coding the SDK's helper uses. */
  private static String crypt(int mode, String key, String text) throws Exception {
    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
    cipher.init(mode, new SecretKeySpec(MessageDigest.getInstance("MD5")
        .digest(key.getBytes(StandardCharsets.UTF_8)), "AES"));
    if (mode == Cipher.ENCRYPT_MODE) {
      return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
    return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
  }
}
