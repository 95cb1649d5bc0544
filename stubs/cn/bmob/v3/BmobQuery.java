// Stand-in for the backend SDK's query (cn.bmob.v3.BmobQuery), which is not served. It filters,
// orders and pages a table of the local stand-in store (Store); the table is the one of the
// listener's type argument. Results arrive on the main thread.
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BmobQuery<T> {

  private final List<Object[]> conditions = new ArrayList<>();
  private final List<String> include = new ArrayList<>();
  private String order;
  private int limit = 100;
  private int skip;

  public void addWhereEqualTo(String key, Object value) {
    conditions.add(new Object[] {"=", key, value});
  }

  /** Matches a text containing value, or a list with an element containing it. */
  public void addWhereContains(String key, String value) {
    conditions.add(new Object[] {"contains", key, value});
  }

  public void addWhereLessThan(String key, Object value) {
    conditions.add(new Object[] {"<", key, value});
  }

  /** Keys separated by commas; a leading "-" sorts that key descending. */
  public void order(String order) {
    this.order = order;
  }

  public void setLimit(int limit) {
    this.limit = limit;
  }

  public void setSkip(int skip) {
    this.skip = skip;
  }

  /** Fetches the pointers named (separated by commas) whole instead of by objectId alone. */
  public void include(String keys) {
    include.addAll(Arrays.asList(keys.split(",")));
  }

  /** The listener's type argument, the query's own, names the table and the class of the results. */
  public void findObjects(Context context, final FindListener<T> listener) {
    final List<T> found = new ArrayList<>();
    BmobException error = null;
    try {
      Class<?> type = Store.typeArg(listener, FindListener.class);
      if (type == null) throw new BmobException(9015, "the listener names no class to find");
      List<JSONObject> rows = new ArrayList<>();
      synchronized (Store.LOCK) {
        JSONArray all = Store.rows(context, Store.tableOf(type));
        for (int i = 0; i < all.length(); i++) {
          if (matches(all.getJSONObject(i))) rows.add(all.getJSONObject(i));
        }
      }
      if (order != null) Collections.sort(rows, new Comparator<JSONObject>() {
        @Override public int compare(JSONObject a, JSONObject b) {
          for (String key : order.split(",")) {
            boolean descending = key.startsWith("-");
            key = descending ? key.substring(1) : key;
            int c = Store.compare(Store.norm(a.opt(key)), Store.norm(b.opt(key)));
            if (c != 0) return descending ? -c : c;
          }
          return 0;
        }
      });
      for (JSONObject row : rows.subList(Math.min(skip, rows.size()), Math.min(skip + limit, rows.size()))) {
        found.add((T) Store.fromJson(context, row, type, include));
      }
    } catch (BmobException e) {
      error = e;
    } catch (Exception e) {
      error = new BmobException(9015, e.toString());
    }
    final BmobException e = error;
    Store.post(new Runnable() {
      @Override public void run() {
        if (e == null) listener.onSuccess(found);
        else listener.onError(e.getErrorCode(), e.getMessage());
      }
    });
  }

  private boolean matches(JSONObject row) {
    for (Object[] c : conditions) {
      Object value = Store.norm(row.opt((String) c[1]));
      Object wanted = Store.norm(c[2]);
      boolean ok;
      if (c[0].equals("=")) {
        ok = value != null && value.equals(wanted);
      } else if (c[0].equals("<")) {
        ok = value != null && Store.compare(value, wanted) < 0;
      } else if (value instanceof JSONArray) {
        ok = false;
        for (int i = 0; i < ((JSONArray) value).length() && !ok; i++) {
          ok = ((JSONArray) value).opt(i).toString().contains((String) wanted);
        }
      } else {
        ok = value != null && value.toString().contains((String) wanted);
      }
      if (!ok) return false;
    }
    return true;
  }
}
