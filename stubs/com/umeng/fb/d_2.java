// Stand-in for the Umeng feedback client's sync listener (obfuscated com.umeng.fb.d_2), which is
// not served.
package com.umeng.fb;

import com.umeng.fb.e.m;

import java.util.List;

public interface d_2 {

  /** The user's replies that this sync sent (may be empty). */
  void a(List<m> sent);

  /** The developer's replies that this sync received (may be empty). */
  void b(List<m> received);
}
