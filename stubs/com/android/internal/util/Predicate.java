// Stand-in for the hidden platform interface com.android.internal.util.Predicate, which Fresco
// 0.8.1 uses and which Android no longer ships (gone since API 26).
package com.android.internal.util;

public interface Predicate<T> {
  boolean apply(T t);
}
