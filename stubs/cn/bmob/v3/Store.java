// Stand-in for the backend service's data server, which cannot be had: one JSON file per table
// (a class's simple name, "_User" for users) under the app's files, in files/bmob/tables.
// Objects map to rows by their fields; a pointer is kept as its objectId, a file as its fields.
package cn.bmob.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.datatype.BmobDate;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class Store {

  static final Object LOCK = new Object();
  private static final Handler MAIN = new Handler(Looper.getMainLooper());
  private static final SecureRandom RANDOM = new SecureRandom();

  static File file(Context context, String name) {
    File dir = new File(context.getFilesDir(), "bmob/tables");
    dir.mkdirs();
    return new File(dir, name + ".json");
  }

  static String read(File file) throws BmobException {
    if (!file.exists()) return null;
    try (FileInputStream in = new FileInputStream(file)) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
      return out.toString("UTF-8");
    } catch (IOException e) {
      throw new BmobException(9015, e.toString());
    }
  }

  static void write(File file, String text) throws BmobException {
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(text.getBytes("UTF-8"));
    } catch (IOException e) {
      throw new BmobException(9015, e.toString());
    }
  }

  static JSONArray rows(Context context, String table) throws BmobException {
    String text = read(file(context, table));
    try {
      return text == null ? new JSONArray() : new JSONArray(text);
    } catch (JSONException e) {
      throw new BmobException(9015, e.toString());
    }
  }

  static JSONObject find(JSONArray rows, String key, Object value) {
    for (int i = 0; i < rows.length(); i++) {
      JSONObject row = rows.optJSONObject(i);
      if (value != null && value.equals(row.opt(key))) return row;
    }
    return null;
  }

  static String tableOf(Class<?> type) {
    return BmobUser.class.isAssignableFrom(type) ? "_User" : type.getSimpleName();
  }

  /** Stores the set fields of object: a new row when objectId is null, else into that row. */
  static JSONObject put(Context context, BmobObject object, String objectId) throws BmobException {
    String table = tableOf(object.getClass());
    synchronized (LOCK) {
      JSONArray rows = rows(context, table);
      JSONObject values = toJson(object);
      values.remove("objectId");
      values.remove("createdAt");
      values.remove("sessionToken");
      JSONObject row = objectId == null ? new JSONObject() : find(rows, "objectId", objectId);
      if (row == null) throw new BmobException(101, "object not found for " + objectId + ".");
      String username = values.optString("username", null);
      JSONObject other = find(rows, "username", username);
      if (other != null && other != row) {
        throw new BmobException(202, "username '" + username + "' already taken.");
      }
      try {
        String now = format(new Date());
        if (objectId == null) {
          row.put("objectId", newId()).put("createdAt", now);
          rows.put(row);
        }
        for (java.util.Iterator<String> keys = values.keys(); keys.hasNext(); ) {
          String key = keys.next();
          row.put(key, values.get(key));
        }
        row.put("updatedAt", now);
      } catch (JSONException e) {
        throw new BmobException(9015, e.toString());
      }
      write(file(context, table), rows.toString());
      return row;
    }
  }

  static String newId() {
    String chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    StringBuilder id = new StringBuilder();
    for (int i = 0; i < 10; i++) id.append(chars.charAt(RANDOM.nextInt(chars.length())));
    return id.toString();
  }

  static String format(Date date) {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
  }

  static List<Field> fields(Class<?> type) {
    List<Field> list = new ArrayList<>();
    for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
      for (Field f : c.getDeclaredFields()) {
        if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || f.isSynthetic()) continue;
        f.setAccessible(true);
        list.add(f);
      }
    }
    return list;
  }

  /** The object's fields that are set; a pointer becomes its objectId. */
  static JSONObject toJson(Object object) throws BmobException {
    JSONObject json = new JSONObject();
    try {
      for (Field f : fields(object.getClass())) {
        Object value = f.get(object);
        if (value instanceof BmobObject) {
          value = ((BmobObject) value).getObjectId();
        } else if (value instanceof Collection) {
          value = new JSONArray((Collection<?>) value);
        } else if (value instanceof BmobFile) {
          value = toJson(value);
        }
        if (value != null) json.put(f.getName(), value);
      }
    } catch (IllegalAccessException | JSONException e) {
      throw new BmobException(9015, e.toString());
    }
    return json;
  }

  /** A new object of type filled from row; pointers named in include are fetched whole. */
  static <T> T fromJson(Context context, JSONObject row, Class<T> type, Collection<String> include)
      throws BmobException {
    try {
      T object = type == BmobFile.class ? type.cast(new BmobFile(null, null, null)) : type.newInstance();
      for (Field f : fields(type)) {
        Object value = row.opt(f.getName());
        Class<?> t = f.getType();
        if (value == null || value == JSONObject.NULL || f.getName().equals("password")) continue;
        if (BmobObject.class.isAssignableFrom(t)) {
          JSONObject target = include.contains(f.getName())
              ? find(rows(context, tableOf(t)), "objectId", value) : null;
          value = fromJson(context, target != null ? target : new JSONObject().put("objectId", value),
              t, Collections.<String>emptyList());
        } else if (Collection.class.isAssignableFrom(t)) {
          ArrayList<Object> list = new ArrayList<>();
          for (int i = 0; i < ((JSONArray) value).length(); i++) list.add(((JSONArray) value).get(i));
          value = list;
        } else if (t == BmobFile.class) {
          value = fromJson(context, (JSONObject) value, t, include);
        } else if (t == int.class || t == Integer.class) {
          value = ((Number) value).intValue();
        } else if (t == long.class || t == Long.class) {
          value = ((Number) value).longValue();
        } else if (t == double.class || t == Double.class) {
          value = ((Number) value).doubleValue();
        }
        f.set(object, value);
      }
      return object;
    } catch (ReflectiveOperationException | JSONException | ClassCastException e) {
      throw new BmobException(9015, e.toString());
    }
  }

  /** A comparable form of a row value or a query value. */
  static Object norm(Object value) {
    if (value instanceof BmobObject) return ((BmobObject) value).getObjectId();
    if (value instanceof BmobDate) return format(((BmobDate) value).getDate());
    if (value instanceof Number) return ((Number) value).doubleValue();
    return value == JSONObject.NULL ? null : value;
  }

  @SuppressWarnings("unchecked")
  static int compare(Object a, Object b) {
    if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
    if (a instanceof Comparable && a.getClass() == b.getClass()) return ((Comparable<Object>) a).compareTo(b);
    return a.toString().compareTo(b.toString());
  }

  /** The class argument the listener's class gives to base, or null. */
  static Class<?> typeArg(Object listener, Class<?> base) {
    for (Class<?> c = listener.getClass(); c != null && c != base; c = c.getSuperclass()) {
      Type t = c.getGenericSuperclass();
      if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == base) {
        Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
        return arg instanceof Class ? (Class<?>) arg : null;
      }
    }
    return null;
  }

  static void post(Runnable callback) {
    MAIN.post(callback);
  }
}
