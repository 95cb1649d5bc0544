// Stand-in for the SDK's encoding names.
package com.bmob.utils;

public final class Encodings {
  public static final String UTF_8 = "UTF-8";
}
