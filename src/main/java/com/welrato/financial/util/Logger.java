/*
 * Static info, warn and error methods whose bodies are empty, so calls log nothing.
 */
package com.welrato.financial.util;

public class Logger {

  public static void info(String TAG, String message) {
  }

  public static void warn(String TAG, String message) {
  }

  public static void error(String Tag, String message) {
  }
}
