/*
 * Two account helpers: a mobile-number format check, and a per-install UUID that is kept in
 * SharedPreferences and cached in memory.
 */
package com.welrato.financial.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountUtils {

  public static boolean isValidPhone(String mobiles) {
    // matches() needs the whole string to fit, so it accepts exactly 11 digits starting with 1:
    // 13800000000 passes but +8613800000000 fails.
    Pattern p = Pattern.compile("[1]\\d{10}");
    if (TextUtils.isEmpty(mobiles)) {
      return false;
    }
    Matcher m = p.matcher(mobiles);
    return m.matches();
  }


  private static String uniqueId = null;

  /**
   * 获取一个唯一的身份ID(UUID格式)。
   * 第一次调用时生成并保存在SharedPreferences中，之后读取保存的值。
   *
   * @param context Application级别的Context
   * @return 返回UUID格式的字符串
   */
  public synchronized static String getUniqueId(Context context) {
    // Synchronized, so two concurrent first calls cannot both generate and store different ids.
    if (uniqueId == null) {
      SharedPreferences spv = context.getSharedPreferences("PREF_UNIQUE_ID",
          Context.MODE_PRIVATE);
      uniqueId = spv.getString("PREF_UNIQUE_ID", null);
      if (uniqueId == null) {
        uniqueId = UUID.randomUUID().toString();
        SharedPreferences.Editor editor = spv.edit();
        editor.putString("PREF_UNIQUE_ID", uniqueId);
        editor.apply();
      }
    }
    return uniqueId;
  }
}
