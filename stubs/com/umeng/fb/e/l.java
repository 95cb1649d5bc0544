// Stand-in for the Umeng feedback client's conversation change listener (obfuscated com.umeng.fb.e.l),
// which is not served.
package com.umeng.fb.e;

public interface l {

  /** The conversation's replies changed (added, sent, or received). */
  void a();
}
