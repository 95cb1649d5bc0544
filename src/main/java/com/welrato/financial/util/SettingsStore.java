/*
 * Process-wide singleton around one SharedPreferences file, with string and boolean getters and
 * setters.
 */
package com.welrato.financial.util;

import android.content.Context;
import android.content.SharedPreferences;

/*
* 应用设置存储
* */
public class SettingsStore {
  private static SettingsStore instance = null;
  private SharedPreferences prefs;

  /**
   * Only the first context passed to getInstance is used; later contexts are ignored.
   */
  private SettingsStore(Context context) {
    this.prefs = context.getSharedPreferences("stay4it", Context.MODE_PRIVATE);
  }

  public static synchronized SettingsStore getInstance(Context context) {
    if (instance == null) instance = new SettingsStore(context);
    return instance;
  }

  public void putString(String key, String value) {
    // commit writes synchronously on the calling thread, and each put uses a fresh editor from
    // getEditor.
    this.getEditor().putString(key, value)
        .commit();
  }

  public void putBoolean(String key, boolean value) {
    this.getEditor().putBoolean(key, value)
        .commit();
  }

  public String getString(String key, String... defvalues) {
    String defvalue = "";
    // With no extra argument the default is ""; an explicit null array gives null; otherwise the
    // first element is used, so getString(k, "x") returns "x" when k is absent.
    if (defvalues == null) {
      defvalue = null;
    } else if (defvalues != null && defvalues.length > 0) {
      defvalue = defvalues[0];
    }
    String retval = this.prefs.getString(key, defvalue);
    return retval;
  }

  public boolean getBoolean(String key, boolean... defvalues) {
    boolean defvalue = false;
    if (defvalues != null && defvalues.length > 0) defvalue = defvalues[0];
    boolean retval = this.prefs.getBoolean(key, defvalue);
    return retval;
  }

  private SharedPreferences.Editor getEditor() {
    return prefs.edit();
  }
}
