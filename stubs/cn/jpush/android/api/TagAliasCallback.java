// Stand-in for the JPush push client's alias/tags callback (cn.jpush.android.api), which is not served.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

  /** code 0 is success; other codes are failures (6002 a timeout). */
  void gotResult(int code, String alias, Set<String> tags);
}
