/*
 * Null-safe emptiness checks; the string check trims first, so "  " counts as empty.
 */
package com.welrato.financial.util;

import java.util.ArrayList;

public class ValueUtils {
  public static boolean isNotEmpty(String text) {
    return text != null && !"".equals(text.trim());
  }

  public static boolean isNotEmpty(ArrayList<?> list) {
    return list != null && list.size() > 0;
  }
}
