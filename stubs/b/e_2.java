// Stand-in for the backend SDK's key-value cache (b.e_2), kept in SharedPreferences.
package b;

import android.content.Context;
import android.content.SharedPreferences;

public class e_2 {

  private final SharedPreferences prefs;

  public e_2(Context context) {
    prefs = context.getSharedPreferences("bmob_cache", Context.MODE_PRIVATE);
  }

  public void a(String key, String value) {
    prefs.edit().putString(key, value).apply();
  }

  public String b(String key, String defaultValue) {
    return prefs.getString(key, defaultValue);
  }
}
