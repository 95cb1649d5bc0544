// Stand-in for the SDK's settings store.
package cn.bmob.v3.local;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
  private final SharedPreferences prefs;

  public Preferences(Context context) {
    prefs = context.getSharedPreferences("bmob_sdk", Context.MODE_PRIVATE);
  }

  public void putValue(String key, String value) {
    prefs.edit().putString(key, value).apply();
  }

  public String getValue(String key, String defaultValue) {
    return prefs.getString(key, defaultValue);
  }
}
